/*
 * Adjusts views and icons for a translucent status bar.
 */
package com.toolkit.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

object StatusBarHelper {
    /**
     * Adds the status bar height to the view's top padding, and to its height when that is fixed,
     * so a bar drawn under a translucent status bar keeps its content below it.
     */
    fun setPaddingSmart(context: Context, view: View) {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // An id of 0 means the platform dimen was not found; the height is then 0 and the view is
        // left unchanged.
        val height = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        val lp = view.layoutParams
        // Only a fixed height grows, since MATCH_PARENT and WRAP_CONTENT are negative. For
        // example, a 150 px bar with a 63 px status bar becomes 213 px. Each call adds the height
        // again.
        if (lp != null && lp.height > 0) {
            lp.height += height
            view.layoutParams = lp
        }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * dark true gives dark status bar icons (for a light bar), false light ones.
     */
    fun darkMode(activity: Activity, dark: Boolean) {
        // The light-status-bar flag exists only from Android 6; the "or" and "and inv" keep every
        // other visibility flag as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decor = activity.window.decorView
            val flags = decor.systemUiVisibility
            decor.systemUiVisibility = if (dark) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}
