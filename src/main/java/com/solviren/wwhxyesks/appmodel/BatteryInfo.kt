/*
 * Mutable battery state holder whose constructors set only the fields they take, leaving the rest
 * false, zero or null.
 */
package com.solviren.wwhxyesks.appmodel

class BatteryInfo {
    var isConnected: Boolean = false
    var conncectType: Int = 0
    var percent: Int = 0
    var batteryHealth: Int = 0
    var batteryTem: String? = null
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }

    /**
     * Keeps every field at its default, so isConnected is false.
     */
    constructor(){

    }
}
