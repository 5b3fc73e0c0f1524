/*
 * Horizontal pill-shaped progress bar: a full-width track in a fixed color, with a fill in the
 * main color drawn over it from the left. Both setters keep progress within 0 to mMax, and each
 * change triggers a redraw.
 */
package com.velterio.libcommon.view;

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
 * 水平圆角进度条，进度 0 到 max（默认 100）
 */
public class ZzHorizontalProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMax = 100;
    private int mProgress;

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    public void setMax(int max) {
        mMax = max;
        // Lowering the max re-clamps the stored progress, so max 50 turns progress 80 into 50.
        mProgress = Math.max(0, Math.min(mProgress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The shared rect is reset on each draw, because the fill step below narrows its right
        // edge.
        mRect.set(0, 0, getWidth(), h);
        mPaint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        // Float division scales the fill to the view width; width 300 with progress 25 of 100
        // gives a right edge of 75.
        mRect.right = getWidth() * mProgress / (float) mMax;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.main_color));
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
    }
}
