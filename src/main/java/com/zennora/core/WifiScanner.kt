/*
 * Runs a Wi-Fi scan for a WifiObserver. scanWiFiList checks Wi-Fi, the fine location permission
 * and the GPS provider in that order, and stops at the first that fails. When GPS is off, it
 * leaves gpsReceiver to rerun the whole check once GPS turns on. With all three met, it registers
 * a one-shot receiver for scan results and starts the scan; getWifiList then turns the results
 * into the list passed to onWiFiListChange.
 */
package com.zennora.core

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat

/**
 * Scans through the platform's WifiManager. Wi-Fi must be on, the location permission granted and
 * GPS on; otherwise the observer is told which one is missing and no scan runs.
 */
object WifiScanner {
    // The one receiver that waits for GPS; a later call while GPS is still off takes its place.
    private var gpsReceiver: BroadcastReceiver? = null

    fun scanWiFiList(context: Context, observer: WifiObserver) {
        val app = context.applicationContext
        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val isOpen = wifiManager.isWifiEnabled
        observer.onWifiStateChange(isOpen)
        if (!isOpen) {
            return
        }
        if (ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            observer.onLocationPermissionDeny()
            return
        }
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            observer.onGpsPermissionDeny()
            // Scans again once GPS is switched on.
            gpsReceiver?.let { app.unregisterReceiver(it) }
            gpsReceiver = object : BroadcastReceiver() {
                override fun onReceive(c: Context, intent: Intent) {
                    // PROVIDERS_CHANGED fires for any provider, so GPS is checked again before
                    // anything is done.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        app.unregisterReceiver(this)
                        gpsReceiver = null
                        observer.onGpsStateChange(true)
                        // The rerun starts from the Wi-Fi check, so a Wi-Fi switch-off in the
                        // meantime is still reported.
                        scanWiFiList(app, observer)
                    }
                }
            }
            app.registerReceiver(gpsReceiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                // The receiver unregisters first, so a later scan-results broadcast does not
                // deliver the list a second time.
                app.unregisterReceiver(this)
                observer.onWiFiListChange(getWifiList(wifiManager))
            }
        }
        app.registerReceiver(receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
        // A refused (throttled) scan delivers the last results at once.
        if (!wifiManager.startScan()) {
            receiver.onReceive(app, Intent())
        }
    }

    /**
     * One entry per SSID (its strongest signal), the connected network first, then by signal.
     */
    private fun getWifiList(wifiManager: WifiManager): MutableList<WifiConnectInfo> {
        val connectedSsid = WifiHelper.getCurrentConnectionInfo().ssid
        // Example: A at -50, B at -60 and A at -70 sort to A(-50), B(-60), A(-70), and distinctBy
        // keeps A at -50. The final sortedBy is stable, so the connected network moves to the
        // front and the rest keep signal order.
        return wifiManager.scanResults.filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }
            .distinctBy { it.SSID }
            .map {
                // WPA2 is tried before WPA because "WPA2" contains "WPA". A null capabilities
                // string matches nothing and is shown as open.
                val security = listOf("WPA3", "WPA2", "WPA", "WEP").firstOrNull { s -> it.capabilities?.contains(s) == true }
                WifiConnectInfo(
                    it.SSID, WifiManager.calculateSignalLevel(it.level, 101),
                    if (security == null) "开放" else security + "加密", it.capabilities, it.SSID == connectedSsid
                )
            }
            .sortedBy { !it.isConnected }
            .toMutableList()
    }
}
