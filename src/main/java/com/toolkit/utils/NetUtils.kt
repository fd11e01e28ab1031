/*
 * Top-level network helpers that use the application context.
 */
package com.toolkit.utils

import android.content.Context
import android.net.ConnectivityManager
import com.app.application.AppContext

/**
 * With no active network, the answer is false.
 */
fun isInternetAvailable(): Boolean = NetworkChecker.check(AppContext.CONTEXT)

/**
 * The active network's kind as shown to the user: "WIFI", "移动网络" or "无网络".
 */
@Suppress("DEPRECATION")
fun getNetType(): String {
    val cm = AppContext.CONTEXT.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val info = cm.activeNetworkInfo
    return when {
        // A network that is present but not yet connected counts as none.
        info == null || !info.isConnected -> "无网络"
        info.type == ConnectivityManager.TYPE_WIFI -> "WIFI"
        info.type == ConnectivityManager.TYPE_MOBILE -> "移动网络"
        else -> info.typeName
    }
}
