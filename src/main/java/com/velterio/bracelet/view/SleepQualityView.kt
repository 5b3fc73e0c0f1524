/*
 * Draws an oval split into two stacked shades that show the lowSleep share against the heightSleep
 * share, with a duration label centred in each part. updateSleepTime formats both durations,
 * computes lowPercent, and moves a second full-height oval down by the heightSleep share. onDraw
 * composites the base oval with that shifted oval through SRC_ATOP, so only their overlap takes
 * the lighter colour, then labels the bands above and below lowTop. onSizeChanged must run before
 * updateSleepTime, because viewHeight is 0 until then; it also resets lowTop and lowBottom, which
 * clears any split already set.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils

class SleepQualityView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val paintHeightSleep: Paint
    private val paintLowSleep: Paint
    private val paintText:Paint

    /**
     * View height in px, set in onSizeChanged. updateSleepTime scales the split by it.
     */
    private var viewHeight:Float = 0f

    /**
     * Top of the shifted oval. It is also the boundary between the upper and lower label bands.
     */
    private  var lowTop = 0f

    private var lowBottom = 0f

    /**
     * Share of lowSleep in the total. Drawing compares it with 0.16 and 0.84 to decide which
     * labels fit.
     */
    private var lowPercent = 0f

    private var lowSleepTime = ""
    private var heightSleepTime = ""

    private val heightRect = Rect()
    private val lowRect = Rect()

    init {
        paintHeightSleep = Paint().apply {
            //高睡
            color = Color.parseColor("#227DDA")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        paintLowSleep = Paint().apply {
            //浅睡
            color = Color.parseColor("#00AAFF")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }

        paintText = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            //加粗
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textSize = SizeUtils.sp2px(15f).toFloat()
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With lowTop 0 and lowBottom h, the shifted oval coincides with the base oval, so the
        // whole oval takes the lighter colour until updateSleepTime runs.
        lowTop = 0f
        lowBottom = h.toFloat()
        viewHeight = lowBottom
    }

    override fun onDraw(canvas: Canvas) {

         // The composite is built offscreen so SRC_ATOP blends only against the base oval, not the
         // view background.
         canvas.drawBitmap(createXfermodeBitmap(width, height), 0f, 0f, null)


        //上圆文字居中填充
        if(lowPercent <= 0.84){
            // The upper band runs from the top to lowTop, and the label is centred in it.
            heightRect.set(0,0,width,lowTop.toInt())
            //获取文字居中填充的高度
            val fontMetrics = paintText.fontMetrics
            val top = fontMetrics.top                                     //为基线到字体上边框的距离
            val bottom = fontMetrics.bottom
            val baseLineY = heightRect.centerY() - top / 2 - bottom / 2     //基线中间点的y轴计算公式

            canvas.drawText(heightSleepTime, heightRect.centerX().toFloat(), baseLineY, paintText)
        }

        //下圆文字居中填充
        if (lowPercent >= 0.16) {
            // The lower band runs from lowTop to the bottom. It is shown only when lowPercent is
            // at least 0.16.
            lowRect.set(0,lowTop.toInt(),width,viewHeight.toInt())
            //获取文字居中填充的高度
            val fontMetrics = paintText.fontMetrics
            val top = fontMetrics.top                                     //为基线到字体上边框的距离
            val bottom = fontMetrics.bottom
            val baseLineY = lowRect.centerY() - top / 2 - bottom / 2     //基线中间点的y轴计算公式

            canvas.drawText(lowSleepTime, lowRect.centerX().toFloat(), baseLineY, paintText)
        }

    }

    private fun makeDst(width: Int, height: Int): Bitmap {
        val canvasBitmap = createBitamp(width, height)
        val canvas = Canvas(canvasBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = Color.parseColor("#227DDA")

        // The base oval fills the whole view and acts as the mask for the shifted oval.
        canvas.drawOval(RectF(0f, 0f, width.toFloat(), height.toFloat()), paint)

        return canvasBitmap
    }

    private fun makeSrc(width: Int, height: Int): Bitmap {
        val canvasBitmap = createBitamp(width, height)
        val canvas = Canvas(canvasBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        paint.color = Color.parseColor("#5B9EE3")
        // This oval is as tall as the view but starts at lowTop. Clipped by SRC_ATOP, it colours
        // the lower part of the base oval with a curved upper edge.
        canvas.drawOval(RectF(0f, lowTop, width.toFloat(), lowBottom), paint)
        return canvasBitmap
    }

    private fun createXfermodeBitmap(width: Int, height: Int): Bitmap {
        val canvasBitmap = createBitamp(width, height)
        val canvas = Canvas(canvasBitmap)
        val paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

        }

        canvas.drawBitmap(makeDst(width, height), 0f, 0f, null)
        // SRC_ATOP keeps the shifted oval's pixels only where the base oval is opaque.
        canvas.drawBitmap(makeSrc(width, height), 0f, 0f, paint)
        return canvasBitmap
    }

    private fun createBitamp(w: Int, h: Int): Bitmap {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    /**
     * 更新睡眠时间
     */
    fun updateSleepTime(lowSleep:Float,heightSleep:Float){
        val perHour = 60
        // At 60 or more, the float is truncated and split into hours and minutes, e.g. 135f gives
        // "2h15min". Below 60, the float is printed as-is, e.g. 45f gives "45.0min".
        lowSleepTime = if (lowSleep>=perHour) "${lowSleep.toInt()/perHour}h${lowSleep.toInt()%perHour}min" else "${lowSleep}min"
        heightSleepTime = if (heightSleep>=perHour) "${heightSleep.toInt()/perHour}h${heightSleep.toInt()%perHour}min" else "${heightSleep}min"

        //测量浅睡占比
        lowPercent = lowSleep/(lowSleep+heightSleep)
        //根据占比移动高度
        lowTop = viewHeight - lowPercent*viewHeight
        // The oval's height always equals viewHeight. For example, viewHeight 300 with lowSleep
        // 120 and heightSleep 180 gives lowPercent 0.4, lowTop 180 and lowBottom 480.
        lowBottom = lowTop + viewHeight

        // The labels and the split take effect on the next onDraw.
        invalidate()
    }



}
