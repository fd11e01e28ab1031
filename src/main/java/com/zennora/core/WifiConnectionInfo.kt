/*
 * Connection state with the SSID; WifiHelper sets ssid to null when not connected.
 */
package com.zennora.core

class WifiConnectionInfo(val isConnected: Boolean, val ssid: String?)
