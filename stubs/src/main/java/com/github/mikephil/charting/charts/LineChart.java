// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas, RectF c) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            LineDataSet line = set instanceof LineDataSet ? (LineDataSet) set : null;
            mPaint.setColor(set.getColor(0));
            // Segments here are always straight lines between neighbouring entries, whatever the
            // set's Mode, unlike MPAndroidChart, which draws stepped and Bezier modes as curves or
            // steps.
            mPaint.setStrokeWidth(line != null ? line.getLineWidth() * 2 : 2f);
            Entry prev = null;
            for (Entry e : set.getValues()) {
                if (prev != null) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(px(c, prev.getX()), py(c, prev.getY()), px(c, e.getX()), py(c, e.getY()), mPaint);
                }
                mPaint.setStyle(Paint.Style.FILL);
                if (line != null && line.isDrawCirclesEnabled()) {
                    mPaint.setColor(line.getCircleColor());
                    canvas.drawCircle(px(c, e.getX()), py(c, e.getY()), line.getCircleRadius() * 2, mPaint);
                    mPaint.setColor(set.getColor(0));
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(set.getValueText(e, s), px(c, e.getX()), py(c, e.getY()) - 8f, mPaint);
                }
                prev = e;
            }
        }
    }
}
