/*
 * Converts dp to pixels; adding 0.5 before truncating rounds to nearest, e.g. 10dp at density 2.75
 * gives 28.
 */
package com.toolkit.utils

import android.content.res.Resources

object DensityUtils {
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
