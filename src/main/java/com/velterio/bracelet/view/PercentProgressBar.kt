/*
 * Draws a pill-shaped horizontal progress track with a duration label above the filled end.
 * pushData clamps the value, stores the fraction in percent and the label minutes in currentInt,
 * then invalidates. Each onDraw builds an offscreen bitmap holding the full track and overlays the
 * filled bar with SRC_ATOP, so the fill only shows inside the track's shape. It then draws the
 * label at an x that follows the fill end. The view's height is fixed to the label band plus the
 * track thickness, and its width comes from the measure spec.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R

class PercentProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val colorBackground: Int
    private val colorForeground: Int
    private val paintBackground: Paint
    private val paintForeground: Paint
    private val paintText: Paint

    /**
     * Track thickness in px. Half of it is both the radius of the round end caps and the inset of
     * the rectangle ends.
     */
    private val progressHeight = SizeUtils.dp2px(12f).toFloat()
    /**
     * Height of the label band. The track starts at y = textHeight, just below it.
     */
    private val textHeight = SizeUtils.dp2px(18f).toFloat()

    /**
     * Filled fraction, normally 0..1, set only by pushData. It drives both the fill length and the
     * label x.
     */
    private var percent: Float = 0f
    private var hasSleepData = false

    private var current: Double = 0.0
    private var currentInt: Int = 0   // 仅用于显示需要Int类型





    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PercentProgressBar)
        // These colours are used when the layout gives no value for the attribute.
        colorBackground = array.getColor(R.styleable.PercentProgressBar_ppb_color_background, Color.parseColor("#DFC90D"))
        colorForeground = array.getColor(R.styleable.PercentProgressBar_ppb_color_foreground, Color.parseColor("#353535"))
        array.recycle()

        paintBackground = Paint().apply {
            color = colorBackground
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }

        paintForeground = Paint().apply {
            color = colorForeground
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }

        paintText = Paint().apply {
            color = Color.parseColor("#252525")
            style = Paint.Style.FILL
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            textSize = SizeUtils.sp2px(12f).toFloat()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // heightMeasureSpec is ignored. The height is always 18dp + 12dp = 30dp in px, whatever
        // the parent asks.
        val desiredHeight = progressHeight + textHeight
        setMeasuredDimension(View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), desiredHeight.toInt())

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The composite is drawn offscreen first so SRC_ATOP blends against the track pixels only,
        // not against whatever lies behind the view.
        canvas.drawBitmap(createXfermodeBitmap(width, height), 0f, 0f, null)
        drawText(canvas)
    }

    private fun createXfermodeBitmap(width: Int, height: Int): Bitmap {
        val bitmap = createBitamp(width, height)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        }
        canvas.drawBitmap(makeDst(width, height), 0f, 0f, null)
        // At percent 0 the fill is skipped and only the bare track is drawn.
        if (percent > 0) {
            // SRC_ATOP keeps source pixels only where the destination is opaque, so the fill is
            // clipped to the track's rounded outline.
            canvas.drawBitmap(makeSrc(width, height), 0f, 0f, paint)
        }
        return bitmap
    }

    private fun createBitamp(w: Int, h: Int): Bitmap {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    private fun makeDst(width: Int, height: Int): Bitmap {
        val bitmap = createBitamp(width, height)
        val canvas = Canvas(bitmap)

        // A rectangle inset by the radius plus two end circles forms the pill shape. For example,
        // with width 300px and radius 18px, the rectangle spans x 18..282 and the circles are
        // centred at 18 and 282.
        canvas.drawRect(progressHeight / 2, textHeight, width - progressHeight / 2, progressHeight + textHeight, paintBackground)
        canvas.drawCircle(progressHeight / 2, textHeight + progressHeight / 2, progressHeight / 2, paintBackground)
        canvas.drawCircle(width - progressHeight / 2, textHeight + progressHeight / 2, progressHeight / 2, paintBackground)

        return bitmap
    }

    private fun makeSrc(width: Int, height: Int): Bitmap {
        val bitmap = createBitamp(width, height)
        val canvas = Canvas(bitmap)

        // The fill ends at width * percent minus the radius. At width 300, percent 0.5 and radius
        // 18, the rectangle ends at 132 and the cap circle is centred at 132.
        canvas.drawRect(progressHeight / 2, textHeight, width * percent - progressHeight / 2, progressHeight + textHeight, paintForeground)
        canvas.drawCircle(progressHeight / 2, textHeight + progressHeight / 2, progressHeight / 2, paintForeground)
        canvas.drawCircle(width * percent - progressHeight / 2, textHeight + progressHeight / 2, progressHeight / 2, paintForeground)

        return bitmap
    }

    private fun drawText(canvas: Canvas) {
        val text = getTotalSleepScale(currentInt)

        // The label starts at the fill end, so it is pushed right for small fractions and left for
        // fractions of 0.8 or more to keep it inside the view. For example, percent 0.03 shifts it
        // 14dp right.
        val adjustDistance = if (percent <= 0.06) {
            when {
                percent <= 0.02 -> SizeUtils.dp2px(16f)
                percent <= 0.04 -> SizeUtils.dp2px(14f)
                percent <= 0.06 -> SizeUtils.dp2px(12f)
                else -> 0
            }
        } else if (percent >= 0.8) {
            // A full bar shifts the label 44dp left, and every other fraction of 0.8 or more
            // shifts it 40dp left.
            when (percent == 1f) {
                true -> -SizeUtils.dp2px(44f)
                else -> when (percent >= 0.99) {
                    true -> -SizeUtils.dp2px(40f)
                    else -> -SizeUtils.dp2px(40f)

                }
            }
        } else 0

        // The text is left-aligned with its baseline at the middle of the label band (9dp).
        canvas.drawText(text, width * percent - progressHeight / 2 + adjustDistance, textHeight / 2, paintText)
    }

    /**
     * 获取总睡眠时长文本
     */
    fun getTotalSleepScale(totalSleep: Int): String {
        try {
            // Minutes become hours plus remainder, e.g. 135 gives "2h15min" and 45 gives "45min".
            // Any value under 60, including a negative one, takes the minutes-only branch.
            return if (totalSleep >= 60) {
                "${totalSleep / 60}h${totalSleep % 60}min"
            } else {
                "${totalSleep}min"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "0min"
    }

    /**
     * 从外面推入数据
     * all 不要小于等于0
     */
    fun pushData(current: Double, all: Double, currentInt: Int) {
        // current is clamped into [0, all], e.g. 500 with all 480 becomes 480, and all is floored
        // at 0.
        var currentTemp = current.let { if (it<0) 0.toDouble() else if (it>all) all else it }
        var maxValueTemp = all.let { if (it<0) 0.toDouble() else it }

        hasSleepData=true
        this.current = currentTemp
        // currentInt feeds only the label text and is not derived from current, so the caller
        // keeps the two consistent.
        this.currentInt = currentInt

        // For example, 240 of 480 gives percent 0.5.
        percent = currentTemp.toFloat() / maxValueTemp.toFloat()
        invalidate()
    }

}
