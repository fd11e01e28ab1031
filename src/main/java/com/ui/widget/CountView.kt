/*
 * An animated number text view. setNumberString() starts a ValueAnimator over the float range, and
 * each frame writes the value, formatted to a fixed number of decimals, plus the postfix. An end
 * listener is told when the run ends.
 */
package com.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale

/**
 * A text that counts from one number to another (up or down) over the set duration, followed by
 * the postfix. Decimals shown: setScaleNumber, else as many as the given numbers have.
 */
class CountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    private var duration = 1000L
    private var postfix = ""
    /**
     * -1 means no fixed scale; the decimals then come from the given strings.
     */
    private var scale = -1
    private var animator: ValueAnimator? = null
    private var endListener: OnEndListener? = null
    /**
     * True only while a frame writes its own text, so setText can tell the count's updates from
     * outside ones.
     */
    private var counting = false

    fun setDuration(duration: Long): CountView {
        this.duration = duration
        // Also retimes a count that has already been made.
        animator?.duration = duration
        return this
    }

    fun setPostfixString(postfix: String) {
        this.postfix = postfix
    }

    fun setScaleNumber(scale: Int) {
        this.scale = scale
    }

    fun setOnEndListener(listener: OnEndListener) {
        endListener = listener
    }

    fun setNumberString(number: String) = setNumberString("0", number)

    fun setNumberString(from: String, to: String) {
        // From "0" to "12.50" with no scale, this gives max(0, 2) = 2 decimals, showing "0.00" up
        // to "12.50".
        val decimals = if (scale >= 0) scale else maxOf(from.substringAfter('.', "").length, to.substringAfter('.', "").length)
        // Only one count runs at a time. Cancelling the old animator stops its frames from
        // overwriting the new count, and also notifies its end listener.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            duration = this@CountView.duration
            addUpdateListener {
                counting = true
                text = String.format(Locale.US, "%.${decimals}f", it.animatedValue as Float) + postfix
                counting = false
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    endListener?.onEndListener()
                }
            })
            start()
        }
    }

    /**
     * A text set from outside stops the count's updates, so the count does not overwrite it.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        // Only the update listeners are removed, so the end listener still fires when the stopped
        // count's time runs out.
        if (!counting) animator?.removeAllUpdateListeners()
        super.setText(text, type)
    }

    interface OnEndListener {
        fun onEndListener()
    }
}
