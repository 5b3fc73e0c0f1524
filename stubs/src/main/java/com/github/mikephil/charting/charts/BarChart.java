// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
        invalidate();
    }

    @Override
    protected float xSpace() {
        // Without fit-bars this stub still pads half a unit on each side, unlike the library,
        // which then spans only the entries' own X range.
        return mFitBars && mData != null ? mData.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        float half = mData.getBarWidth() / 2f;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (BarEntry e : set.getValues()) {
                float left = px(c, e.getX() - half), right = px(c, e.getX() + half);
                float[] stack = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float base = 0f;
                // Segments are stacked end to end from zero, negatives included, unlike the
                // library, which stacks negative values downward apart from positive ones.
                for (int k = 0; k < stack.length; k++) {
                    mPaint.setColor(set.getColor(k));
                    canvas.drawRect(left, py(c, base + stack[k]), right, py(c, base), mPaint);
                    base += stack[k];
                }
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(0xFF333333);
                    float y = mDrawValueAboveBar ? py(c, e.getY()) - 4f : py(c, e.getY()) + 24f;
                    canvas.drawText(set.getValueText(e, s), (left + right) / 2f, y, mPaint);
                }
            }
        }
    }
}
