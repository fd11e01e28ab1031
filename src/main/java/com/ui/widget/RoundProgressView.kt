/*
 * Draws a horizontal progress bar over a background bitmap: a gradient-filled part with a rounded
 * left end and a translucent white remainder with a rounded right end. setProgress clamps and
 * invalidates, onMeasure caches the measured size, and onDraw rebuilds both paths from it.
 */
package com.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.lq.wifi.straining.R

class RoundProgressView @JvmOverloads constructor(context: Context,attrs: AttributeSet? = null, defStyleAttr: Int = 0): View(context, attrs, defStyleAttr){



    private var sumHeight: Float =0f
    private var sumWidth: Float =0f
    private var width: Float =0f//圆环宽度
    private var height: Float=0f //圆环高度
    private  var spaceL: Float=0f

    private var  radiu: Float = 0f //圆角大小
    private var pinding: Float =0f //圆弧与视图之间的间距
    private val paint: Paint= Paint() //画笔
 private val anPaint: Paint = Paint()
    private var progress=50 //进度
    private var barRect: RectF? = null
    private  var bgBitmap: Bitmap? =null

    init {
        radiu= dp2px(context, 12f)
        pinding= dp2px(context,4f)
        paint.color=Color.parseColor("#FF00ff")
        paint.style=Paint.Style.FILL
        paint.isAntiAlias=true

        anPaint.color=Color.parseColor("#44FFFFFF")
        anPaint.style=Paint.Style.FILL
        anPaint.isAntiAlias=true

        bgBitmap=BitmapFactory.decodeResource(context.resources, R.mipmap.zrjv_giwhp)
    }
    /**
     * Values below 10 become 10 and 91 to 99 become 90; every other value, including 100, passes
     * unchanged, e.g. 5 gives 10 and 95 gives 90.
     */
    fun setProgress(value: Int){
        this.progress=if (value<10){
            10
        }else if (91<=value&&99>=value){
            90
        }else{
            value
        }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        sumHeight=measuredHeight.toFloat()
        sumWidth=measuredWidth.toFloat()
    }
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Background is drawn first so both bar shapes paint over it.
        bgBitmap?.run {
            canvas.drawBitmap(this, 0f,0f, paint)
        }
        // The bar is inset by pinding on left, top and bottom but by radiu on the right.
        barRect = RectF(pinding, pinding, sumWidth -radiu, sumHeight -pinding)
        paint.shader= LinearGradient(pinding, pinding, pinding, sumHeight -pinding, Color.parseColor("#FDFEFF"), Color.parseColor("#E4FFF4"), Shader.TileMode.MIRROR)
        width= barRect!!.right- barRect!!.left
        height= barRect!!.bottom- barRect!!.top
        spaceL=width/100//每个进度所占的距离
        // 水平方向与垂直方向的圆角分别限制
        var radiuX=radiu
        // Local copy clamped to half the bar's height (radiuX to half its width) so corners cannot
        // overlap; the rest path uses the unclamped field this.radiu.
        var radiu=radiu
        //圆环
        val path = Path()
        if (radiuX < 0) radiuX = 0f
        if (radiu < 0) radiu = 0f
        if (radiuX > width / 2) radiuX = width / 2
        if (radiu > height / 2) radiu = height / 2
        val widthMinus = width - 2 * radiuX
        val heightMinus = height - 2 * radiu
        path.moveTo(barRect!!.left+radiuX, barRect!!.top)
        path.rQuadTo(-radiuX, 0f, -radiuX, radiu)
        path.rLineTo(0f, heightMinus)
        path.rQuadTo(0f, radiu, radiuX, radiu)
        // Below 100 the filled shape ends in a straight edge at left + progress * spaceL: width
        // 300 and progress 40 give spaceL 3 and an edge 120 px in.
        if (progress!=100){//设置进度的
            path.rLineTo(progress * spaceL - radiuX, 0f)
            path.rLineTo(0f, -height)
            path.rLineTo(-(progress * spaceL - radiuX), 0f)
        }else if (progress==100){
            // At 100 the path continues around the right corners, giving a fully rounded bar.
            path.rLineTo(widthMinus,0f)
            path.rQuadTo(radiuX, 0f, radiuX, -radiu)
            path.rLineTo(0f, -heightMinus)
            path.rQuadTo(0f,-radiu,-radiuX, -radiu)
            path.rLineTo(-widthMinus, 0f)
        }
        path.close()
        canvas.drawPath(path, paint)

        //剩余进度部分
        var restPath = Path()
        // The remainder starts at the same x where the filled shape ends, so the two shapes meet
        // without a gap.
        restPath.moveTo(barRect!!.left + progress * spaceL, barRect!!.top)
        restPath.rLineTo(0f, height)
        restPath.rLineTo(
            (100 - progress) * spaceL - this.radiu,
            0f
        )
        restPath.rQuadTo(this.radiu, 0f, this.radiu, -this.radiu)
        restPath.rLineTo(0f, -(height - 2 * this.radiu))
        restPath.rQuadTo(0f, -this.radiu, -this.radiu, -this.radiu)
        restPath.rLineTo(
            -((100 - progress) * spaceL - this.radiu),
            0f
        )

        restPath.close()
        canvas.drawPath(restPath, anPaint)


    }
    /**
     * Converts dp to pixels with the display density and adds 0.5 to the float result, e.g. 12 dp
     * at density 2 gives 24.5.
     */
    fun dp2px(context: Context, value: Float): Float {
        val metrics = context.resources.displayMetrics
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics) + 0.5f)
    }
}
