/*
 * Called by WifiSwitchDialog once Wi-Fi has been switched on.
 */
package com.zennora.core

interface WifiSwitchListener {
    fun wifiSwitchOpen()
}
