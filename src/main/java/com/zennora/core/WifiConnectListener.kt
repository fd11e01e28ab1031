/*
 * A callback interface that hands over a connection status as text.
 */
package com.zennora.core

interface WifiConnectListener {
    fun connectChange(status: String)
}
