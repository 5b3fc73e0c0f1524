// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
// Bar and line charts: X runs over the entries' X range (narrowed by the zoom), Y from the left axis minimum
// to the largest value; X labels come from the X axis formatter.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground = false;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mHighlightPerDragEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Multiplies the zoom by scaleX/scaleY around (x, y), as the real chart does on its touch matrix. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.getMatrixTouch().postScale(scaleX, scaleY, x, y);
        invalidate();
    }

    public void fitScreen() {
        mViewPortHandler.getMatrixTouch().reset();
        invalidate();
    }

    public void resetZoom() {
        fitScreen();
    }

    /** Half a unit of X room on each side (bars set it to half a bar). */
    protected float xSpace() {
        return 0f;
    }

    protected float visibleXMin() {
        return mData.getXMin() - xSpace();
    }

    protected float visibleXRange() {
        float range = mData.getXMax() - mData.getXMin() + 2 * xSpace();
        if (range <= 0) range = 1f;
        return range / Math.max(1f, mViewPortHandler.getScaleX());
    }

    protected float yMin() {
        Float min = mAxisLeft.getAxisMinimum();
        return min != null ? min : Math.min(0f, mData.getYMin());
    }

    protected float yMax() {
        float max = mData.getYMax();
        return max <= yMin() ? yMin() + 1f : max;
    }

    protected float px(RectF c, float x) {
        return c.left + (x - visibleXMin()) / visibleXRange() * c.width();
    }

    protected float py(RectF c, float y) {
        return c.bottom - (y - yMin()) / (yMax() - yMin()) * c.height();
    }

    @Override
    protected float xValueAt(float pixel) {
        RectF c = contentRect();
        return visibleXMin() + (pixel - c.left) / c.width() * visibleXRange();
    }

    @Override
    protected MPPointF pixelOf(Entry e) {
        RectF c = contentRect();
        return new MPPointF(px(c, e.getX()), py(c, e.getY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty() || !mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        RectF c = contentRect();
        mPaint.setColor(0xFF666666);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int x = (int) Math.ceil(mData.getXMin()); x <= mData.getXMax(); x++) {
            float p = px(c, x);
            if (p < c.left - 1 || p > c.right + 1) continue;
            canvas.drawText(mXAxis.getFormattedLabel(x), p, c.bottom + 24f, mPaint);
        }
    }
}
