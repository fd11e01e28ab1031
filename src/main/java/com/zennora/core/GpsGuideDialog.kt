/*
 * A dialog with a cancel button and a button that sends the user to the location settings screen,
 * in the theme the caller passes in.
 */
package com.zennora.core

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.lq.wifi.straining.R

/**
 * Asks the user to switch on GPS, which a Wi-Fi scan needs; its button opens the location settings.
 */
class GpsGuideDialog(private val activity: Activity, themeResId: Int) : Dialog(activity, themeResId) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wifi_gps_guide_dialog)
        // !! throws if the layout lacks either button id.
        findViewById<View>(R.id.wifi_dialog_cancel)!!.setOnClickListener { dismiss() }
        findViewById<View>(R.id.wifi_dialog_sure)!!.setOnClickListener {
            // Dismissing first means the dialog is gone when the user comes back from settings.
            dismiss()
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
