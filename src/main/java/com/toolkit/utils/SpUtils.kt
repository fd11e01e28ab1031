/*
 * Typed access to the "sp_utils" SharedPreferences file. Writes go through set(); reads have fixed
 * defaults of null, 0, 0L and false.
 */
package com.toolkit.utils

import android.content.Context
import android.content.SharedPreferences
import com.app.application.AppContext

/**
 * The app's one key-value file, "sp_utils". The SDK's PlateMmkvUtils stand-in uses the same file,
 * so a key written through either is read by both.
 */
object SpUtils {
    private val sp: SharedPreferences
        get() = AppContext.CONTEXT.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    /**
     * Int, Long, Boolean and Float keep their type; anything else is stored as its text, and null
     * removes the key.
     */
    operator fun set(key: String, value: Any?) {
        val editor = sp.edit()
        // A Double or any other object falls to the else branch and is stored as text, e.g. 1.5
        // becomes "1.5" and must be read with getString.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun setLong(key: String, value: Long) = set(key, value)

    fun getString(key: String): String? = sp.getString(key, null)

    /**
     * Reading a key stored as another type, such as getInt on a Long key, throws
     * ClassCastException from SharedPreferences.
     */
    fun getInt(key: String): Int = sp.getInt(key, 0)

    fun getLong(key: String, def: Long = 0L): Long = sp.getLong(key, def)

    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)
}
