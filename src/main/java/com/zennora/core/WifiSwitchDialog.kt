/*
 * A dialog that shows itself from its constructor and listens for Wi-Fi state broadcasts only
 * while started. When Wi-Fi reaches the enabled state, it dismisses itself and then calls
 * wifiSwitchOpen; cancel only dismisses.
 */
package com.zennora.core

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import com.lq.wifi.straining.R

/**
 * Shows itself when built and waits for Wi-Fi to be switched on; then tells the listener and
 * closes.
 */
class WifiSwitchDialog(context: Context?, private val listener: WifiSwitchListener) :
    Dialog(context!!, R.style.gksvwzp_ofevep_drmtook) {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(c: Context, intent: Intent) {
            // Enabling, disabling and other states carry other EXTRA_WIFI_STATE values and are
            // ignored; -1 covers a missing extra.
            if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_ENABLED) {
                dismiss()
                listener.wifiSwitchOpen()
            }
        }
    }

    /**
     * Kotlin runs initialisers in order, so receiver already exists when show starts the dialog
     * and onStart registers it.
     */
    init {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wifi_switch_dialog)
        findViewById<View>(R.id.wifi_dialog_cancel)!!.setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        context.registerReceiver(receiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))
    }

    override fun onStop() {
        super.onStop()
        context.unregisterReceiver(receiver)
    }
}
