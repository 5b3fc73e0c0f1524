/*
 * Draws a horizontal step-progress bar with a rounded gray track, a white fill sized to
 * current/target steps, a mark icon just past the fill's edge, and a percentage label above it.
 * pushData clamps the inputs, stores their ratio in percent and invalidates. onDraw then
 * composites the track and fill offscreen with SRC_ATOP so the fill takes the track's rounded
 * shape, draws the mark, and draws the label shifted inward near either end. The view's height is
 * the text band plus the bar band, and every drawing step places shapes by those two heights.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R

class StepPercentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    //仅仅作为背景灰色色块的高度
    private val progressHeight = SizeUtils.dp2px(59f).toFloat()

    //进度条上方文字区域的高度
    private val textHeight = SizeUtils.dp2px(32.5f).toFloat()

    private val paintBackground: Paint
    private val paintForeground: Paint
    private val paintPercentText: Paint
    private val paintTargetText: Paint
    private val paintBitmap: Paint
    private var scCenterBitmap: Bitmap

    /**
     * Set by pushData but not read by any drawing code here, which uses only percent.
     */
    private var curStep: Int? = null
    private var targetStep: Int? = null
    /**
     * Kept in the range 0 to 1 by pushData, and 0 until the first push.
     */
    private var percent = 0f

    init {
        paintBackground = Paint().apply {
            color = Color.parseColor("#353535")
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        paintForeground = Paint().apply {
            color = Color.parseColor("#FFFFFF")
            style = Paint.Style.FILL
            isAntiAlias = true
            isDither = true
        }
        paintPercentText = Paint().apply {
            color = Color.parseColor("#252525")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            textSize = SizeUtils.sp2px(16f).toFloat()
        }

        paintTargetText = Paint().apply {
            color = Color.parseColor("#252525")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            textSize = SizeUtils.sp2px(12f).toFloat()
        }
        paintBitmap = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }
        scCenterBitmap =
                BitmapFactory.decodeResource(resources, R.drawable.icon_mark_right, null)
    }

    /**
     * Height ignores heightMeasureSpec and is always the text band plus the bar band, while width
     * follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measureHeight = progressHeight + textHeight
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), measureHeight.toInt())

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //灰色背景跟 白色进度
        canvas.drawBitmap(createXfermodeBitmap(width, height), 0f, 0f, null)

        drawMark(canvas)

        //百分比
        drawPercentText(canvas)
    }

    //画进度标记
    private fun drawMark(canvas: Canvas) {
        // The mark is skipped when there is no progress and when the fill is near the right end,
        // where it would run past the track.
        if (percent > 0 && percent <= 0.92) {
            val bitmapHeightArrow = scCenterBitmap.height.toFloat()
            // Placed 12dp right of the fill edge and centred vertically in the bar; for example,
            // width 1000 and percent 0.5 put its left edge at 500 plus 12dp.
            canvas.drawBitmap(
                    scCenterBitmap,
                    width * percent + SizeUtils.dp2px(12f),
                    textHeight + progressHeight / 2 - bitmapHeightArrow / 2,
                    paintBitmap
            )
        }
    }

    private fun createXfermodeBitmap(width: Int, height: Int): Bitmap {
        var bitmap =
                createBitamp(width = width, height = height) //创建一个空白的bitmap,设置宽高,这里的alpha看自己的需求,必须要有alpha通道
        var canvas = Canvas(bitmap)
        var paint = Paint()
        // With SRC_ATOP the white fill keeps only the pixels over the gray track, so the fill's
        // square left end is clipped to the track's rounded corners.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP) //设置paint的混合模式,当前这个可以表现bitmap交叉部分
        var dstBitmap = makeDst(width = width, height = height) //dst层 背景灰色色块
        var srcBitmap = makeSrc(width = width, height = height) //src层 白色进度
        canvas.drawBitmap(dstBitmap, 0f, 0f, null) //先绘制dst
        canvas.drawBitmap(srcBitmap, 0f, 0f, paint) //然后绘制src,注意这里src使用paint

        return bitmap
    }

    //创建一张位图
    private fun createBitamp(width: Int, height: Int): Bitmap {
        // ARGB_8888 gives the alpha channel that SRC_ATOP needs to tell the track's pixels from
        // the transparent text band.
        var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        return bitmap
    }

    //目标层 背景灰色色块
    private fun makeDst(width: Int, height: Int): Bitmap {
        val bitmapArrow = createBitamp(width, height)
        val canvasArrow = Canvas(bitmapArrow)
        canvasArrow.drawRoundRect(
                RectF(
                        0f,
                        textHeight,
                        width.toFloat(),
                        progressHeight + textHeight
                ), SizeUtils.dp2px(12.5F).toFloat(), SizeUtils.dp2px(12.5F).toFloat(), paintBackground
        )
        return bitmapArrow
    }

    private fun makeSrc(width: Int, height: Int): Bitmap {
        val bitmap = createBitamp(width, height)
        val canvas = Canvas(bitmap)
        when (percent) {
            // Exactly 0 still draws a 1% sliver, so with width 1000 a 10px white edge shows.
            0f -> canvas.drawRect(
                    RectF(
                            0f, textHeight, width * 0.01f,
                            progressHeight + textHeight
                    ), paintForeground
            )
            // Exactly 1 stops at 99%, leaving a 1% gray strip at the right.
            1f -> canvas.drawRect(
                    RectF(
                            0f, textHeight, width * 0.99f,
                            progressHeight + textHeight
                    ), paintForeground
            )
            else -> canvas.drawRect(
                    RectF(
                            0f,
                            textHeight,
                            percent * width,
                            progressHeight + textHeight
                    ), paintForeground
            )
        }

        return bitmap
    }

    private fun drawPercentText(canvas: Canvas) {
        val interval: Int
        // toInt truncates, so 0.999 shows as 99%, and only exactly 1 shows 100%.
        val textPercent = "${(percent * 100).toInt()}%"
        when {
            // Centred text would be clipped at the left edge near 0, so it shifts right: for
            // example, 0.03 falls in the second band and moves 14dp.
            percent <= 0.06 -> {
                interval = when {
                    percent <= 0.02 -> {
                        //偏移量
                        SizeUtils.dp2px(16f)
                    }
                    percent <= 0.04 -> {
                        SizeUtils.dp2px(14f)
                    }
                    percent <= 0.06 -> {
                        SizeUtils.dp2px(12f)
                    }
                    else -> 0
                }
            }
            // The label shifts left near 100%: 0.97 moves 12dp, 0.995 moves 16dp, and exactly 1
            // moves 22dp, since the wider label needs more room.
            percent >= 0.95 -> {
                interval = when {
                    percent == 1f -> SizeUtils.dp2px(22f)
                    percent >= 0.99f -> SizeUtils.dp2px(16f)
                    else -> SizeUtils.dp2px(12f)
                }.unaryMinus()
            }
            else -> interval = 0
        }

        // The baseline sits at half the text band, above the bar.
        canvas.drawText(textPercent, percent * width + interval, textHeight / 2, paintPercentText)
    }

    //外部调用推送数据
    fun pushData(curStep: Int, targetStep: Int) {
        var tempCurStep = curStep
        var tempTargetStep = targetStep

        // The current step is clamped to between 0 and the target as passed in, before the target
        // itself is clamped.
        if (tempCurStep < 0) {
            tempCurStep = 0
        } else if (tempCurStep > tempTargetStep) {
            tempCurStep = tempTargetStep
        }
        if (tempTargetStep < 0) {
            tempTargetStep = 0
        }

        this.curStep = tempCurStep
        this.targetStep = tempTargetStep
        // Dividing by a zero target is avoided by using 0; for example, 3000 of 8000 steps gives
        // 0.375.
        this.percent = if (tempTargetStep == 0) 0f else 1f * tempCurStep / tempTargetStep
        invalidate()
    }
}
