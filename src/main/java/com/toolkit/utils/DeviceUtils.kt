/*
 * Reads device identity and the Wi-Fi subnet mask. The model and maker come from Build, the device
 * ID from ANDROID_ID (or "" when that is null), and the mask from the first IPv4 address on wlan0.
 */
package com.toolkit.utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.app.application.AppContext
import java.net.Inet4Address
import java.net.NetworkInterface

object DeviceUtils {
    fun getModel(): String = Build.MODEL

    fun getManufacturer(): String = Build.MANUFACTURER

    @SuppressLint("HardwareIds")
    fun getUniqueDeviceId(): String =
        Settings.Secure.getString(AppContext.CONTEXT.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * The subnet mask of the Wi-Fi interface's IPv4 address, e.g. "255.255.255.0"; null without one.
     */
    fun getIpAddrMask(): String? {
        try {
            // Only the interface named wlan0 is examined; if it is missing, or anything throws,
            // the result is null.
            val wlan = NetworkInterface.getByName("wlan0") ?: return null
            for (address in wlan.interfaceAddresses) {
                if (address.address is Inet4Address) {
                    // Prefix 0 is handled on its own because the JVM uses only the low five bits
                    // of a shift distance, so -1 shl 32 would stay -1. For prefix 24, -1 shl 8
                    // sets the top 24 bits.
                    val mask = if (address.networkPrefixLength.toInt() == 0) 0 else -1 shl (32 - address.networkPrefixLength)
                    return "${mask ushr 24 and 255}.${mask ushr 16 and 255}.${mask ushr 8 and 255}.${mask and 255}"
                }
            }
        } catch (e: Exception) {
        }
        return null
    }
}
