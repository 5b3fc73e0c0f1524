/*
 * Animates a line trace across the view: a flat run, a peak to the top edge, a dip to the bottom
 * edge, then a flat run to the right edge. startAnim drives a ValueAnimator from 0 to 300 over
 * each 3000 ms cycle. Each update stores the value in offSet and invalidates, and onDraw appends
 * the segment for that offSet to one persistent Path and strokes the whole path. The path is reset
 * when a run starts and on each repeat, and isAnimating both blocks a second start and gates
 * drawing.
 */
package com.velterio.bracelet.model.home.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils

/***************************
 * @Package: com.velterio.bracelet.model.home.view
 * @Description:
 *     测量自定义View 使用Path路径的属性动画来实现
 ***************************/
class MeasureView @JvmOverloads constructor(context: Context, attrs:AttributeSet?= null, defStyleAttr:Int = 0): View(context, attrs, defStyleAttr) {

    private val paintBg : Paint
    private val path : Path = Path()

    /**
     * The length of one animator cycle in milliseconds; startAnim also divides the requested time
     * by it to get the cycle count.
     */
    private val DURATION = 3000
    private var animator : ValueAnimator ?= null
    /**
     * Holds the current animator value, 0 to 300; only values 0 to 200 map to trace segments.
     */
    private var offSet : Int = 0
    private var isAnimating : Boolean = false
    private var isRepeat : Boolean = false

    init {
        paintBg = Paint().apply {
            color = Color.parseColor("#FCDD70")
            strokeCap = Paint.Cap.ROUND
            style = Paint.Style.STROKE
            isAntiAlias = true
            isDither = true
            strokeWidth = SizeUtils.dp2px(4f).toFloat()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Places the path's start left of the view before any run; startAnim resets the path and
        // repeats this move.
        path.moveTo(-width/2f,0f)

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //移动画布到垂直中心
        canvas.translate(0f, height/2f)
        // Drawing happens only while animating, so once the animator ends, the next redraw leaves
        // the view empty.
        if(isAnimating) {
            // Offsets 0 to 50 extend the flat lead-in to x = width/3; with width 120, an offSet of
            // 25 reaches x = 20.
            if(offSet in 0..50) {
                //第一段
                // The path is only reset on start and repeat, so each frame appends to it and redraws the
                // whole trail so far.
                path.lineTo(width.toFloat()/3 * (offSet.toFloat()/50f),0f)
                canvas.drawPath(path,paintBg)
                if(width.toFloat()/3 * (offSet.toFloat()/50f) == 200f) {
                    LogUtils.e("-----111 200f")
                    return
                }
            } else if (offSet in 51..150) {
                // The middle 100 offsets form four 25-step legs, each width/12 wide. With width
                // 120 and height 80, the points run (40,0), (50,-40), (60,0), (70,40), (80,0),
                // because y is measured from the vertical center after the translate.
                if(offSet in 51..75) {
                    //第二部分
                    path.moveTo(width.toFloat()/3,0f)
                    // Each frame starts a new subpath at the leg's fixed start and draws to the
                    // current point, so the latest and longest copy covers the earlier ones.
                    path.lineTo(width.toFloat()/3 + width.toFloat()/12 * ((offSet-50).toFloat()/25),-height.toFloat()/2 * ((offSet-50).toFloat()/25))
                    canvas.drawPath(path,paintBg)
                    if(width.toFloat()/3 + width.toFloat()/12 * ((offSet-50).toFloat()/25) == 200f) {
                        LogUtils.e("----222-200f")
                        return
                    }
                } else if (offSet in 76..100) {
                    //第三部分
                    path.moveTo(width.toFloat()/12 * 5,-height.toFloat()/2)
                    path.lineTo(width.toFloat()/12 * 5 + width.toFloat()/12 * ((offSet-75).toFloat()/25),-height.toFloat()/2 + height/2 * ((offSet-75).toFloat()/25))
                    canvas.drawPath(path,paintBg)
                    if(width.toFloat()/12 * 5 + width.toFloat()/12 * ((offSet-75).toFloat()/25) == 200f) {
                        LogUtils.e("----333333-200f")
                        return
                    }
                } else if (offSet in 101..125) {
                    //第四部分
                    path.moveTo(width.toFloat()/12 * 6,0f)
                    path.lineTo(width.toFloat()/12 * 6 + width.toFloat()/12 * ((offSet-100).toFloat()/25),height.toFloat()/2 * ((offSet-100).toFloat()/25))
                    canvas.drawPath(path,paintBg)
                    if(width.toFloat()/12 * 6 + width.toFloat()/12 * ((offSet-100).toFloat()/25) == 200f) {
                        LogUtils.e("----444444-200f")
                        return
                    }
                } else if (offSet in 126..150) {
                    //第五部分
                    path.moveTo(width.toFloat()/12 * 7,height.toFloat()/2)
                    path.lineTo(width.toFloat()/12 * 7 + width.toFloat()/12 * ((offSet-125).toFloat()/25),height.toFloat()/2 - height/2 * ((offSet-125).toFloat()/25))
                    canvas.drawPath(path,paintBg)
                    if(width.toFloat()/12 * 7 + width.toFloat()/12 * ((offSet-125).toFloat()/25) == 200f) {
                        LogUtils.e("----555555-200f")
                        return
                    }
                }
            } else if (offSet in 151..200) {
                //第六部分
                path.moveTo(width.toFloat()/3 * 2,0f)
                // The last leg runs flat from two thirds of the width to the right edge at offSet
                // 200. Offsets 201 to 300 match no branch, so the final third of each cycle draws
                // nothing.
                path.lineTo(width.toFloat()/3 * 2 + width.toFloat()/3 * ((offSet-150).toFloat()/50),0f)
                canvas.drawPath(path,paintBg)
                if(width.toFloat()/3 * 2 + width.toFloat()/3 * ((offSet-150).toFloat()/50) == 200f) {
                    LogUtils.e("----6666-200f")
                    return
                }
            }

        }
    }

    /**
     * Ignored while running. The cycle count is time/3000 rounded up, and ValueAnimator runs
     * repeatCount + 1 cycles: 7000 gives 2 repeats, 3 cycles, 9000ms, and 0 gives one cycle.
     * Times from -3000 to -5999 give -1, which ValueAnimator treats as infinite.
     */
    fun startAnim(time:Int) {

        if(isAnimating) return
        isAnimating = true
        path.reset()
        path.moveTo(-width/2f,0f)
        animator = ValueAnimator.ofInt(0, 300)

        animator?.apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    offSet = animation.animatedValue as Int
                    invalidate()
                }

            })

            addListener(object : AnimatorListenerAdapter() {
                // stopAnim fires this too, through end(); clearing isAnimating lets startAnim run
                // again.
                override fun onAnimationEnd(animation: Animator?) {
                    isAnimating = false
                    isRepeat = false
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // Clears the trace at the start of every cycle after the first.
                    path.reset()
                    isRepeat = true
                }

            })

            //按总时长计算重复次数，不足一个周期按一次计
            val duration = time / DURATION + if(time % DURATION > 0) 1 else 0

            setDuration(DURATION.toLong())
            setInterpolator(LinearInterpolator())
            setRepeatCount(if (duration > 0) duration - 1 else duration)
            start()
        }
    }

    /**
     * end() jumps the animator to its final value and fires onAnimationEnd, which resets the
     * flags.
     */
    fun stopAnim() {
        if(!isAnimating) return
        animator?.end()
    }
}
