/*
 * Answers whether the device is online and whether this app holds various special permissions.
 * Platform checks go through ConnectivityManager, PowerManager, Settings and AppOpsManager. The
 * MIUI checks call an app-op check by numeric code through reflection, and the vivo checks read
 * this package's row from vivo's permission content provider. None of the vendor probes throws; a
 * failure becomes false or -1.
 */
package com.toolkit.utils

import android.app.AppOpsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.provider.Settings

/**
 * The network check and the permission probes of the settings screen, vendor ones included.
 */
object NetworkChecker {
    @Suppress("DEPRECATION")
    fun check(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        // Before Android 6 there is no battery optimization to be exempt from, so this counts as
        // granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(context.packageName)
    }

    fun isBatteryWhitelisted(context: Context): Boolean = isIgnoringBatteryOptimizations(context)

    /**
     * Before Android 6 the overlay permission is granted at install, so only later versions ask
     * Settings.
     */
    fun checkFloatPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /**
     * Only MODE_ALLOWED counts. MODE_DEFAULT, which defers to the usage-stats permission, reads as
     * not granted.
     */
    fun checkUsageStatePermission(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        return ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) ==
                AppOpsManager.MODE_ALLOWED
    }

    /** MIUI: show on the lock screen (op 10020). */
    fun canShowLkView(context: Context): Boolean = miuiOp(context, 10020)

    /** MIUI: start activities from the background (op 10021). */
    fun canBackgroundStart(context: Context): Boolean = miuiOp(context, 10021)

    /** vivo: 0 granted, 1 not granted, -1 unknown (no vivo permission manager). */
    fun getFloatPermissionStatus(context: Context): Int =
        vivoState(context, "float_window_apps", "currentlmode")

    fun getVivoLkStatus(context: Context): Int =
        vivoState(context, "control_locked_screen_action", "currentstate")

    fun getvivoBgStartActivityPermissionStatus(context: Context): Int =
        vivoState(context, "start_bg_activity", "currentstate")

    private fun miuiOp(context: Context, op: Int): Boolean =
        try {
            val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The overload that takes an int op code is not in the public SDK, so it is looked up
            // by reflection. A missing method or any other failure yields false.
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            method.invoke(ops, op, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }

    private fun vivoState(context: Context, table: String, column: String): Int =
        try {
            // use closes the cursor. A null cursor or no row for this package gives -1; a missing
            // column throws and also gives -1.
            context.contentResolver.query(
                Uri.parse("content://com.vivo.permissionmanager.provider.permission/$table"),
                null, "pkgname = ?", arrayOf(context.packageName), null
            )?.use { if (it.moveToFirst()) it.getInt(it.getColumnIndexOrThrow(column)) else -1 } ?: -1
        } catch (e: Exception) {
            -1
        }
}
