/*
 * Handles the broadcast that answers the widget pin request.
 */
package com.quararo.clean

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.toolkit.utils.SpUtils

/**
 * The pin request's answer (creat_wg_one): the widget is on the home screen, so it is not offered
 * again, and this one-shot receiver goes.
 */
class AppWgBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == ACTION_CREATE_WG_ONE) {
            // The flag is saved before unregistering, since unregisterReceiver throws
            // IllegalArgumentException if this receiver was not registered dynamically.
            SpUtils["isCreateWg"] = true
            context.unregisterReceiver(this)
            // Clearing the shared field drops the stored reference to this receiver.
            createWgReceiver = null
        }
    }
}
