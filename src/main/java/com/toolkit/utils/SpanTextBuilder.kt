/*
 * Builds styled text piece by piece for one TextView and puts it there on create(). append()
 * records where the newest piece starts, each styling call spans from there to the current end,
 * and create() hands the result to the view.
 */
package com.toolkit.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

/**
 * Each set* call styles the text of the last append.
 */
class SpanTextBuilder private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    private var start = 0

    fun append(text: CharSequence): SpanTextBuilder {
        // After append("a") and then append("bc"), start is 1, so setBold() covers only "bc".
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int) = span(ForegroundColorSpan(color))

    fun setBold() = span(StyleSpan(Typeface.BOLD))

    fun setClickSpan(clickSpan: ClickableSpan) = span(clickSpan)

    private fun span(what: Any): SpanTextBuilder {
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended later. Styling before
        // any append spans the empty range 0 to 0.
        builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    /**
     * Sets the text on the view; with a click span the view also gets LinkMovementMethod, without
     * which the spans cannot be tapped.
     */
    fun create(): SpannableStringBuilder {
        if (builder.getSpans(0, builder.length, ClickableSpan::class.java).isNotEmpty()) {
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView) = SpanTextBuilder(textView)
    }
}
