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

    fun setCreditValue(value: Int) {
        creditValue = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val rect = RectF(20f, 20f, width - 20f, height - 20f)
        paint.color = Color.parseColor("#556B3CEB")
        canvas.drawArc(rect, 150f, 240f, false, paint)
        paint.color = Color.parseColor("#6B3CEB")
        canvas.drawArc(rect, 150f, 240f * Math.min(creditValue / 1024f / 100f, 1f), false, paint)
    }
}
