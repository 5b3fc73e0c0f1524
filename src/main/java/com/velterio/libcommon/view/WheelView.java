/*
 * Vertical picker built on ScrollView. setItems fills an inner LinearLayout with offset blank
 * rows, then one row per item, then offset blank rows again, and sizes the view to 2*offset+1
 * rows, so item i is centered when scrollY equals i*itemHeight. After a touch ends, scrollerTask
 * polls the scroll position until it settles, snaps to the nearest item through select and reports
 * it to the listener. selection is shared by select, the posted initial scroll and the getters.
 */
package com.velterio.libcommon.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示 offset*2+1 行，中间一行为选中项；手指抬起滚动停止后对齐到最近一项并回调
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    /**
     * Must be set before setItems, which uses it for the padding rows and the view height.
     */
    private int offset = 1;
    private int selection;
    /**
     * Row height: 40 dp converted to pixels in the constructor. Every conversion between index and
     * scroll position multiplies or divides by it.
     */
    private int itemHeight;
    private int lastScrollY;
    private OnWheelViewListener onWheelViewListener;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // While a fling is still moving, scrollY keeps changing, so the task reschedules
            // itself every 50 ms until two reads match.
            if (lastScrollY != getScrollY()) {
                lastScrollY = getScrollY();
                postDelayed(this, 50);
                return;
            }
            // With itemHeight 120 px, a settled scrollY of 190 gives 1.58, which rounds to index
            // 2.
            int index = Math.round(getScrollY() / (float) itemHeight);
            // Clamps into the item range. With an empty list the upper bound is -1 and the lower
            // bound lifts it back to 0, and the callback below is skipped.
            index = Math.max(0, Math.min(index, items.size() - 1));
            select(index);
            if (onWheelViewListener != null && !items.isEmpty()) {
                onWheelViewListener.onSelected(selection, items.get(selection));
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * May come before setItems; it is applied when the items are laid out.
     */
    public void setSeletion(int position) {
        this.selection = position;
        // With no items yet, only the index is stored; setItems applies it after layout, clamped
        // to the list.
        if (!items.isEmpty()) {
            select(position);
        }
    }

    public int getSeletedIndex() {
        return selection;
    }

    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(selection);
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        views.removeAllViews();
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        for (String item : items) {
            views.addView(createView(item));
        }
        for (int i = 0; i < offset; i++) {
            views.addView(createView(""));
        }
        // getLayoutParams must be non-null here, so the view needs params from XML or from a
        // parent before setItems. With offset 1 and 40 dp rows, the height becomes 120 dp.
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        setLayoutParams(getLayoutParams());
        // The scroll is posted so it runs after the new rows are laid out, because ScrollView
        // limits scrollTo to the child's current height.
        post(new Runnable() {
            @Override
            public void run() {
                select(Math.max(0, Math.min(selection, items.size() - 1)));
            }
        });
    }

    private TextView createView(String text) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setText(text);
        return tv;
    }

    private void select(int index) {
        selection = index;
        // Index and scroll position map one to one: index 2 scrolls to 2*itemHeight.
        scrollTo(0, index * itemHeight);
        lastScrollY = getScrollY();
        // Child views are shifted by the leading blank rows, so child index+offset is the selected
        // item and gets the first color, while every other row gets the second.
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == index + offset ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // -1 never equals a real scrollY, so the first run of the task always waits one more
            // 50 ms cycle before snapping.
            lastScrollY = -1;
            // Removing pending runs first leaves one polling chain active per gesture.
            removeCallbacks(scrollerTask);
            post(scrollerTask);
        }
        return super.onTouchEvent(ev);
    }
}
