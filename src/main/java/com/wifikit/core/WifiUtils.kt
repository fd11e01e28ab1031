/*
 * Converts the platform's int IPv4 address to text and reads the current SSID.
 */
package com.wifikit.core

import android.content.Context
import android.net.wifi.WifiManager
import com.app.application.AppContext

object WifiUtils {
    @JvmStatic
    fun intToIp(ip: Int): String {
        return (ip and 0xFF).toString() + "." + (ip shr 8 and 0xFF) + "." + (ip shr 16 and 0xFF) + "." + (ip shr 24 and 0xFF)
    }

    /**
     * The connected network's SSID as the platform gives it (in double quotes), or "".
     */
    @JvmStatic
    fun getWifiSSID(): String {
        val wifiManager = AppContext.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.connectionInfo?.ssid ?: ""
    }
}
