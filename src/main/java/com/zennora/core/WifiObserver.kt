/*
 * Callbacks through which a Wi-Fi scan reports its list, or the state or permission that stopped
 * it.
 */
package com.zennora.core

/**
 * Told by WifiScanner what a scan found, or why it could not run.
 */
interface WifiObserver {
    fun onWiFiListChange(wifiInfos: MutableList<WifiConnectInfo>?)
    fun onLocationPermissionDeny()
    fun onGpsPermissionDeny()
    fun onWifiStateChange(isOpen: Boolean)
    fun onGpsStateChange(isGpsOpen: Boolean)
}
