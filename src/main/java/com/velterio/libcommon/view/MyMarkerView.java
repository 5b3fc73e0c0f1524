/*
 * Formats the popup that MPAndroidChart shows when a user selects a chart point, choosing the text
 * by chart kind: line charts show an hourly average heart rate, pie charts show a label pair
 * carried on the entry, and bar charts show steps or sleep minutes depending on the type string
 * given at construction. Each selection reaches refreshContent, which fills the TextViews and then
 * lets the base MarkerView re-measure. getOffset then uses the measured size to place the popup
 * above the point.
 */
package com.velterio.libcommon.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.velterio.libcommon.R;

import java.text.DecimalFormat;

/**
 * One marker instance serves one chart, and its type string stays fixed after construction.
 */
public class MyMarkerView extends MarkerView{

    /**
     * xValue holds the main line of text for every chart kind. tv_value1 and tv_value2 are used
     * only by the sleep bar types, and only the three-argument constructor looks up tv_value2.
     */
    private TextView xValue, tv_value1, tv_value2, yValue3, yValue4, yValue5;

    private IAxisValueFormatter xAxisValueFormatter;
    /**
     * 运动天的标识
     */
    public static final String RUNNING_DAY_TYPE = "1";

    /**
     * 运动周的标识
     */
    public static final String RUNNING_WEEK_TYPE = "2";

    /**
     * 运动月的标识
     */
    public static final String RUNNING_MONTH_TYPE = "3";

    /**
     * 睡眠周的标识
     */
    public static final String SLEEP_WEEK_TYPE = "4";

    /**
     * 睡眠月的标识
     */
    public static final String SLEEP_MONTH_TYPE = "5";
    /**
     * The default value matches none of the five type constants, so a bar chart marker built with
     * the two-argument constructor never updates its text.
     */
    private String type = "";

    /**
     * The "#" pattern prints no fraction digits and rounds half-even, so 72.6 prints as "73" and
     * 72.5 as "72".
     */
    DecimalFormat format = new DecimalFormat("#");


    public MyMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter) {
        super(context, R.layout.common_view_my_marker);
        xValue = findViewById(R.id.tv_date);
        tv_value1 = findViewById(R.id.tv_value1);
        this.xAxisValueFormatter = xAxisValueFormatter;
    }

    /**
     * Use this constructor for bar charts, because the type picks the bar branch in
     * refreshContent.
     */
    public MyMarkerView(Context context, IAxisValueFormatter xAxisValueFormatter, String type) {
        super(context, R.layout.common_view_my_marker);
        xValue = findViewById(R.id.tv_date);
        tv_value1 = findViewById(R.id.tv_value1);
        tv_value2 = findViewById(R.id.tv_value2);
        this.xAxisValueFormatter = xAxisValueFormatter;
        this.type = type;
    }

    // 每次更新Entry内容时调用(你可以通过Highlight对象获得当前选中点的dataSetIndex)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The chart the marker is attached to decides which branch formats the entry.
        Chart chart = getChartView();
        if (chart instanceof LineChart) { // 加载心率的显示
            LineChart lineChart = (LineChart) chart;
            lineChart.getLineData().getDataSets();
            float heart = e.getY();
            // A zero reading is shown as the label with no value, not as "0".
            if (heart == 0) {
                // The formatter's text for x is followed by ":00", so an x label of "14" reads as
                // 14:00.
                xValue.setText("时间：" + xAxisValueFormatter.getFormattedValue(e.getX(), null) + ":00" +
                        "  平均心率：");
            } else {
                xValue.setText("时间：" + xAxisValueFormatter.getFormattedValue(e.getX(), null) + ":00" +
                        "  平均心率：" + format.format(heart) + "bmp");
            }
        } else if (chart instanceof PieChart) {
            // Pie entries must carry a String[] of at least two items, and items 0 and 1 are
            // joined with " : ". Other data leaves the previous text in place.
            Object data = e.getData();
            if (data instanceof String[]) {
                String[] datas = (String[]) data;
                xValue.setText(datas[0] + " : " + datas[1]);
            }
        } else if (chart instanceof BarChart) {
            BarChart barChart = (BarChart) chart;
            barChart.getBarData().getDataSets();
            //根据x轴的值 和当前选中的x轴下标 e.getX() 获取对应x轴的值

            String xAxisType = xAxisValueFormatter.getFormattedValue(e.getX(), null);
            float step = e.getY();
            float time = e.getX();
            if (type.equals(RUNNING_DAY_TYPE)) {
                //天运动
                long start = Math.round(time);
                long end = Math.round(time + 1);
                String startTimeStr = start + ":00";
                String endTimeStr = end + ":00";
                xValue.setText(startTimeStr + "至" + endTimeStr + " | " + Math.round(step) + "步");
            } else if (type.equals(RUNNING_WEEK_TYPE)) {
                //周运动
                xValue.setText(xAxisType + " | " + Math.round(step) + "步");
            } else if (type.equals(RUNNING_MONTH_TYPE)) {
                //月运动
                xValue.setText(xAxisType + " | " + Math.round(step) + "步");
            } else if (type.equals(SLEEP_WEEK_TYPE) || type.equals(SLEEP_MONTH_TYPE)) {
                // Sleep bars must be stacked BarEntry values with at least two stack parts. Part 0
                // is printed as light sleep in tv_value2 and part 1 as deep sleep in tv_value1.
                // The raw floats are printed, so 30 shows as "30.0".
                BarEntry barEntry = (BarEntry) e;
                float[] floats = barEntry.getYVals();
                tv_value1.setVisibility(View.VISIBLE);
                tv_value2.setVisibility(View.VISIBLE);
                xValue.setText("时间：" + xAxisValueFormatter.getFormattedValue(e.getX(), null));
                tv_value2.setText("浅睡时间：" + floats[0] + "分钟");
                tv_value1.setText("深睡时间：" + floats[1] + "分钟");
            }
        }
        // 这个必须调用
        super.refreshContent(e, highlight);
    }

    // 标记居中显示在选中点的上方
    @Override
    public MPPointF getOffset() {
        // Integer division halves the width, so a 200×80 marker gives (-100, -80), which centres
        // it horizontally and puts its bottom edge on the selected point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

}
