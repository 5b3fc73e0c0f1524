// Stand-in of MPAndroidChart 3.0.x (not served by a registry): only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.Collections;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet dataSet) {
        super(new java.util.ArrayList<>(Collections.singletonList(dataSet)));
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
