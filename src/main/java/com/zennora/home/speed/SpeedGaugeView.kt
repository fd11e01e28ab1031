/*
 * A view that draws a 240-degree track arc and, over it, a filled arc sized from the last value
 * passed to setCreditValue.
 */
package com.zennora.home.speed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The gauge of the full-screen speed test: an arc that fills with the live speed (KiB/s), full at
 * 100 MB/s.
 */
class SpeedGaugeView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null) : View(context, attributes) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
        strokeCap = Paint.Cap.ROUND
    }
    private var creditValue = 0
    private val rect = RectF()
    private val trackColor = Color.parseColor("#556B3CEB")
    private val fillColor = Color.parseColor("#6B3CEB")

    fun setCreditValue(value: Int) {
        creditValue = value
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The 20-pixel inset keeps the 24-pixel stroke, half of which lies outside the arc's path,
        // inside the view.
        rect.set(20f, 20f, w - 20f, h - 20f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = trackColor
        canvas.drawArc(rect, 150f, 240f, false, paint)
        paint.color = fillColor
        // Example: 51200 KiB/s gives 51200 / 1024 / 100 = 0.5, so 120 degrees are filled. Anything
        // from 102400 up fills the full 240.
        canvas.drawArc(rect, 150f, 240f * Math.min(creditValue / 1024f / 100f, 1f), false, paint)
    }
}
