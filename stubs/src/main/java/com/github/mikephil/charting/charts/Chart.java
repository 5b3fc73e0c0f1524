// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
// A chart keeps the data, axes, formatters and settings the code gives it and draws them plainly:
// the no-data text, or the data with the X labels from the X axis formatter. A tap highlights the
// nearest entry and shows the marker with it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected String mNoDataText = "No chart data available.";
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected MarkerView mMarker;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final RectF mExtraOffsets = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Only the text and the enabled flag are copied into the chart's own Description, unlike the
     * library, which keeps the given object, so its other settings are lost here.
     */
    public void setDescription(Description desc) {
        mDescription.setText(desc.getText());
        mDescription.setEnabled(desc.isEnabled());
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets.set(left, top, right, bottom);
    }

    /** No animation is run: the chart is drawn at once. */
    public void animateXY(int durationX, int durationY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        invalidate();
    }

    public void animateY(int durationY, Easing.EasingOption easing) {
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        if (mMarker != null && highs != null && highs.length > 0 && mData != null) {
            Entry e = entryForX(highs[0].getDataSetIndex(), highs[0].getX());
            if (e != null) mMarker.refreshContent(e, highs[0]);
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    protected Entry entryForX(int dataSetIndex, float x) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(dataSetIndex);
        Entry best = null;
        if (set != null) {
            for (Entry e : set.getValues()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
            }
        }
        return best;
    }

    /** The area the data is drawn in. */
    protected RectF contentRect() {
        float labels = 28f;
        return new RectF(getPaddingLeft() + mExtraOffsets.left, getPaddingTop() + mExtraOffsets.top,
                getWidth() - getPaddingRight() - mExtraOffsets.right, getHeight() - getPaddingBottom() - mExtraOffsets.bottom - labels);
    }

    /** The X value at a pixel of the content area, or NaN. */
    protected float xValueAt(float px) {
        return Float.NaN;
    }

    /** The pixel of a data point, for the marker. */
    protected MPPointF pixelOf(Entry e) {
        return new MPPointF(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return false;
        // Only a finished tap is handled. It highlights the entry of data set 0 nearest in X, with
        // no drag, zoom or selection callback, and a second tap does not clear the highlight, as
        // the library's tap does.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = xValueAt(event.getX());
            if (!Float.isNaN(x)) {
                Entry e = entryForX(0, x);
                if (e != null) highlightValues(new Highlight[]{new Highlight(e.getX(), 0)});
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setTextSize(24f);
        mPaint.setStyle(Paint.Style.FILL);
        if (isEmpty()) {
            mPaint.setColor(0xFF999999);
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        // The description and legend are kept but never drawn in this stub, unlike the library,
        // which draws both.
        drawData(canvas, contentRect());
        if (mMarker != null && mIndicesToHighlight != null && mIndicesToHighlight.length > 0) {
            Entry e = entryForX(mIndicesToHighlight[0].getDataSetIndex(), mIndicesToHighlight[0].getX());
            if (e != null) {
                MPPointF p = pixelOf(e);
                MPPointF off = mMarker.getOffset();
                canvas.save();
                canvas.translate(p.x + off.x, p.y + off.y);
                mMarker.draw(canvas);
                canvas.restore();
            }
        }
    }
}
