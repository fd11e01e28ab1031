/*
 * A singleton that controls Wi-Fi connections through WifiManager.
 */
package com.wifikit.core

import android.content.Context
import android.net.wifi.WifiManager
import com.app.application.AppContext

class WifiTools private constructor() {

    /**
     * Drops the attempt to join the network: its saved configuration is disabled, and removed too
     * when isRemove is set.
     */
    fun unConnectWifi(ssid: String?, capabilities: String?, isRemove: Boolean) {
        val wifiManager = AppContext.CONTEXT.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Saved SSIDs are compared in the platform's double-quoted form; with no list or no match,
        // the method returns without changing anything.
        val config = wifiManager.configuredNetworks?.find { it.SSID == "\"" + ssid + "\"" } ?: return
        wifiManager.disableNetwork(config.networkId)
        if (isRemove) {
            wifiManager.removeNetwork(config.networkId)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion loads, so every getInstance() returns this one
         * object.
         */
        private val instance = WifiTools()

        @JvmStatic
        fun getInstance(): WifiTools = instance
    }
}
