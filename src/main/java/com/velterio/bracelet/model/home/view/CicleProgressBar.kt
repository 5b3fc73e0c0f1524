/*
 * Draws a step-count ring: a background circle, a gradient arc from twelve o'clock whose sweep
 * grows with progress, a round dot at the arc's start, and the step count with a target label in
 * the middle. pushData stores the counts, turns them into a sweep angle with calculatePercent and
 * invalidates; onDraw only reads those fields. Stroke widths come from styled attributes at
 * construction, and the arc's bounding rect is built once, on the first draw, and kept for later
 * draws.
 */
package com.velterio.bracelet.model.home.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.R

/***************************
 * @Package: com.velterio.bracelet.model.home.view
 * @FileName：CicleProgressBar
 * @Description:
 *      圆形进度条View
 ***************************/
class CicleProgressBar @JvmOverloads constructor(context: Context, attrs:AttributeSet?=null, defStyleAttr:Int = 0):
    View(context, attrs, defStyleAttr){

    private val paintCicleBg : Paint
    private val paintFrontBg : Paint
    private val paintCicleStart : Paint
    private val paintTextCurStep : Paint
    private val paintTextTargetStep : Paint

    /**
     * The background ring defaults to 7.5dp and the front arc to 16dp; cicleSpace uses their
     * difference so both share one center line.
     */
    private val cicleBgWidth : Float
    private val cicleFrontWidth : Float
    private var cicleFrontRect : RectF ?= null
    private var curStep : Int = 0
    private var targetStep : Int = 0
    /**
     * Despite the name, this holds a sweep angle in degrees, not a fraction, and goes straight to
     * drawArc.
     */
    private var curPercent : Float = 0f

    init {
        //获取视图引用
        val typeArray = context.obtainStyledAttributes(attrs,R.styleable.CicleProgressBar)
        //配置相关属性
        cicleBgWidth = typeArray.getDimension(0,SizeUtils.dp2px(7.5f).toFloat())
        // getDimension reads by position in the R.styleable.CicleProgressBar array, so reordering
        // that styleable swaps which attribute sets which width.
        cicleFrontWidth = typeArray.getDimension(1,SizeUtils.dp2px(16f).toFloat())
        //回收typearray
        typeArray.recycle()

        //实例化背景画笔
        paintCicleBg = Paint().apply {
            color = Color.parseColor("#e6e6e6")
            style = Paint.Style.STROKE
            strokeWidth = cicleBgWidth
            isAntiAlias = true
        }

        //实例化前景画笔
        paintFrontBg = Paint().apply {
            color = Color.YELLOW
            style = Paint.Style.STROKE
            strokeWidth = cicleFrontWidth
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
            isDither = true
            //渐变
            val matrix = Matrix()
            matrix.setRotate(-90f,0f,0f)
            // The gradient is centered at the origin, which is the ring center once onDraw
            // translates the canvas; rotating it by -90 degrees puts the first color at the top,
            // where the arc starts.
            var sweepGradient = SweepGradient(0f,0f, intArrayOf(Color.parseColor("#FEE514"),Color.parseColor("#FF8340")),null)
            sweepGradient.setLocalMatrix(matrix)
            shader = sweepGradient
        }

        //实例化起点画笔
        paintCicleStart = Paint().apply {
            color = Color.parseColor("#FEE514")
            style = Paint.Style.FILL
            strokeWidth = cicleFrontWidth
            isAntiAlias = true
        }

        //实例化当前步数画笔
        paintTextCurStep = Paint().apply {
            color = Color.parseColor("#252525")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textSize = SizeUtils.sp2px(36f).toFloat()
        }

        //实例化目标步数画笔
        paintTextTargetStep = Paint().apply {
            color = Color.parseColor("#979797")
            style = Paint.Style.FILL
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            textSize = SizeUtils.sp2px(14f).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {

        //绘制圆形背景灰色进度条 将画布坐标转移至中心点
        canvas.translate(width/2f, height/2f)
        // The radius works out to width/2 - cicleFrontWidth/2, the same center line as the front
        // arc. With width 200 and stroke widths 20 and 40: 100 - 10 - 10 = 80, and the arc rect
        // spans -80 to 80.
        canvas.drawCircle(0f,0f,(width/2f - cicleBgWidth/2) - cicleSpace(),paintCicleBg)

        //绘制圆形的前景页面
        if(this.cicleFrontRect == null) {
            this.cicleFrontRect = RectF( -width/2f + cicleFrontWidth/2,
                    -width/2f + cicleFrontWidth/2,
                    width/2f - cicleFrontWidth/2,
                    width/2f - cicleFrontWidth/2)
        }
        canvas.drawArc(this.cicleFrontRect!!,-90f,curPercent,false,paintFrontBg)

        //绘制前景的起点
        canvas.drawCircle(0f, -height/2f+cicleFrontWidth/2,cicleFrontWidth/2,paintCicleStart)

        //绘制当前步数文本
        canvas.drawText("$curStep",0f,0f,paintTextCurStep)

        //绘制目标值
        canvas.drawText("目标 ${targetStep}",0f,SizeUtils.dp2px(25f) + 0f,paintTextTargetStep)
    }

    /**
     * 相差值
     */
    private fun cicleSpace(): Float {
        return (cicleFrontWidth - cicleBgWidth)/2
    }

    /**
     * 更新最新值
     */
    fun pushData(curStep: Int, targetStep: Int) {
        // The label shows curStep unclamped, so 7000 steps against a target of 6000 prints 7000
        // while the arc stays full.
        this.curStep = curStep
        this.targetStep = targetStep
        //处理目标值错误值
        if(targetStep == 0) this.targetStep = 6000
        // calculatePercent gets this.targetStep, so the arc and the label use the same target.
        this.curPercent = calculatePercent(curStep,this.targetStep)
        invalidate()
    }

    /**
     * Clamps curStep into 0..targetStep, falls back to 6000 when the target is not positive, then
     * scales to degrees. For example, 3000 of 6000 gives 180, 7000 of 6000 clamps to 6000 and
     * gives 360, and a curStep of 0 or less gives 0.
     */
    private fun calculatePercent(curStep: Int, targetStep: Int): Float {
        var newCurStep: Float = when(true) {
            curStep <= 0 -> 0f
            else -> {
                if(curStep > targetStep) targetStep.toFloat() else curStep.toFloat()
            }
        }

        var newTargetStep: Float = when(true){
            targetStep <= 0 ->6000f
            else -> targetStep.toFloat()
        }

        // (curStep / targetStep)为步数占比    * 360为场景圆周(总角度)
        return if(newCurStep < newTargetStep) (360 * (newCurStep / newTargetStep)) else 360f
    }

}
