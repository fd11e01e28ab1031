/*
 * Name, path and byte size of a found package, plus a selection flag that starts false.
 */
package com.files.manager

import android.graphics.drawable.Drawable

/**
 * An .apk file found on shared storage. Without a drawable the list reads the icon from the
 * archive itself.
 */
class ApkFile(val name: String, val path: String, val size: Long, var drawable: Drawable? = null) {
    var isSelect = false
}
