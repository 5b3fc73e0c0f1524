/*
 * Shows a vertical list of text items as a pop-up next to a touch point, choosing the side and
 * direction so the list stays on screen. The constructor copies the items, builds and measures the
 * list once, and sizes the window to that measurement. show then places the window using the touch
 * point, the measured size and the screen size. Item clicks reach the caller only after
 * setOnItemClickListener attaches handlers to the built views, and each click dismisses the menu
 * first.
 */
package com.velterio.im.chat.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.velterio.im.R;
import com.velterio.im.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MsgPopMenu extends PopupWindow {

    /**
     * Offsets given to showAtLocation are measured from the top-left of the window.
     */
    private final int ANCHORED_GRAVITY = Gravity.START | Gravity.TOP;

    private Context context;
    private int clickX;
    private int clickY;
    /**
     * Compared as screen width in x and screen height in y when choosing where the menu opens.
     */
    private Point screenPoint;

    private View view;

    private LinearLayout menuLayout;
    private int menuWidth;
    private int menuHeight;

    private List<String> menuItemList = new ArrayList<String>();

    private final int VERTICAL_OFFSET;
    private final int DEFAULT_MENU_WIDTH;

    private OnItemClickListener onItemClickListener;

    public MsgPopMenu(Context context, Point point, List<String> menuContent) {
        super(context);
        // The context must be an Activity or this cast throws. Its content view serves as the
        // parent for showAtLocation.
        this.view = ((Activity) context).findViewById(android.R.id.content);
        this.clickX = point.x;
        this.clickY = point.y;

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background lets outside touches dismiss the pop-up on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        this.context = context;

        this.VERTICAL_OFFSET = SizeUtils.dp2px(10);
        this.DEFAULT_MENU_WIDTH = SizeUtils.dp2px(80);

        this.screenPoint = ScreenUtil.getScreenMetrics(context);

        // A null list throws here, which happens when the Builder's content was never set.
        menuItemList.addAll(menuContent);

        generateLayout();

    }

    /**
     * Creates one TextView per item in list order, so a child's index equals the position later
     * passed to the listener.
     */
    private void generateLayout() {
        menuLayout = new LinearLayout(context);
        menuLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_shadow));
        menuLayout.setOrientation(LinearLayout.VERTICAL);

        int padding = SizeUtils.dp2px(12);

        for (int i = 0; i < menuItemList.size(); i++) {
            TextView textView = new TextView(context);

            textView.setClickable(true);
            textView.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.selector_msg_pop_item));
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.START | Gravity.CENTER);
            textView.setMinWidth(DEFAULT_MENU_WIDTH);
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);

            textView.setText(menuItemList.get(i));

            if (onItemClickListener != null) {
                textView.setOnClickListener(new ItemOnClickListener(i));
            }
            menuLayout.addView(textView);
        }

        // UNSPECIFIED lets the list take its natural size. That size becomes the window size and
        // drives placement in show.
        final int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        menuLayout.measure(measureSpec, measureSpec);

        menuWidth = menuLayout.getMeasuredWidth();
        menuHeight = menuLayout.getMeasuredHeight();

        setContentView(menuLayout);

        setWidth(menuWidth);
        setHeight(menuHeight);
    }


    /**
     * Does nothing if the menu is already open. Example: on a 1080x1920 screen, a touch at (900,
     * 1800) with a menu 300 high lies on the right half. Since 1800 + 300 is not below 1920, the
     * menu opens up and to the left, ending at the touch point.
     */
    public void show() {
        if (isShowing()) {
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setBackgroundDrawable(new BitmapDrawable());
        }

        // A touch exactly on the middle counts as the left half, so the menu extends rightward
        // from it.
        if (clickX <= screenPoint.x / 2) {
            if (clickY + menuHeight < screenPoint.y) {
                setAnimationStyle(R.style.pop_animation_top_left);
                showAtLocation(view, ANCHORED_GRAVITY, clickX, clickY + VERTICAL_OFFSET);
            } else {
                setAnimationStyle(R.style.pop_animation_bottom_left);
                showAtLocation(view, ANCHORED_GRAVITY, clickX, clickY - menuHeight - VERTICAL_OFFSET);
            }
        } else {
            if (clickY + menuHeight < screenPoint.y) {
                setAnimationStyle(R.style.pop_animation_top_right);
                showAtLocation(view, ANCHORED_GRAVITY, clickX - menuWidth, clickY + VERTICAL_OFFSET);
            } else {
                setAnimationStyle(R.style.pop_animation_bottom_right);
                showAtLocation(view, ANCHORED_GRAVITY, clickX - menuWidth, clickY - menuHeight - VERTICAL_OFFSET);
            }
        }

    }


    /**
     * Call this after construction; without it, items stay clickable but run no handler. Each call
     * replaces every item's handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

        if (onItemClickListener != null) {
            for (int i = 0; i < menuLayout.getChildCount(); i++) {
                menuLayout.getChildAt(i).setOnClickListener(new ItemOnClickListener(i));
            }
        }
    }


    private class ItemOnClickListener implements View.OnClickListener {

        private int position;

        private ItemOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dismisses before calling back, even when no listener is set.
            MsgPopMenu.this.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onClick(v, position);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(View v, int Position);
    }


    /**
     * Nothing has a default: build passes point and content as given, and the constructor
     * dereferences both.
     */
    public static class Builder {
        private Context context;
        private Point point;
        private List<String> content;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPoint(Point point) {
            this.point = point;
            return this;
        }

        public Builder setContent(List<String> content) {
            this.content = content;
            return this;
        }

        public MsgPopMenu build() {
            return new MsgPopMenu(context, point, content);
        }
    }
}
