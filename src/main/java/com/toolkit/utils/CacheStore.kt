/*
 * Wraps a named SharedPreferences file with typed put and get calls. Every getInstance() call
 * builds a new wrapper, but wrappers with the same name read and write the same file.
 */
package com.toolkit.utils

import android.content.Context
import android.content.SharedPreferences
import com.app.application.AppContext

/**
 * A SharedPreferences file per name; getInstance() without a name uses "cache_store".
 */
class CacheStore private constructor(private val name: String) {
    /**
     * Fetched on each access rather than held; the platform returns the same SharedPreferences
     * object for a given name.
     */
    private val sp: SharedPreferences
        get() = AppContext.CONTEXT.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = sp.edit()
        // Only Int, Long and Boolean keep their type. A Float or Double is stored as its text and
        // must be read back with getString.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply() writes to disk in the background, but readers see the new value at once.
        editor.apply()
    }

    fun getString(key: String, def: String? = null): String? = sp.getString(key, def)

    fun getLong(key: String): Long = sp.getLong(key, 0L)

    fun getBoolean(key: String, def: Boolean): Boolean = sp.getBoolean(key, def)

    companion object {
        @JvmStatic
        fun getInstance(): CacheStore = getInstance("cache_store")

        @JvmStatic
        fun getInstance(name: String): CacheStore = CacheStore(name)
    }
}
