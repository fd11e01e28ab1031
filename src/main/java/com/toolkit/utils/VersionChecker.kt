/*
 * Compares dotted version strings part by part as numbers.
 */
package com.toolkit.utils

object VersionChecker {
    /**
     * True when the remote version is newer than the local one, comparing dotted parts as numbers:
     * "1.2.10" is newer than "1.2.9". A part that is not a number counts as 0.
     */
    fun isUpdata(local: String, remote: String): Boolean {
        val l = local.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val r = remote.split(".").map { it.trim().toIntOrNull() ?: 0 }
        // Missing parts count as 0, so "1.2" against "1.2.0" gives false. The first differing part
        // decides, e.g. 10 - 9 = 1 > 0.
        for (i in 0 until maxOf(l.size, r.size)) {
            val diff = r.getOrElse(i) { 0 } - l.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}
