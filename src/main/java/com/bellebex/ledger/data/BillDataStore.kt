/*
 * Persists the ledger in one private preferences file, as JSON strings keyed by tag, together with
 * plain integer settings. Callers read a list, change it, then write it back whole, so the last
 * write wins.
 */
package com.bellebex.ledger.data

import android.content.Context
import com.app.application.AppContext
import com.bellebex.ledger.bean.BillDayInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The ledger is kept as one JSON list of month records under its tag; every call reads or
 * rewrites the whole list. Also keeps small counters (getParam/setParam) in the same file.
 */
class BillDataStore private constructor() {

    /**
     * The preferences are looked up on each use through the global context, so AppContext.onCreate
     * must have run first. Android caches the preferences object, so each lookup is cheap.
     */
    private val sp get() = AppContext.CONTEXT.getSharedPreferences("bill_data", Context.MODE_PRIVATE)

    /** A fresh copy of the stored list, or null when nothing is stored. */
    fun getDataList(tag: String): MutableList<BillDayInfo>? {
        val json = sp.getString(tag, null) ?: return null
        // Gson builds new objects on every call, so edits to the returned list change nothing
        // until setDataList saves them.
        return Gson().fromJson(json, object : TypeToken<ArrayList<BillDayInfo>>() {}.type)
    }

    fun setDataList(tag: String, list: MutableList<BillDayInfo>) {
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // immediate getDataList already sees the new list.
        sp.edit().putString(tag, Gson().toJson(list)).apply()
    }

    fun getParam(key: String, default: Int): Int = sp.getInt(key, default)

    fun setParam(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    companion object {
        private var instance: BillDataStore? = null

        // The store is created lazily on first use.
        @JvmStatic
        fun getInstance(): BillDataStore {
            if (instance == null) {
                instance = BillDataStore()
            }
            return instance!!
        }
    }
}
