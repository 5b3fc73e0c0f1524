// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mValues;
    protected String mLabel;
    protected int[] mColors = new int[]{0xFF8CEAFF};
    protected int mHighLightColor = 0xFFBBBB73;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected IValueFormatter mValueFormatter;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
    }

    @Override
    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public int getColor(int index) {
        return mColors[index % mColors.length];
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    /**
     * Only this flag is kept, so text in LineChart here is drawn with the line's paint, not the
     * data's value text size or color.
     */
    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public void setValueFormatter(IValueFormatter f) {
        // A null formatter clears the formatter here, unlike MPAndroidChart, which ignores null.
        mValueFormatter = f;
    }

    public IValueFormatter getValueFormatter() {
        // Gives null when none is set, unlike MPAndroidChart, which then gives its default
        // formatter.
        return mValueFormatter;
    }

    @Override
    public String getValueText(T entry, int dataSetIndex) {
        return mValueFormatter == null ? String.valueOf(entry.getY()) : mValueFormatter.getFormattedValue(entry.getY(), entry, dataSetIndex, null);
    }
}
