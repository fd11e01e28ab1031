package com.solviren.wwhxyesks.appmodel

/**
 * One battery broadcast: level in percent, BatteryManager.BATTERY_HEALTH_* code, voltage text and
 * temperature in °C.
 */
class BatteryChangeEvent(
    var percent: Int,
    var batteryHealth: Int,
    var batteryVoltage: String,
    var batteryTem: Float
)
