/*
 * Displays a scrollable map bitmap and draws an avatar, cropped to an ellipse, centred on a node
 * point of that map. pushBitmap supplies the map, node coordinates and avatar, computes the scroll
 * limits and starts a new layout. onMeasure then sizes the view from the map. onTouchEvent turns
 * drags into scroll calls and clamps the offset to 0..tailX horizontally and 0..tailY vertically,
 * keeping its own running edge positions in step with scrollX and scrollY.
 */
package com.velterio.bracelet.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Xfermode
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class TaskView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Scroll offsets seen at the previous move event; their difference to the current scrollX and
     * scrollY is added to curScrollX and curScrollY.
     */
    private var lastScrollX = 0
    private var lastScrollY = 0
    /**
     * Touch position of the previous down or move event, used to compute the drag distance of each
     * move.
     */
    private var lastX = 0f
    private var lastY = 0f

    /**
     * Right and bottom edges of the visible window in map pixels. pushBitmap seeds them with the
     * view size and each move adds the scroll change, so curScrollX is normally scrollX plus
     * width; they are updated before that move's scroll, so they trail it by one event.
     */
    private var curScrollX = 0f
    private var curScrollY = 0f

    private var mapWidth: Int? = null
    private var mapHeight: Int? = null
    private var map: Bitmap? = null
    private var nodeX: Float? = null
    private var nodeY: Float? = null
    private var avatar: Bitmap? = null

    /**
     * Screen height minus the status bar and 44dp: the vertical space the map may occupy.
     */
    private var mapScreenHeight: Float? = null
    /**
     * Largest allowed scroll offsets, map size minus visible size; e.g. a 2000 px wide map in a
     * 1080 px wide view gives tailX 920.
     */
    private var tailX: Int? = null
    private var tailY: Int? = null

    /**
     * Shared paint for the map; filtering smooths the bitmap if it is drawn scaled.
     */
    private val paintBitmap =
        Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
        }

    /**
     * getDefaultSize uses the map width only for an UNSPECIFIED spec; AT_MOST and EXACTLY specs
     * give the parent's size. For height, a 3000 px map with mapScreenHeight 1800.5 measures
     * min(3000, 1800) = 1800, while a 1200 px map measures 1200, so the whole shorter map fits and
     * height equals mapHeight.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 宽取自地图图片的尺寸，高取地图高度与可用高度中的较小者
        val width = View.getDefaultSize(mapWidth ?: 0, widthMeasureSpec)
        // Before pushBitmap the height is 0.
        setMeasuredDimension(width, mapHeight?.let { h -> mapScreenHeight?.let { minOf(h, it.toInt()) } ?: h } ?: 0)
    }

    /**
     * The map is drawn at the content origin, so scrolling moves it. The avatar is cropped again
     * on every draw and centred on (nodeX, nodeY); pushBitmap sets those together with avatar, so
     * they are non-null whenever avatar is.
     */
    override fun onDraw(canvas: Canvas) {
        map?.let {
            canvas.drawBitmap(it, 0F, 0F, paintBitmap)
        }
        avatar?.let {
            val path = createXfermodeBitmap(it.width, it.height)
            canvas.drawBitmap(path, nodeX!! - it.width / 2f, nodeY!! - it.height / 2f, null)
        }
    }

    /**
     * 将头像裁剪为椭圆形图片
     *
     * @param width  图片的宽
     * @param height 图片的高
     */
    private fun createXfermodeBitmap(
        width: Int,
        height: Int
    ): Bitmap {
        val output = createBitamp(width, height)
        val canvas = Canvas(output)
        val paint = Paint()
        // SRC_ATOP keeps the destination's alpha, so avatar pixels show only inside the white
        // ellipse and the area outside stays transparent.
        val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        paint.xfermode = xfermode
        //先画Dst图片
        canvas.drawBitmap(makeDst(width, height), 0f, 0f, null)
        // The avatar must be drawn after the ellipse; drawn first it would become the destination
        // and would not be clipped. It is drawn unscaled at the origin, and output has its size.
        canvas.drawBitmap(avatar!!, 0F, 0F, paint)
        return output
    }

    /**
     * Crops the top-left square of side min(width, height) to a circle. For example, a 120×80
     * bitmap yields an 80×80 result that shows a circle of radius 40 cut from its left part.
     */
    fun getCircleBitmap(bitmap: Bitmap): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val mSize = width.coerceAtMost(height)
        val circleBitmap = Bitmap.createBitmap(mSize, mSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circleBitmap)

        // 画一个圆
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(
            mSize / 2f,
            mSize / 2f,
            mSize / 2f,
            paint
        )
        // A copy is taken because a Canvas needs a mutable bitmap, and the subset from
        // createBitmap may be immutable; the input bitmap is never drawn on.
        val output = Bitmap.createBitmap(bitmap, 0, 0, mSize, mSize).copy(Bitmap.Config.ARGB_8888, true)
        val canvas1 = Canvas(output)
        // DST_IN keeps the photo only where the circle is opaque; only the circle's alpha matters,
        // not its colour.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas1.drawBitmap(circleBitmap, 0f, 0f, paint)
        return output
    }

    private fun createBitamp(w: Int, h: Int): Bitmap {
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    }

    /**
     * 创建 Dst图片
     */
    private fun makeDst(width: Int, height: Int): Bitmap {
        val bm = createBitamp(width, height)
        val c = Canvas(bm) //创建bm的画布
        val p = Paint(Paint.ANTI_ALIAS_FLAG) //  创建画笔
        p.color = Color.WHITE
        // The oval fills the whole bitmap, so it is a circle for a square avatar and an ellipse
        // otherwise.
        c.drawOval(
            RectF(
                0f, 0f, width.toFloat(),
                height.toFloat()
            ), p
        ) // 以bm的画布画白色椭圆
        return bm
    }

    /**
     * Only down and move are handled, and every event returns true so the view keeps receiving the
     * moves of a gesture. A move before pushBitmap fails on a !! and is caught, leaving the scroll
     * unchanged.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            val action = event.action
            val curX = event.x
            val curY = event.y
            when (action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_MOVE -> {
                    // Finger movement since the previous event. Scrolling by its negative makes
                    // the content follow the finger: moving from x=300 to 320 gives deltaX 20 and
                    // a scroll of -20.
                    val deltaX = curX - lastX
                    val deltaY = curY - lastY
                    lastX = curX
                    lastY = curY
                    curScrollX += (scrollX - lastScrollX).toFloat()
                    curScrollY += (scrollY - lastScrollY).toFloat()
                    lastScrollX = scrollX
                    lastScrollY = scrollY
                    Log.d("winter", "scrollX:$scrollX")
                    Log.d("winter", "scrollY:$scrollY")
                    Log.d("winter", "curScrollX:$curScrollX")
                    Log.d("winter", "curScrollY:$curScrollY")
                    Log.d("winter", "lastScrollX:$lastScrollX")
                    Log.d("winter", "lastScrollY:$lastScrollY")
                    // Map at least as tall as the available area, so both axes scroll. The
                    // branches test whether the window has passed the left edge (curScrollX <
                    // width), the right edge (> mapWidth), the top (curScrollY < height) or the
                    // bottom (> mapHeight). A passed edge is pinned while the other axis follows
                    // the drag.
                    if (mapHeight!!.toFloat() >= mapScreenHeight!!) {
                        if (curScrollX < width && curScrollY < height) {
                            scrollBy(0, 0)
                            // Assigning scrollX and scrollY moves the view to that absolute
                            // offset, so these assignments fix the final position whatever
                            // scrollBy did. The last* and cur* fields are reset to match, so the
                            // next scroll delta starts from zero.
                            scrollX = 0
                            scrollY = 0
                            lastScrollX = 0
                            lastScrollY = 0
                            curScrollX = width.toFloat()
                            curScrollY = height.toFloat()
                        } else if (curScrollX < width && curScrollY > mapHeight!!) {
                            scrollBy(0, tailY!!)
                            scrollX = 0
                            scrollY = tailY!!
                            lastScrollX = 0
                            lastScrollY = tailY!!
                            curScrollX = width.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY < height) {
                            scrollBy(tailX!!, 0)
                            scrollX = tailX!!
                            scrollY = 0
                            lastScrollX = tailX!!
                            lastScrollY = 0
                            curScrollX = mapWidth!!.toFloat()
                            curScrollY = height.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY > mapHeight!!) {
                            scrollBy(tailX!!, tailY!!)
                            scrollX = tailX!!
                            scrollY = tailY!!
                            lastScrollX = tailX!!
                            lastScrollY = tailY!!
                            curScrollX = mapWidth!!.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX < width && curScrollY >= height && curScrollY <= mapHeight!!) {
                            scrollBy(0, -deltaY.toInt())
                            scrollX = 0
                            lastScrollX = 0
                            curScrollX = width.toFloat()
                        } else if (curScrollY < height && curScrollX >= width && curScrollX <= mapWidth!!) {
                            scrollBy(-deltaX.toInt(), 0)
                            scrollY = 0
                            lastScrollY = 0
                            curScrollY = height.toFloat()
                        } else if (curScrollY > mapHeight!! && curScrollX >= width && curScrollX <= mapWidth!!) {
                            scrollBy(-deltaX.toInt(), tailY!!)
                            scrollY = tailY!!
                            lastScrollY = tailY!!
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY >= height && curScrollY <= mapHeight!!) {
                            scrollBy(tailX!!, -deltaY.toInt())
                            scrollX = tailX!!
                            lastScrollX = tailX!!
                            curScrollX = mapWidth!!.toFloat()
                        } else {
                            scrollBy(-deltaX.toInt(), -deltaY.toInt())
                        }
                    } else {
                        // Map shorter than the available area, so the view is as tall as the map
                        // and vertical scroll is held at 0. Only horizontal drags move it, and
                        // curScrollY is kept at mapHeight, which equals height here.
                        if (curScrollX < width && curScrollY < height) {
                            scrollBy(0, 0)
                            scrollX = 0
                            scrollY = 0
                            lastScrollX = 0
                            lastScrollY = 0
                            curScrollX = width.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX < width && curScrollY > mapHeight!!) {
                            scrollBy(0, 0)
                            scrollX = 0
                            scrollY = 0
                            lastScrollX = 0
                            lastScrollY = 0
                            curScrollX = width.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY < height) {
                            scrollBy(tailX!!, 0)
                            scrollX = tailX!!
                            scrollY = 0
                            lastScrollX = tailX!!
                            lastScrollY = 0
                            curScrollX = mapWidth!!.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY > mapHeight!!) {
                            scrollBy(tailX!!, 0)
                            scrollX = tailX!!
                            scrollY = 0
                            lastScrollX = tailX!!
                            lastScrollY = 0
                            curScrollX = mapWidth!!.toFloat()
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX < width && curScrollY >= height && curScrollY <= mapHeight!!) {
                            scrollBy(0, 0)
                            scrollX = 0
                            lastScrollX = 0
                            curScrollX = width.toFloat()
                        } else if (curScrollY < height && curScrollX >= width && curScrollX <= mapWidth!!) {
                            scrollBy(-deltaX.toInt(), 0)
                            scrollY = 0
                            lastScrollY = 0
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollY > mapHeight!! && curScrollX >= width && curScrollX <= mapWidth!!) {
                            scrollBy(-deltaX.toInt(), 0)
                            scrollY = 0
                            lastScrollY = 0
                            curScrollY = mapHeight!!.toFloat()
                        } else if (curScrollX > mapWidth!! && curScrollY >= height && curScrollY <= mapHeight!!) {
                            scrollBy(tailX!!, 0)
                            scrollX = tailX!!
                            lastScrollX = tailX!!
                            curScrollX = mapWidth!!.toFloat()
                        } else {
                            // Within the horizontal limits: only the horizontal drag is applied.
                            scrollBy(-deltaX.toInt(), 0)
                        }
                    }
                }
                // Recording the touch-down point makes the first move's delta start there, not at
                // the end of the previous gesture.
                MotionEvent.ACTION_DOWN -> {
                    lastX = curX
                    lastY = curY
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Call this after the view has its final width, since tailX and the seeded curScrollX use the
     * current width. The edge positions are seeded as if the view were unscrolled.
     */
    fun pushBitmap(
        map: Bitmap,
        nodeX: Float,
        nodeY: Float,
        avatar: Bitmap
    ) {
        mapWidth = map.width
        mapHeight = map.height
        Log.d("winter", "mapWidth:$mapWidth")
        Log.d("winter", "mapHeight:$mapHeight")
        this.map = map
        this.nodeX = nodeX
        this.nodeY = nodeY
        this.avatar = avatar

        curScrollX = width.toFloat()
        curScrollY = height.toFloat()
        tailX = mapWidth!! - width
        mapScreenHeight = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() - SizeUtils.dp2px(
            44F
        ).toFloat()

        // Negative when the map is shorter than the available area; onTouchEvent then takes its
        // other branch, which never reads tailY.
        tailY = (mapHeight!!.toFloat() - mapScreenHeight!!).toInt()
        // requestLayout remeasures with the new map size, and invalidate redraws the map and
        // avatar.
        requestLayout()
        invalidate()
    }
}
