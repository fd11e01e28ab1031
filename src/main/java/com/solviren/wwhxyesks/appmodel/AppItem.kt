/*
 * Mutable data class for an app's label, package name and icon, plus a selection flag that starts
 * true.
 */
package com.solviren.wwhxyesks.appmodel

import android.graphics.drawable.Drawable

data class AppItem(
    var label: String? = null,
    var package_name: String? = null,
    var icon: Drawable? = null,
    var isSelect: Boolean = true
)
