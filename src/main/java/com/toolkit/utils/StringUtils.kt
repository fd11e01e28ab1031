/*
 * A null or zero-length text counts as empty; blank text such as " " does not.
 */
package com.toolkit.utils

object StringUtils {
    fun isEmpty(s: CharSequence?): Boolean = s == null || s.isEmpty()
}
