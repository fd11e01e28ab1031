/*
 * Draws a semicircular gauge: a purple upper-half track, a white arc whose sweep follows angle,
 * and a bitmap marker at the white arc's end. setProgress animates angle between two degree values
 * over 500 ms, invalidating on each frame so onDraw repaints.
 */
package com.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.lq.wifi.straining.R
import com.toolkit.utils.DensityUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

class ArcProgressView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : View(context,attributes, defStyleAttr, defStyleRes) {
    // 创建画笔对象
    private val paint: Paint = Paint().apply {
        // 设置画笔样式
        style = Paint.Style.STROKE
        // 设置画笔宽度
        strokeWidth = 10f
        // 设置画笔颜色
        color= Color.RED
        // 设置笔刷头的类型
        strokeCap = Paint.Cap.ROUND
    }
    var bitmapPaint: Paint? =  Paint().apply {
        isAntiAlias = true
    }

    /**
     * Pixel inset on every side of the arc bounds, keeping the thick stroke inside the view.
     */
    private var padding=20f

    /**
     * White arc sweep in degrees, clockwise from the leftmost point; 180 fills the track.
     */
    private var angle=0f
    private var mValueAnimator: ValueAnimator? = null

   override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

       // Both arcs share one paint, so color and width are set before each; start 180 with sweep
       // 180 traces the top half of the oval.
       paint.color = Color.parseColor("#6B3CEB")
       paint.style = Paint.Style.STROKE
       paint.strokeWidth = DensityUtils.dp2px(9f).toFloat()
       canvas?.drawArc(padding, padding, width-padding, height-padding, 180f, 180f, false, paint)

       paint.color = Color.WHITE
       paint.strokeWidth = DensityUtils.dp2px(9f).toFloat()
       // 在画布上绘制弧形
       canvas?.drawArc(padding, padding, width-padding, height-padding, 180f, angle, false, paint)

        // Marker centre lies on a circle of radius width/2 - 23 around (width/2, width/2); at
        // angle 90 it is (width/2, 23), the arc's top, and the 8 dp offsets make a 16 dp square
        // around it.
        val startX = (width / 2 -(width/2-23) * cos(angle * PI/180)).toFloat() - DensityUtils.dp2px(8f)
        val endX = (width / 2 -(width/2-23) * cos(angle * PI/180)).toFloat() + DensityUtils.dp2px(8f)
        val startY = (width / 2 -(width/2-23) * sin(angle * PI/180)).toFloat() - DensityUtils.dp2px(8f)
        val endY = (width / 2 -(width/2-23) * sin(angle * PI/180)).toFloat() + DensityUtils.dp2px(8f)

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ooytdi_nwpyd_fmizfc)
        // 计算图片的区域
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val sourceRect = Rect(0, 0, bitmapWidth, bitmapHeight)
        val destRect = RectF(startX, startY, endX, endY)

        // 绘制图片
        canvas!!.drawBitmap(bitmap, sourceRect, destRect, bitmapPaint)
    }

    fun setProgress(start: Float, end: Float) {
        // A running animation is cancelled first so the older animator stops writing angle.
        mValueAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        mValueAnimator = ValueAnimator.ofFloat(start, end)
        mValueAnimator?.apply {
            duration = 500
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                angle = animation.animatedValue as Float
                invalidate()
            }
        }
        mValueAnimator?.start()
    }

}
