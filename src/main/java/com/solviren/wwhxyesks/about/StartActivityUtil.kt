/*
 * Sends the user to the system screens where this app's battery, overlay and MIUI permission
 * switches are changed. Each intent names this package, through a "package:" URI or the
 * extra_pkgname extra, so the screen opens on this app. The overlay and MIUI requests go through
 * start(), which falls back to the app details page when the first screen cannot be opened. The
 * battery request instead reports back to the calling activity.
 */
package com.solviren.wwhxyesks.about

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Opens the system screens behind the permission rows of PermissionSettingsActivity.
 */
object StartActivityUtil {

    // Answered under PermissionSettingsActivity's REQUEST_CODE_SET_WALLPAPER (0x3), which refreshes ll_wallpaper.
    fun setRequestIgnoreBatteryOptimizations(activity: Activity) {
        // When no screen handles the action, only the trace is printed, so no result comes back to
        // the activity.
        try {
            activity.startActivityForResult(Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + activity.packageName)), 0x3)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setSettingOverlay(context: Context) {
        start(context, Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName)))
    }

    // MIUI's permission editor holds both the background-start and the lock-screen switch.
    fun setMiSettingStart(context: Context) = setMiSettingLock(context)

    fun setMiSettingLock(context: Context) {
        start(context, Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", context.packageName))
    }

    // Where the vendor screen is missing, the app's details page holds the same switches.
    private fun start(context: Context, intent: Intent) {
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
        }
    }
}
