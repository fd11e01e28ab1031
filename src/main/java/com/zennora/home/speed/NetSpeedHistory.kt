/*
 * Stores speed-test results as one Gson JSON list under a single SpUtils key, newest first. Adding
 * reads the whole list, prepends and rewrites it; clearing writes an empty string, which the
 * reader returns as an empty list.
 */
package com.zennora.home.speed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.toolkit.utils.SpUtils

object NetSpeedHistory {
    fun addNetSpeed(bean: WifiInfo2) {
        val oldList = getHistoryList()
        // Keep at most 20 entries, newest first
        if (oldList.size >= 20) {
            // With 20 stored, dropping the last (oldest) entry keeps the list at 20 after the
            // insert.
            oldList.removeAt(oldList.size - 1)
            oldList.add(0, bean)
        } else {
            oldList.add(0, bean)
        }
        val json = Gson().toJson(oldList)
        SpUtils.set("net_speed_history_list", json)
    }

    fun getHistoryList(): MutableList<WifiInfo2> {
        val json = SpUtils.getString("net_speed_history_list")
        if (json.isNullOrEmpty()) {
            return mutableListOf()
        }
        val type = object : TypeToken<List<WifiInfo2>>() {}.type
        val list = Gson().fromJson<MutableList<WifiInfo2>>(json, type)
        return if (list.isNullOrEmpty()) mutableListOf() else list
    }

    fun removeAll() {
        SpUtils.set("net_speed_history_list", "")
    }
}
