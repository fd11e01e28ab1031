/*
 * Holds one config entry's JSON text; status stays 0 until set.
 */
package com.solviren.wwhxyesks.appmodel

/**
 * A server config entry; configValue holds its JSON text.
 */
class ConfigData {
    var configValue: String? = null
    var status: Int = 0
}
