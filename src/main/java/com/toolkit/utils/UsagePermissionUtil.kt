/*
 * Finds, checks and opens the system usage-access settings for this app.
 */
package com.toolkit.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

object UsagePermissionUtil {
    /**
     * True when the system has a usage-access settings screen to send the user to.
     */
    fun isNoOption(context: Context): Boolean =
        context.packageManager.queryIntentActivities(
            Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()

    /**
     * Delegates to NetworkChecker, which accepts only MODE_ALLOWED.
     */
    fun isStatAccessPermissionSet(context: Context): Boolean = NetworkChecker.checkUsageStatePermission(context)

    fun getRecentPermissionActivity(context: Context) {
        // NEW_TASK lets a non-activity context start the screen. With no handler, startActivity
        // throws, which isNoOption can check for first.
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
