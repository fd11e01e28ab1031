// Stands in for Anko's view properties: backgroundColor, backgroundDrawable, textColor and the
// colour-resource setters.
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * The getters here read colours back (backgroundColor is 0 unless the background is a
 * ColorDrawable), whereas Anko's getters throw.
 */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(v) = setBackgroundColor(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) {
        background = v
    }

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

fun TextView.setTextColorResource(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

fun View.setBackgroundColorResource(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))
