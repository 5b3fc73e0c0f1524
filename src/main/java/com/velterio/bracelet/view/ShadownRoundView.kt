/*
 * Draws a single rounded rectangle with a soft, unoffset shadow, centred in the view and inset
 * 10dp from each edge. Both colours come from layout attributes, and the drawing is recomputed
 * from the measured size on each onDraw.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R

/**
 * 阴影背景圆角矩形
 */
class ShadownRoundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    private val srBgColor: Int
    private val srShadowColor: Int

    private val paintBg: Paint

    init {
        // Colours are read from the ShadowCicleView attribute set by name.
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowCicleView)
        // The defaults, white fill and a pale shadow, apply when the attributes are absent.
        srBgColor = array.getColor(R.styleable.ShadowCicleView_sc_bg_color, Color.parseColor("#FFFFFF"))
        srShadowColor = array.getColor(R.styleable.ShadowCicleView_sc_shadow_color, Color.parseColor("#F5EFE4"))
        array.recycle()

        paintBg = Paint().apply {
            color = srBgColor
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.translate(width / 2f, height / 2f)

        // The shadow has a 15dp blur with zero offset, so it spreads evenly around all four sides
        // into the 10dp inset margin.
        paintBg.setShadowLayer(SizeUtils.dp2px(15f).toFloat(), 0f, 0f, srShadowColor)

        // The half sizes use integer division before the float conversion. For example, a 200x100
        // px view with 10dp = 30px gives a rect from (-70,-20) to (70,20). The 100px corner radius
        // is fixed in px, so it does not scale with density.
        canvas.drawRoundRect(RectF(-(measuredWidth / 2 - SizeUtils.dp2px(10f)).toFloat(),
            -(measuredHeight / 2 - SizeUtils.dp2px(10f)).toFloat(),
            (measuredWidth / 2 - SizeUtils.dp2px(10f)).toFloat(),
            (measuredHeight / 2 - SizeUtils.dp2px(10f)).toFloat()), 100f, 100f, paintBg)
    }

}
