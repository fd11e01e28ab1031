/*
 * Formats and parses dates with a pattern in the Chinese locale.
 */
package com.toolkit.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * Today as yyyy-MM-dd, used as a once-a-day marker.
     */
    fun getTodayTime(): String = dateToStr(Date(), "yyyy-MM-dd")

    /**
     * A new SimpleDateFormat is made per call, since that class keeps state while it formats or
     * parses.
     */
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(date)

    /**
     * null when the text does not match the pattern.
     */
    fun strToDate(str: String?, pattern: String): Date? =
        try {
            // A null text is parsed as "", which fails and so yields null; an invalid pattern is
            // also caught here.
            SimpleDateFormat(pattern, Locale.CHINA).parse(str ?: "")
        } catch (e: Exception) {
            null
        }
}
