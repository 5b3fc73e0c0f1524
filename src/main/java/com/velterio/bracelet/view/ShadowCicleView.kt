/*
 * Draws a filled circle centred in the view with an even shadow around it, plus optional bold
 * centred text and an optional centred icon on top. Colours, text, text size and the icon resource
 * are read from layout attributes once, at construction. updateText replaces the text and triggers
 * a redraw. onDraw moves the origin to the view centre, so every shape and label is positioned
 * relative to (0,0).
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R

class ShadowCicleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val scBgColor: Int
    private val scShadowColor: Int
    private var scCenterText: String?
    private val scCenterTextSize: Float
    private val scCenterTextColor: Int
    /**
     * Decoded once in init from scCenterIcon. It stays null when no icon attribute is given.
     */
    private var scCenterBitmap: Bitmap? = null //在配置中获取


    /**
     * Drawable resource id read from the attributes. A value of 0 means no icon.
     */
    private val scCenterIcon: Int //在配置中获取

    private val paintBg: Paint
    private val paintText: Paint
    private val paintBitmap: Paint

    private val textRect = Rect()


    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowCicleView)
        scCenterText = array.getString(R.styleable.ShadowCicleView_sc_center_text)
        // When the attribute is absent, the default text size is 16dp.
        scCenterTextSize = array.getDimension(R.styleable.ShadowCicleView_sc_center_text_size, SizeUtils.dp2px(16f).toFloat())

        scCenterIcon = array.getResourceId(R.styleable.ShadowCicleView_sc_center_bitmap, 0)

        scBgColor = array.getColor(R.styleable.ShadowCicleView_sc_bg_color, Color.parseColor("#FEE514"))
        scShadowColor = array.getColor(R.styleable.ShadowCicleView_sc_shadow_color, Color.parseColor("#B5A206"))
        scCenterTextColor = array.getColor(R.styleable.ShadowCicleView_sc_center_text_color, Color.parseColor("#252525"))
        array.recycle()

        // Only a non-zero resource id is decoded, so the absence of an icon never reaches
        // BitmapFactory.
        if (scCenterIcon != 0) {
            //获取图标Bitmap
            scCenterBitmap = BitmapFactory.decodeResource(resources, scCenterIcon, null)
        }


        paintBg = Paint().apply {
            color = scBgColor
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }

        paintText = Paint().apply {
            color = scCenterTextColor
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            //加粗
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textSize = scCenterTextSize
            isAntiAlias = true

        }

        paintBitmap = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isAntiAlias = true
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        // After this translate, (0,0) is the view centre for all later drawing.
        canvas.translate(width / 2f, height / 2f)

        // The shadow has a 5dp blur and zero offset. The circle radius is reduced by the same 5dp
        // so the blur has room inside the view. The radius comes from the width alone, e.g. a
        // 100dp-wide view gives a 45dp radius.
        paintBg.setShadowLayer(SizeUtils.dp2px(5f).toFloat(), 0f, 0f, scShadowColor)
        canvas.drawCircle(0f, 0f, width / 2f - SizeUtils.dp2px(5f), paintBg)


        //1，Centen Text
        scCenterText?.let {
            // The rect covers the whole view in centred coordinates, so its centre is (0,0).
            textRect.set(-width / 2, -height / 2, width / 2, height / 2)


            //获取文字居中填充的高度
            val fontMetrics = paintText.fontMetrics
            val top = fontMetrics.top                                     //为基线到字体上边框的距离
            val bottom = fontMetrics.bottom
            // top is negative and bottom is positive, so subtracting their average centres the
            // glyph box vertically. For example, top -20 and bottom 5 give a baseline at y 7.5.
            val baseLineY = textRect.centerY() - top / 2 - bottom / 2     //基线中间点的y轴计算公式

            canvas.drawText(it, textRect.centerX().toFloat(), baseLineY, paintText)
        }


        //2，Centen Icon
        if (scCenterIcon != 0 && scCenterBitmap != null) {

            // The icon is drawn after the text, so it covers the text when both are set. Its
            // offset by half its size centres it on the origin.
            canvas.drawBitmap(scCenterBitmap!!, -scCenterBitmap!!.width / 2f, -scCenterBitmap!!.height / 2f, paintBitmap)
        }
    }


    /**
     * The new text is drawn from the next onDraw onward.
     */
    fun updateText(text:String) {
        scCenterText = text
        invalidate()
    }

}
