/*
 * Serializable record of one speed test, with every field kept as a string.
 */
package com.zennora.home.speed

import java.io.Serializable

class WifiInfo2 : Serializable {
    var wifiName: String = ""
    var deviceName: String = ""
    var downSpeed: String = ""
    var upSpeed: String = ""
    var nds: String = ""
    var createTime: String = ""


}
