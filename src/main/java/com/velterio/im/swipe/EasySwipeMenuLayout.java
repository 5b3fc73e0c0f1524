/*
 * Swipe-to-reveal row. The first child fills the row's width and the second is laid out just past
 * its right edge, outside the visible bounds. A horizontal drag past the touch slop is taken from
 * the children by onInterceptTouchEvent. onTouchEvent then scrolls the whole layout left by up to
 * the menu's width, and on release snaps it fully open or closed.
 */
package com.velterio.im.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左滑显示右侧菜单的条目：第一个子View为内容，第二个为菜单(放在内容右侧)
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private boolean supportMove = true;
    /**
     * Where the gesture began, used for the slop test, while lastX is the previous move position,
     * used for step-by-step scrolling.
     */
    private float downX;
    private float lastX;
    private boolean dragging;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSupportMove(boolean supportMove) {
        this.supportMove = supportMove;
        if (!supportMove) {
            // Turning swiping off also closes an open menu at once.
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        // Zero with fewer than two children, which clamps scrolling at 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidth = i == 0 ? getChildMeasureSpec(widthMeasureSpec, 0, lp.width)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The layout's own width is the content's width only, so the menu lies outside it and
        // shows only when scrolled.
        setMeasuredDimension(resolveSize(getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit side by side from x=0, ignoring padding: content 360px wide and a 160px
            // menu give the menu bounds 360 to 520.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!supportMove) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        // Once this returns true, the rest of the gesture goes to onTouchEvent instead of the
        // children.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!supportMove) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming DOWN keeps the following events coming here when no child consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving left raises scrollX: scrollX 0, lastX 300 and x 250 give 50, clamped to
                // the range 0 to menuWidth. On the first move after interception, lastX still
                // holds the DOWN position, so that step includes the slop distance.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = ev.getX();
                return true;
            // The comparison is strictly greater than half, so with a 160px menu a scrollX of 81
            // opens fully while 80 closes.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过一半展开，否则收起
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
