/*
 * Custom-drawn on/off switch: a pill-shaped track with a white knob that sits on the left when off
 * and on the right when on. A tap flips mOpen through performClick and then notifies the
 * SlideListener of the new state. setState changes the state silently and only redraws. The
 * default size is 50x28 dp.
 */
package com.velterio.libcommon.uibase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velterio.libcommon.R;

/**
 * 开关按钮：点击切换开/关并回调 SlideListener
 */
public class ToggleButton extends View {

    public interface SlideListener {
        void open();

        void close();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpen;
    private SlideListener mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets the View's own touch handling turn a tap into performClick.
        setClickable(true);
    }

    public void setState(boolean open) {
        mOpen = open;
        invalidate();
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state is flipped first, so open() fires for an off-to-on tap and close() for an
        // on-to-off tap.
        setState(!mOpen);
        if (mListener != null) {
            if (mOpen) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
        // The super call runs any OnClickListener after the SlideListener callback and returns
        // whether a listener handled the click.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize honors an exact spec and caps the default at an at-most spec; at density 2
        // the default is 100x56 px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        // The track uses the main color when open and a fixed color when closed, and its corner
        // radius of half the height makes its ends fully round.
        mPaint.setColor(mOpen ? ContextCompat.getColor(getContext(), R.color.main_color) : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob radius is 2 px less than half the height, which leaves a thin rim; with h 56
        // and w 100 the radius is 26 and the center sits at x 28 when off or 72 when on.
        float r = h / 2 - 2;
        canvas.drawCircle(mOpen ? w - h / 2 : h / 2, h / 2, r, mPaint);
    }
}
