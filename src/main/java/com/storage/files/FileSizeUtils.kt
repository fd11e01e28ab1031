/*
 * Formats a byte count as text for display.
 */
package com.storage.files

import java.text.DecimalFormat

object FileSizeUtils {

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    fun formetFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        // Each branch picks the largest unit whose threshold the size reaches. For example,
        // 1310720 bytes is not under 1024*1024, so it prints "1.25MB". Sizes below 1024 print as a
        // whole number without decimals.
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / (1024.0 * 1024)) + "MB"
            else -> df.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }
}
