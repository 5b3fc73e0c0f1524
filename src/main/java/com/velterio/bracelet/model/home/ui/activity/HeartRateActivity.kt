/*
 * Shows heart-rate data for a day, week or month. A radio group picks the range, a horizontal
 * RecyclerView lists dates to choose from (one adapter per range), and a line chart, an average
 * value and a marker triangle show the result. User choices go to HeartRatePresenter, which builds
 * the date lists and requests data. It answers through getDailyDataSuccessed (one day of hourly
 * points) or getDailyListDataSuccessed (a span of days). Both callbacks refill the shared
 * mColumLists and mEntryLists, redraw the chart and place the triangle through initLayoutParams,
 * and type must already be set when the list callback arrives because it picks the axis labels.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.HeartRateDateAdapter
import com.velterio.bracelet.model.home.adapter.HeartRateDateMonthAdapter
import com.velterio.bracelet.model.home.adapter.HeartRateDateWeekAdapter
import com.velterio.bracelet.model.home.inner.HeartRateContract
import com.velterio.bracelet.model.home.presenter.HeartRatePresenter
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.BigDecimalUtils
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.MPChartUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.HeartDateDayBean
import com.velterio.libservice.bean.HeartDateMonthBean
import com.velterio.libservice.bean.HeartDateWeekBean
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.base.BaseYuboActivity

import kotlinx.android.synthetic.main.activity_heart_rate.*

import java.math.BigDecimal
import java.util.Date

class HeartRateActivity : BaseYuboActivity<HeartRatePresenter>(), HeartRateContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Every data callback clears and refills this list in step with mEntryLists, so index i in
     * each describes the same chart point.
     */
    var mColumLists: ArrayList<String> = ArrayList() // 折线图的横轴刻度集合
    var mEntryLists: ArrayList<Entry> = ArrayList() // 折线图的数据集合
    var mDateLists: ArrayList<String> = ArrayList() // 折线图的时间刻度集合
    var mHeartRateDateAdapter: HeartRateDateAdapter = HeartRateDateAdapter() // 天
    var mHeartRateDateWeekAdapter: HeartRateDateWeekAdapter = HeartRateDateWeekAdapter() // 周
    var mHeartRateDateMonthAdapter: HeartRateDateMonthAdapter = HeartRateDateMonthAdapter() // 月
    /**
     * Day the Day tab loads when it is opened or re-selected; date clicks on the strip don't
     * change it.
     */
    var selectDay: String = DateUtil.getTimeString(Date(), 12)
    var heartRateDayLists: List<HeartDateDayBean> = presenter.getHeartRateDayLists(selectDay) //选中的日数据
    /**
     * Set only by onCheckedChanged (1, 2 or 3). getDailyListDataSuccessed reads it to pick weekday
     * labels for 2 and day-of-month labels for 3.
     */
    var type: Int = 1 //选中类型 日/周/月
    var heartRateWeekLists: List<HeartDateWeekBean> = presenter.getHeartRateWeekLists(presenter.selectHeartDateWeekBean) // 周数据
    var heartRateMonthLists: List<HeartDateMonthBean> = presenter.getHeartRateMonthLists(presenter.selectHeartDateMonthBean) // 月数据

    override fun getCustomToolBarLayoutResId(): Int {
        return R.layout.toolbar_home_list_of_running
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg = ToolBarView.ToolBarBg.WHITE

    /**
     * Starts on the day view: the strip shows the day adapter, and onCheckedChanged swaps adapters
     * later.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        tabRadioGroup.setOnCheckedChangeListener(this)

        mRecyclerView.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        mRecyclerView.adapter = mHeartRateDateAdapter

        // Tapping position 3 does nothing. Any other item with a non-blank date asks for that
        // day's hourly data and rebuilds the strip around that date, so the list is replaced and
        // earlier positions now point to other dates.
        mHeartRateDateAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                3 -> {
                    // 选中的数据项
                }
                else -> {
                    if (!heartRateDayLists[position].strDate.isNullOrBlank()) {
                        presenter.getHeartRateDaily(heartRateDayLists[position].strDate!!)
                        heartRateDayLists = presenter.getHeartRateDayLists(heartRateDayLists[position].strDate!!)
                        mHeartRateDateAdapter.setNewData(heartRateDayLists)
                    }
                }
            }
        }

        // Same pattern as the day strip, but position 2 is ignored. A week item sends its first
        // and last day's dates as the range, then the week list is rebuilt from the tapped week.
        mHeartRateDateWeekAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                2 -> {
                    // 中心对齐项
                }
                else -> {
                    if (!heartRateWeekLists[position].strText.isNullOrBlank()) {
                        presenter.getDailyHeartRateList(heartRateWeekLists[position].heartDateDayBeginBean.strDate, heartRateWeekLists[position].heartDateDayEndBean.strDate)
                        heartRateWeekLists = presenter.getHeartRateWeekLists(heartRateWeekLists[position])
                        mHeartRateDateWeekAdapter.setNewData(heartRateWeekLists)
                    }
                }
            }
        }

        // Position 4 is ignored here. A month item is turned into first-day and last-day date
        // strings before the request, then the month list is rebuilt from it.
        mHeartRateDateMonthAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                4 -> {
                    // 中心对齐项
                }
                else -> {
                    if (!heartRateMonthLists[position].strDate.isNullOrBlank()) {
                        presenter.getDailyHeartRateList(DateUtil.getTimeString(DateUtil.getStartMonthDate(heartRateMonthLists[position].year, heartRateMonthLists[position].month), 12)
                                , DateUtil.getTimeString(DateUtil.getEndMonthDate(heartRateMonthLists[position].year, heartRateMonthLists[position].month), 12))
                        heartRateMonthLists = presenter.getHeartRateMonthLists(heartRateMonthLists[position])
                        mHeartRateDateMonthAdapter.setNewData(heartRateMonthLists)
                    }
                }
            }
        }

        // Fills the day strip with the list built when the fields were initialized, before
        // initData asks for that day's chart data.
        mHeartRateDateAdapter.setNewData(heartRateDayLists)

        LogUtils.e(presenter.selectHeartDateMonthBean)
    }

    override fun initData() {
        // The day view is the default, so the first request is the hourly data for selectDay; the
        // answer arrives in getDailyDataSuccessed.
        presenter.getHeartRateDaily(selectDay)
    }

    override fun getLayoutResId(): Int = R.layout.activity_heart_rate

    companion object {
        fun startHeartRateActivity(context: Context) {
            context.startActivity(Intent(context, HeartRateActivity::class.java))
        }
    }

    override fun initPresenter(): HeartRatePresenter = HeartRatePresenter()

    // 根据心率所在区间计算指示三角的左边距
    private fun initLayoutParams(heart: Int) {

        // The gauge is five segments, rl1..rl5, covering 0–49, 50–59, 60–99, 100–129 and 130–180
        // BPM. Each range maps linearly onto its own segment's width, and the widths of all
        // segments to its left are added on top.
        var point: Double = 0.0
        val imageView = findViewById<AppCompatImageView>(R.id.ivSanJiao)
        val layoutParams  = imageView.layoutParams as LinearLayout.LayoutParams

        // Worked example: heart 75 falls in 60..99, so (75-60)/40 = 0.375. With each segment 100
        // px wide, point = 37.5 + 100 + 100 = 237.5. Values below 0 or above 180 match no branch
        // and leave point at 0. Widths are read at call time, so they are 0 before layout.
        when {
            heart in 0..49 -> {
                val rl1MinMaxDiff = BigDecimalUtils.div(BigDecimal(heart), BigDecimal(50.0))
                point = rl1MinMaxDiff.toDouble() * rl1.width
            }
            heart in 50..59 -> {
                val rl2MinMaxDiff = BigDecimalUtils.div(BigDecimal(heart - 50), BigDecimal(10.0))
                point = rl2MinMaxDiff.toDouble() * rl2.width + rl1.width
            }
            heart in 60..99 -> {
                val rl3MinMaxDiff = BigDecimalUtils.div(BigDecimal(heart - 60), BigDecimal(40.0))
                point = rl3MinMaxDiff.toDouble() * rl3.width + rl1.width + rl2.width
            }
            heart in 100..129 -> {
                val rl4MinMaxDiff = BigDecimalUtils.div(BigDecimal(heart - 100), BigDecimal(30.0))
                point = rl4MinMaxDiff.toDouble() * rl4.width + rl1.width + rl2.width + rl3.width
            }
            heart in 130..180 -> {
                val rl5MinMaxDiff = BigDecimalUtils.div(BigDecimal(heart - 130), BigDecimal(50.0))
                point = rl5MinMaxDiff.toDouble() * rl5.width + rl1.width + rl2.width + rl3.width + rl4.width
            }
        }

        // Bolds the number in the accent color at 24sp and shows " BPM" at 14sp in the normal text
        // color.
        tvAvaHeart.text = SpanStrUtil.getSpannableString(this@HeartRateActivity,
                heart.toString() + " BPM",
                SpanStr(heart.toString(), SizeUtils.sp2px(24f), R.color.color_227DDA),
                SpanStr(" BPM", SizeUtils.sp2px(14f), R.color.text_color))

        LogUtils.e("-----leftMargin = $point")

        // Converts to an int (237.5 becomes 237), adds rlParent's left margin so the triangle
        // lines up with the gauge, and subtracts 5 px.
        layoutParams.leftMargin = point.toInt() + ((rlParent.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0) - 5

        // Assigning the params back is what makes the view lay out again at the new margin.
        ivSanJiao.layoutParams = layoutParams

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
        }
    }

    override fun getDailyListDataSuccessed(data: ListOfRunningListBean?) {
        // Handles range data for week and month. A null response leaves the current chart and
        // lists untouched.
        data?.run {
            mColumLists.clear()
            mEntryLists.clear()
            val mHourList = dailyList
            // One point per day. With type 1 neither branch runs, so the chart is drawn with no
            // points while the triangle still moves to avgHeart.
            for (index in 0 until mHourList.size) {
                when (type) {
                    2 -> {
                        mColumLists.add(DateUtil.getWeek(this@HeartRateActivity, index))
                        mEntryLists.add(BarEntry(index.toFloat(), mHourList[index].heart.toFloat()))
                    }
                    3 -> {
                        mColumLists.add("${mHourList[index].day}日")
                        mEntryLists.add(BarEntry(index.toFloat(), mHourList[index].heart.toFloat()))
                    }
                }
            }
            // avgHeart is truncated to an int, so 72.9 becomes 72 before it is placed on the
            // gauge.
            initLayoutParams(avgHeart.toInt())
            MPChartUtils.initLineDataColorBgStyle(this@HeartRateActivity, mLineChart, mColumLists, mEntryLists)
        }
    }

    override fun getDailyDataSuccessed(data: ListOfRunningDailyBean?) {
        // The lists are cleared even when data is null, but the chart is then not redrawn, so it
        // still shows the previous points.
        mColumLists.clear()
        mEntryLists.clear()
        data?.run {
            val details = data.details
            val daily = data.daily
            for (index in 0 until details.size) {
                // X labels are the hour values from details, and each entry's x is its index, not
                // the hour.
                mColumLists.add(details[index].hour.toString())
                mEntryLists.add(BarEntry(index.toFloat(), details[index].heart.toFloat()))
            }
            MPChartUtils.initLineDataColorBgStyle(this@HeartRateActivity, mLineChart, mColumLists, mEntryLists)
            // initLayoutParams sets this same text again from daily.heart, so both calls show one
            // value.
            tvAvaHeart.text = SpanStrUtil.getSpannableString(this@HeartRateActivity,
                    daily.heart.toString() + " BPM",
                    SpanStr(daily.heart.toString(), SizeUtils.sp2px(24f), R.color.color_227DDA),
                    SpanStr(" BPM", SizeUtils.sp2px(14f), R.color.text_color))
            initLayoutParams(daily.heart)
        }
    }

    /**
     * Each branch sets type first, then swaps the strip's adapter and data, then requests chart
     * data, so the callback labels the axis for the new range.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.btnToday -> {
                type = 1
                heartRateDayLists = presenter.getHeartRateDayLists(selectDay)
                mRecyclerView.adapter = mHeartRateDateAdapter
                mHeartRateDateAdapter.setNewData(heartRateDayLists)
                presenter.getHeartRateDaily(selectDay)
            }
            R.id.btnWeek -> {
                type = 2
                heartRateWeekLists = presenter.getHeartRateWeekLists(presenter.selectHeartDateWeekBean)
                mRecyclerView.adapter = mHeartRateDateWeekAdapter
                mHeartRateDateWeekAdapter.setNewData(heartRateWeekLists)
                // The week range is the presenter's selected week from its first to its last day.
                presenter.getDailyHeartRateList(presenter.selectHeartDateWeekBean.heartDateDayBeginBean.strDate, presenter.selectHeartDateWeekBean.heartDateDayEndBean.strDate)
            }
            R.id.btnMonth -> {
                type = 3
                heartRateMonthLists = presenter.getHeartRateMonthLists(presenter.selectHeartDateMonthBean)
                mRecyclerView.adapter = mHeartRateDateMonthAdapter
                mHeartRateDateMonthAdapter.setNewData(heartRateMonthLists)
                // The month range is built from the presenter's selected year and month, from the
                // first to the last day of that month.
                presenter.getDailyHeartRateList(DateUtil.getTimeString(DateUtil.getStartMonthDate(presenter.selectHeartDateMonthBean.year, presenter.selectHeartDateMonthBean.month), 12)
                        , DateUtil.getTimeString(DateUtil.getEndMonthDate(presenter.selectHeartDateMonthBean.year, presenter.selectHeartDateMonthBean.month), 12))
            }
        }
    }


}
