/*
 * Turns the system battery broadcasts into two LiveData streams for the screen: one for the
 * charger connection, one for level, health, voltage and temperature. The receiver is registered
 * when the view model is built and unregistered in onCleared, so updates flow only during the view
 * model's life.
 */
package com.battery.monitor

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.solviren.wwhxyesks.appmodel.BatteryChangeEvent
import com.solviren.wwhxyesks.appmodel.BatteryInfo

/**
 * Listens to the battery broadcasts while it lives. A battery change gives a BatteryChangeEvent and
 * then the charger state; plugging in or out gives the charger state alone.
 */
class BatteryViewModel(application: Application) : AndroidViewModel(application) {
    val batteryConnectEventMutableLiveData = MutableLiveData<BatteryInfo>()
    val batteryChangeEventMutableLiveData = MutableLiveData<BatteryChangeEvent>()

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Plug events carry no plug type, so BatteryInfo gets only the connected flag
                // here.
                Intent.ACTION_POWER_CONNECTED -> batteryConnectEventMutableLiveData.value = BatteryInfo(true)
                Intent.ACTION_POWER_DISCONNECTED -> batteryConnectEventMutableLiveData.value = BatteryInfo(false)
                Intent.ACTION_BATTERY_CHANGED -> {
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                    // The level is scaled to a percentage: level 45 with scale 50 gives 45 * 100 /
                    // 50 = 90, and integer division drops any fraction. Voltage is in millivolts.
                    // Temperature arrives in tenths of a degree Celsius, so 315 becomes 31.5.
                    batteryChangeEventMutableLiveData.value = BatteryChangeEvent(
                        level * 100 / scale,
                        intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN),
                        "${intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0)}mV",
                        intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f
                    )
                    // EXTRA_PLUGGED is 0 on battery and a nonzero charger type otherwise, so this
                    // broadcast also reports the charger state before any plug event arrives.
                    val plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)
                    batteryConnectEventMutableLiveData.value = BatteryInfo(plugged != 0, plugged)
                }
            }
        }
    }

    init {
        // ACTION_BATTERY_CHANGED is sticky, so registering for it delivers the current state at
        // once and fills both LiveData right away.
        val filter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        filter.addAction(Intent.ACTION_POWER_CONNECTED)
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        application.registerReceiver(receiver, filter)
    }

    override fun onCleared() {
        // This must match the registration in init; otherwise the Application keeps the receiver,
        // and through it this view model, alive.
        getApplication<Application>().unregisterReceiver(receiver)
    }
}
