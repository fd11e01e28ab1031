/*
 * Reads the distribution channel name from the app's manifest meta-data.
 */
package com.toolkit.utils

import android.content.Context
import android.content.pm.PackageManager

object ChannelUtils {
    /**
     * The channel named by the manifest meta-data UMENG_CHANNEL; "" when none is set.
     */
    fun getChannel(context: Context): String {
        // Without GET_META_DATA, metaData comes back null. The value goes through toString(), so a
        // numeric channel also comes out as text.
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
    }
}
