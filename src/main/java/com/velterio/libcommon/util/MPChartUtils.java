/*
 * Sets up MPAndroidChart views in fixed styles and loads data into them: a single-series bar
 * chart, two line charts, a pie chart and a two-part stacked bar chart. Each static method styles
 * the chart it is given. When its input list is null or empty, it shows a no-data message and
 * returns early. Otherwise it builds or refills one data set, wraps it in the chart's data object,
 * attaches it and calls invalidate to redraw. The bar and line methods install an x-axis formatter
 * that maps x positions to entries of the label list, and they pass that same formatter to the
 * MyMarkerView set as the chart's marker. The methods change only the chart passed in and keep no
 * state of their own.
 */
package com.velterio.libcommon.util;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.velterio.libcommon.R;
import com.velterio.libcommon.view.MyMarkerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表工具类
 */

public class MPChartUtils {

    /**
     * 单组数据柱状图样式
     *
     * @param context       上下文
     * @param mBarChart     控件
     * @param mCoumntLists  X轴标签
     * @param barEntryLists 柱子数据
     * @param type          类型标识，为"2"时不做初始缩放
     */
    public static void barChartSingleData(final Context context, final BarChart mBarChart, final List<String> mCoumntLists, List<BarEntry> barEntryLists, String type) {

        //重置图表数据与缩放状态
        mBarChart.clear();
        // clear() alone drops the data but keeps the viewport matrix. Resetting the touch matrix
        // and calling fitScreen and resetZoom also undo any earlier zoom, so the 1.7x zoom below
        // starts from scale 1 on every call instead of compounding (1.7, then 2.89, and so on).
        mBarChart.clearFocus();
        mBarChart.getViewPortHandler().getMatrixTouch().reset();
        mBarChart.fitScreen();
        mBarChart.resetZoom();
        // 不显示描述信息
        mBarChart.getDescription().setEnabled(false);
        //不显示说明信息
        Legend mBarLegend = mBarChart.getLegend();
        mBarLegend.setEnabled(false);
        //设置是否显示背景
        mBarChart.setDrawGridBackground(false);
        // 触摸启用
        mBarChart.setTouchEnabled(true);
        mBarChart.setDrawValueAboveBar(true);
        // The empty check comes after the reset, so a chart that showed data before is left blank
        // with the no-data text, and the axis, marker and animation setup below is skipped.
        if (barEntryLists == null || barEntryLists.size() == 0) {
            mBarChart.setNoDataText("暂无数据");
            mBarChart.invalidate();
            return;
        }
        // 摩擦速度
        /**
         * 代表阻力的摩擦系数，值越低，意味着释放后减速，速度越快。
         * 值0为不减速，一直滑动，直到数据结束。必须在0和1之间。
         */
        mBarChart.setDragDecelerationFrictionCoef(0.9f);
        // 设置轴是否可拖动
        /**
         * 启用/禁用图表上拖动手势。
         * （只有当“setTouchEnabled(…)
         * 设置为
         * true时才可以）
         */
        mBarChart.setDragEnabled(true);
        //拖动时不高亮
        mBarChart.setHighlightPerDragEnabled(false);
        //禁用双指同时缩放X、Y轴
        mBarChart.setPinchZoom(false);
        //X轴放大1.7倍
        if (!type.equals("2")) {
            // Scales X by 1.7 around the top-left pixel and leaves Y unchanged, so about 1/1.7 of
            // the range fits the width: 17 bars show about 10 at a time. type must be non-null
            // here, and type "2" keeps the whole range visible.
            mBarChart.zoom(1.7f, 1, 0, 0);
            //启用/禁用双指放大/缩小。
            mBarChart.setScaleEnabled(true);
        }
        // 设置动画效果
        mBarChart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine,
                Easing.EasingOption.EaseInSine);
        // Granularity is off, so labels can fall at fractional x values; the formatter's int cast
        // truncates them, so x = 1.5 shows the label of index 1.
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);  //设置X轴线 是否显示
        // 不限制标签间隔粒度
        xAxis.setGranularityEnabled(false);
        //不避免首尾标签被裁切
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            /**
             * Axis valueFormatter 用于X轴
             */
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an x position to a column label and wraps with the remainder: with 7
                // labels, x = 8 gives index 8 % 7 = 1. With bars at x = 0..n-1 and n labels, each
                // bar gets its own label.
                return mCoumntLists.get((int) value % mCoumntLists.size());
            }
        });
        YAxis leftAxis = mBarChart.getAxisLeft();
        YAxis rightAxis = mBarChart.getAxisRight();
        //设置y轴从0开始
        leftAxis.setAxisMinimum(0f);
        // The minimum is set on both axes because a data set is drawn against one of them. Even
        // though both axes are disabled below, the zero minimum keeps bars rising from 0 instead
        // of from the smallest value.
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.color_979797));
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);
        // The marker gets the same x formatter and the type flag the caller passed in.
        MyMarkerView mv = new MyMarkerView(context,
                xAxis.getValueFormatter(), type);
        mv.setChartView(mBarChart); // For bounds control
        mBarChart.setMarker(mv); // Set the marker to the chart
        BarDataSet set;
        set = new BarDataSet(barEntryLists, "");
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Rounds half up to a whole number, so 12.5 becomes "13"; concatenating with ""
                // turns the long into text.
                return Math.round(value) + "";
            }
        });
        set.setColors(new int[]{context.getResources().getColor(R.color.color_C7C7C7)});
        set.setHighLightColor(context.getResources().getColor(R.color.main_color));
        //不显示柱子的顶部数值
        set.setDrawValues(false);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData barData = new BarData(dataSets);
        // BarData.setDrawValues applies to every data set it holds, so it overrides the set's own
        // false and the rounded values are drawn, above the bars because of setDrawValueAboveBar.
        barData.setDrawValues(true);
        // Width is in x units: with bars one unit apart, 0.8 leaves a 0.2 gap between neighbours.
        barData.setBarWidth(0.8f);
        mBarChart.setData(barData);
        // Pads the x range by half a bar width at each end so the first and last bars are not cut
        // in half at the edges.
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
    }

    /**
     * 设置折线图背景透明 ，折线颜色 , 选中点击事件
     */

    public static void initLineDataColorBgStyle(final Context context, final LineChart mLineChart, final List<String> xNodeList, List<Entry> lineEntryLists) {
        //不显示描述信息
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDrawGridBackground(true);
        //启动触摸手势
        mLineChart.setTouchEnabled(true);
        //拖动减速摩擦系数
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        /**
         * 启用/禁用图表上拖动手势。
         * （只有当“setTouchEnabled(…)
         * 设置为
         * true时才可以）
         */
        mLineChart.setDragEnabled(true);

        //启用/禁用双指放大/缩小。
        mLineChart.setScaleEnabled(true);
        //隐藏线描述
        Legend mLineLegend = mLineChart.getLegend();
        mLineLegend.setEnabled(false);
        //设置是否显示背景
        mLineChart.setDrawGridBackground(false);
        //拖动时高亮
        mLineChart.setHighlightPerDragEnabled(true);
        /**  启用双指同时缩放X、Y轴.  */
        mLineChart.setPinchZoom(true);
        // Unlike the bar methods, this one calls clear() only on the empty path and never resets
        // the zoom, so an existing viewport carries over when new data is set.
        if (lineEntryLists == null || lineEntryLists.size() == 0) {
            mLineChart.setNoDataText("暂无数据");
            mLineChart.clear();
            mLineChart.invalidate();
            return;
        }
        //折线图大小放大动画
        mLineChart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine,
                Easing.EasingOption.EaseInSine);
        //设置X轴 横坐标名称显示位置
        // 底部
        XAxis xAxis01 = mLineChart.getXAxis();
        xAxis01.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置网格线是否显示
        xAxis01.setDrawGridLines(false);
        xAxis01.setDrawLabels(true);  //setDrawLabels 设置X轴值是否显示
        xAxis01.setGranularityEnabled(false);
        // 显示个数
        if (xNodeList.size() < 8) {
            // With fewer than 8 labels, forces exactly that many axis labels, spread evenly from
            // axis minimum to maximum; 5 nodes at x = 0..4 get one label on each integer. With 8
            // or more, the library picks the count.
            xAxis01.setLabelCount(xNodeList.size(), true);
        }

        xAxis01.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //超出范围的坐标不显示标签
                if (value < 0 || value > xNodeList.size() - 1) {
                    // Positions outside 0..size-1 get an empty label, so padding or zooming past
                    // the data shows no text. Inside the range the value is truncated: with 5
                    // nodes, 2.7 maps to index 2, while 4.3 is above 4 and stays blank.
                    return "";
                } else {
                    return xNodeList.get((int) value) + "";
                }

            }
        });
        // 设置坐标轴颜色
        xAxis01.setAxisLineColor(context.getResources().getColor(R.color.text_default));

        YAxis y11 = mLineChart.getAxisLeft();
        YAxis y12 = mLineChart.getAxisRight();
        y12.setEnabled(false);
        y11.setAxisLineColor(context.getResources().getColor(R.color.text_default));
        // The left axis starts at 0 so the curve's baseline does not move with the smallest value.
        y11.setAxisMinimum(0f);



        // 初始化线
        LineDataSet set1 = new LineDataSet(lineEntryLists, "");
        // 显示样式
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);  //设置折线样式
        // 线条颜色
        set1.setColors(new int[]{context.getResources().getColor(R.color.main_color)});
        // Point labels round half up to whole numbers and hide zero. The test uses the raw value,
        // so 0 shows nothing while 0.4 still shows "0".
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value == 0) {
                    return "";
                } else {
                    return Math.round(value) + "";
                }
            }
        });
        y11.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // DecimalFormat("#") prints no decimals and rounds half-even, unlike the
                // Math.round used for point labels: 2.5 shows as "2" and 3.5 as "4". The 0 tick is
                // left blank, so the origin has no label.
                DecimalFormat df = new DecimalFormat("#");
                if (value == 0.0) {
                    return "";
                } else {
                    return df.format(value) + "";
                }

            }
        });


        //设置折线数值显示

        set1.setDrawValues(true);

        set1.setDrawCircleHole(false);

        set1.setLineWidth(2f);

        set1.setCircleColor(context.getResources().getColor(R.color.main_color));

        set1.setDrawCircles(true);

        set1.setCircleRadius(3f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);

        //点击事件会出现数据内容框

        MyMarkerView mv = new MyMarkerView(context, xAxis01.getValueFormatter());

        // For bounds control

        mv.setChartView(mLineChart);

        mLineChart.setMarker(mv); // Set the marker to the chart

        //设置数据

        LineData lineData = new LineData(dataSets);

        mLineChart.setData(lineData);

        mLineChart.invalidate();

    }

    /**
     * Same setup as initLineDataColorBgStyle, except that with more than 10 x labels the chart
     * first returns to scale 1 and then doubles its X scale.
     */
    public static void initLineDataColorBgStyle2(final Context context, final LineChart mLineChart, final List<String> xNodeList, List<Entry> lineEntryLists) {
        //不显示描述信息
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setDrawGridBackground(true);
        //启动触摸手势
        mLineChart.setTouchEnabled(true);
        //拖动减速摩擦系数
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        /**
         * 启用/禁用图表上拖动手势。
         * （只有当“setTouchEnabled(…)
         * 设置为
         * true时才可以）
         */
        mLineChart.setDragEnabled(true);

        //启用/禁用双指放大/缩小。
        mLineChart.setScaleEnabled(true);
        //隐藏线描述
        Legend mLineLegend = mLineChart.getLegend();
        mLineLegend.setEnabled(false);
        //设置是否显示背景
        mLineChart.setDrawGridBackground(false);
        //拖动时高亮
        mLineChart.setHighlightPerDragEnabled(true);
        /**  启用双指同时缩放X、Y轴.  */
        mLineChart.setPinchZoom(true);
        // An empty list returns before fitScreen is reached, so any earlier zoom is left as it
        // was.
        if (lineEntryLists == null || lineEntryLists.size() == 0) {
            mLineChart.setNoDataText("暂无数据");
            mLineChart.clear();
            mLineChart.invalidate();
            return;
        }

        //标签较多时X轴放大2倍
        if (xNodeList.size() > 10) {
            // Doubles the X scale so that about half the points fit across the width; 20 labels
            // show roughly 10 at a time. The scale is reset first, so it does not build on
            // whatever zoom the chart already has.
            mLineChart.fitScreen();
            mLineChart.zoom(2f, 1, 0, 0);
        }


        //折线图大小放大动画
        mLineChart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine,
                Easing.EasingOption.EaseInSine);
        //设置X轴 横坐标名称显示位置
        // 底部
        XAxis xAxis01 = mLineChart.getXAxis();
        xAxis01.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置网格线是否显示
        xAxis01.setDrawGridLines(false);
        xAxis01.setDrawLabels(true);  //setDrawLabels 设置X轴值是否显示
        xAxis01.setGranularityEnabled(false);
        // 显示个数
        if (xNodeList.size() < 8) {
            xAxis01.setLabelCount(xNodeList.size(), true);
        }

        xAxis01.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {


                //超出范围的坐标不显示标签

                if (value < 0 || value > xNodeList.size() - 1) {
                    return "";
                } else {
                    return xNodeList.get((int) value) + "";
                }
            }
        });
        // 设置坐标轴颜色
        xAxis01.setAxisLineColor(context.getResources().getColor(R.color.text_default));

        YAxis y11 = mLineChart.getAxisLeft();
        YAxis y12 = mLineChart.getAxisRight();
        y12.setEnabled(false);
        y11.setAxisLineColor(context.getResources().getColor(R.color.text_default));
        y11.setAxisMinimum(0f);



        // 初始化线
        LineDataSet set1 = new LineDataSet(lineEntryLists, "");
        // 显示样式
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);  //设置折线样式
        // 线条颜色
        set1.setColors(new int[]{context.getResources().getColor(R.color.main_color)});
        set1.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                if (value == 0) {
                    return "";
                } else {
                    return Math.round(value) + "";
                }
            }
        });
        y11.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat df = new DecimalFormat("#");
                if (value == 0.0) {
                    return "";
                } else {
                    return df.format(value) + "";
                }

            }
        });


        //设置折线数值显示

        set1.setDrawValues(true);

        set1.setDrawCircleHole(false);

        set1.setLineWidth(2f);

        set1.setCircleColor(context.getResources().getColor(R.color.main_color));

        set1.setDrawCircles(true);

        set1.setCircleRadius(3f);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        dataSets.add(set1);

        //点击事件会出现数据内容框

        MyMarkerView mv = new MyMarkerView(context, xAxis01.getValueFormatter());

        // For bounds control

        mv.setChartView(mLineChart);

        mLineChart.setMarker(mv); // Set the marker to the chart

        //设置数据

        LineData lineData = new LineData(dataSets);

        mLineChart.setData(lineData);

        mLineChart.invalidate();
    }

    /**
     * @desc:显示饼状图
     * @param:[context, mPieChart, mPieEntryList, type]	[上下文、需要显示的控件、数据、类型]
     * @return:void
     */
    public static void initPieChartDataStyle(final Context context, PieChart mPieChart, final List<PieEntry> mPieEntryList, final String type) {


        // The 3-unit offsets on every side are set before the empty check, so they apply even when
        // only the no-data text is shown.
        mPieChart.setExtraOffsets(3f, 3f, 3f, 3f);
        if (mPieEntryList == null || mPieEntryList.size() == 0) {
            mPieChart.setNoDataText("暂无数据");
            mPieChart.clear();
            mPieChart.invalidate();
            return;
        }


        Legend l = mPieChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);

        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);


        PieDataSet pieDataSet = new PieDataSet(mPieEntryList, "");
        // The two colors alternate across slices in entry order: slices 0 and 2 get color_227DDA
        // and slice 1 gets color_5B9EE3. Value labels are drawn outside their slices.
        pieDataSet.setColors(new int[]{context.getResources().getColor(R.color.color_227DDA), context.getResources().getColor(R.color.color_5B9EE3)});
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData pieData = new PieData(pieDataSet);
        pieData.setValueTextSize(12f);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setDrawValues(true);
        mPieChart.setData(pieData);

        // 设置饼状图描述
        Description description = new Description();
        //设置数值格式为 百分比
        pieData.setValueFormatter(new PercentFormatter());
        description.setText("");
        mPieChart.setDescription(description);
        // A hole radius and transparent circle of 0 draw a solid pie instead of a ring.
        mPieChart.setHoleRadius(0f);
        mPieChart.setTransparentCircleRadius(0f);
        // Passing null clears any highlight left over from earlier data.
        mPieChart.highlightValues(null);
        mPieChart.invalidate();
    }

    /**
     * 堆叠图  两种颜色
     *
     * @param context
     * @param mColumhart
     * @param mCoumntLists
     * @param mBarEntryLists
     * @param type
     */
    public static void initStackedBarData(final Context context, final BarChart mColumhart, final List<String> mCoumntLists, final List<BarEntry> mBarEntryLists, final String type) {

        //重置图表数据与缩放状态
        mColumhart.clear();
        // Same reset as barChartSingleData: the matrix reset, fitScreen and resetZoom restore
        // scale 1, so the 1.2x zoom below does not compound across calls.
        mColumhart.getDescription().setEnabled(false);
        mColumhart.getLegend().setEnabled(false);
        mColumhart.setDrawGridBackground(false);
        mColumhart.getViewPortHandler().getMatrixTouch().reset();
        mColumhart.fitScreen();
        mColumhart.resetZoom();
        mColumhart.setTouchEnabled(true);

        mColumhart.setDrawValueAboveBar(true);
        // The no-data path depends only on the label list; the entry list is not checked here.
        if (mCoumntLists == null || mCoumntLists.size() == 0) {
            mColumhart.setNoDataText("暂无数据");
            mColumhart.invalidate();
            return;
        }


        // 摩擦速度

        mColumhart.setDragDecelerationFrictionCoef(0.9f);
        // 设置轴是否可拖动

        mColumhart.setDragEnabled(true);

        mColumhart.setScaleEnabled(true);

        //拖动时高亮

        mColumhart.setHighlightPerDragEnabled(true);

        //启用双指同时缩放X、Y轴

        mColumhart.setPinchZoom(true);

        // 设置动画效果
        mColumhart.animateXY(1500, 1500, Easing.EasingOption.EaseInSine,
                Easing.EasingOption.EaseInSine);


        XAxis xAxis = mColumhart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);  //设置X轴线 是否显示
        // 不限制标签间隔粒度
        xAxis.setGranularityEnabled(false);
        //不避免首尾标签被裁切
        xAxis.setAvoidFirstLastClipping(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            /**
             * Axis valueFormatter 用于X轴
             */
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Same wrap-around lookup as the single-bar chart: x = 9 with 7 labels shows label
                // 2.
                return mCoumntLists.get((int) value % mCoumntLists.size());
            }
        });



        YAxis leftAxis = mColumhart.getAxisLeft();
        YAxis rightAxis = mColumhart.getAxisRight();
        //设置y轴从0开始
        leftAxis.setAxisMinimum(0f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisLineColor(context.getResources().getColor(R.color.color_979797));
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        MyMarkerView mv = new MyMarkerView(context,
                xAxis.getValueFormatter(), type);
        mv.setChartView(mColumhart); // For bounds control
        mColumhart.setMarker(mv); // Set the marker to the chart
        BarDataSet set;

        if (mColumhart.getData() != null && mColumhart.getData().getDataSetCount() > 0) {
            set = (BarDataSet) mColumhart.getData().getDataSetByIndex(0);

            set.setValues(mBarEntryLists);

            if (mCoumntLists != null && mCoumntLists.size() <= 6) {
                mColumhart.getXAxis().setLabelCount(mCoumntLists.size(), false);
            }

            mColumhart.getData().notifyDataChanged();
            mColumhart.getData().setBarWidth(0.9f);

            mColumhart.notifyDataSetChanged();
        } else {

            // With two values per bar, colors go by stack position: the first value uses
            // color_dbdbdb and the second color_227DDA, matching the two stack labels in order.
            set = new BarDataSet(mBarEntryLists, "");
            //关闭柱子顶部数字显示
            set.setDrawValues(false);
            //关闭柱子图标显示
            set.setDrawIcons(false);
            set.setColors(new int[]{context.getResources().getColor(R.color.color_dbdbdb), context.getResources().getColor(R.color.color_227DDA)});

            String[] sleeps = new String[]{"深睡时间", "浅睡时间"};
            //设置栈标签
            set.setStackLabels(sleeps);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.9f);
            mColumhart.setData(data);

            // Up to 6 columns request one label each without forcing even spacing; with more
            // columns, the library chooses the label count.
            if (mCoumntLists != null && mCoumntLists.size() <= 6) {
                mColumhart.getXAxis().setLabelCount(mCoumntLists.size(), false);
            }

        }

        // type must be non-null. Any type except "4" zooms X by 1.2 around the top-left corner
        // after the data is set, so 12 columns show about 10 at once.
        if (!type.equals("4")) {
            //X轴放大1.2倍
            mColumhart.zoom(1.2f, 1, 0, 0);

            //启用/禁用双指放大/缩小。

            mColumhart.setScaleEnabled(true);
        }


        //是否应完全适合条形并标记为可能的条形大小。默认ON（true）

        mColumhart.setFitBars(true);

        mColumhart.invalidate();

    }


}
