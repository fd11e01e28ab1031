/*
 * Reports whether Wi-Fi is connected and to which network.
 */
package com.zennora.core

import android.content.Context
import android.net.wifi.WifiManager
import com.app.application.AppContext

object WifiHelper {
    /**
     * The SSID without the double quotes that the platform puts around it.
     */
    fun getCurrentConnectionInfo(): WifiConnectionInfo {
        val wifiManager = AppContext.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifiManager.connectionInfo
        // networkId -1 means no configured network is associated, so an enabled but idle radio
        // counts as not connected.
        val connected = wifiManager.isWifiEnabled && info != null && info.networkId != -1
        // replace drops every quote, inner ones too, so "\"Home\"" gives "Home".
        return WifiConnectionInfo(connected, if (connected) info.ssid?.replace("\"", "") else null)
    }
}
