/*
 * Shows the wearer's step report for one day, one week or one month, with a bar chart, step,
 * kilocalorie and kilometre totals, and for week and month a per-day list. The radio tabs and the
 * previous/next arrows change the `type` field and the period bounds, then ask the presenter for
 * data. The presenter answers through one of the two `...Successed` callbacks, which fill the
 * shared label and entry lists and redraw the views. Both the chart and the list therefore show
 * whatever response arrived last, read according to the `type` value at that moment.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.RadioGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.github.mikephil.charting.data.BarEntry
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.adapter.ListOfRunningAdapter
import com.velterio.bracelet.model.home.inner.ListOfRunningContract
import com.velterio.bracelet.model.home.presenter.ListOfRuningPresenter
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.libcommon.span.SpanStr
import com.velterio.libcommon.span.SpanStrUtil
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.MPChartUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.base.BaseYuboActivity

import kotlinx.android.synthetic.main.activity_home_list_of_running.*
import kotlinx.android.synthetic.main.toolbar_home_list_of_running.*

import java.util.Date

/**
 * 步数界面
 */
class StepsReportActivity : BaseYuboActivity<ListOfRuningPresenter>(),
        ListOfRunningContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * X-axis labels and bar entries shared by both data callbacks; each callback clears and
     * refills them, so label i always belongs to the bar at x = i.
     */
    var mColumLists = ArrayList<String>()
    var mEntryLists = ArrayList<BarEntry>()
    /**
     * Day shown in day mode, kept as a string in the same format the presenter's `getDaily`
     * receives, and moved one day at a time by the arrows.
     */
    var currentDay: String = DateUtil.getTimeString(Date(), 12)
    /**
     * Per-day list under the week/month chart; only `getDailyListDataSuccessed` gives it data, so
     * in day mode it keeps the last week or month list.
     */
    val mListOfRunningAdapter = ListOfRunningAdapter()
    //1：天 2：周 3：月
    var type = 1

    var markerViewRefresh: Boolean = true

    /**
     * Bounds of the week shown, set to the current week at construction; each Date is kept next to
     * its string so that navigation can shift the Date and the query can send the string.
     */
    var beginDayOfWeek = DateUtil.getBeginDayOfWeek()
    var endDayOfWeek = DateUtil.getEndDayOfWeek()
    var strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11)
    var strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11)
    /**
     * Bounds of the month shown, kept in step with their string forms in the same way as the week
     * bounds.
     */
    var beginDayOfMonth = DateUtil.getBeginDayOfMonth()
    var endDayOfMonth = DateUtil.getEndDayOfMonth()
    var strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11)
    var strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11)

    companion object {
        // Starts the screen with no extras; it always opens on today's data.
        fun startStepsReportActivity(context: Context) {
            val mIntent = Intent(context, StepsReportActivity::class.java)
            context.startActivity(mIntent)
        }
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.WHITE
    }

    override fun getCustomToolBarLayoutResId(): Int {
        return R.layout.toolbar_home_list_of_running
    }

    //获取周、月数据成功
    override fun getDailyListDataSuccessed(data: ListOfRunningListBean?) {
        // A null response changes nothing; lists, chart and texts keep the previous period.
        if (data != null) {
            val list = data.dailyList
            mColumLists.clear()
            mEntryLists.clear()
            // The adapter gets the raw list whatever `type` is, while labels and bars below are
            // only built for type 2 (week, labelled by position through `DateUtil.getWeek`) or 3
            // (month, labelled with the day number plus 日).
            mListOfRunningAdapter.setNewData(list)
            for (index in 0..(list.size - 1)) {
                when (type) {
                    2 -> {
                        mColumLists.add(DateUtil.getWeek(this, index))
                        mEntryLists.add(BarEntry(index.toFloat(), list[index].step.toFloat()))
                    }
                    3 -> {
                        mColumLists.add(list[index].day.toString() + "日")
                        mEntryLists.add(BarEntry(index.toFloat(), list[index].step.toFloat()))
                    }
                }

            }
            // The string passed to the chart helper matches `type`, so the chart can style week
            // and month differently; the header shows the week range or the month, and the year
            // comes from the period's first day.
            when (type) {
                2 -> {
                    MPChartUtils.barChartSingleData(this, mBarChart, mColumLists, mEntryLists, "2")
                    tvTopDate.text = "${DateUtil.getTimeString(
                            beginDayOfWeek, 32
                    )}至${DateUtil.getTimeString(endDayOfWeek, 32)}"
                    tvYear.text = "${DateUtil.getTimeString(
                            beginDayOfWeek, 36
                    )}年"
                }
                3 -> {
                    MPChartUtils.barChartSingleData(this, mBarChart, mColumLists, mEntryLists, "3")
                    tvTopDate.text =
                            "${DateUtil.getTimeString(beginDayOfMonth, 35)}"
                    tvYear.text = "${DateUtil.getTimeString(
                            beginDayOfMonth, 36
                    )}年"
                }
            }
            // Each total is one spannable string, with the number at 16sp and the unit at 12sp,
            // both in the text colour.
            tvStepNum.text = SpanStrUtil.getSpannableString(
                    this,
                    "${YuboUtils.getStepString(
                            data.totalStep
                    )} 步数",
                    SpanStr(
                            YuboUtils.getStepString(
                                    data.totalStep
                            ),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 步数",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )
            tvQk.text = SpanStrUtil.getSpannableString(
                    this,
                    "${YuboUtils.getStepString(
                            data.totalCal
                    )} 千卡",
                    SpanStr(
                            YuboUtils.getStepString(
                                    data.totalCal
                            ),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 千卡",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )
            // Kilometres are shown with the Float's default `toString`, not through
            // `getStepString` as steps and kilocalories are.
            tvKmNum.text = SpanStrUtil.getSpannableString(
                    this,
                    "${data.totalKilometres.toString()} 公里",
                    SpanStr(
                            data.totalKilometres.toString(),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 公里",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )
        }
    }

    //获取当天数据成功
    override fun getDailyDataSuccessed(data: ListOfRunningDailyBean?) {
        // Cleared before the null check, so a null day response still empties the lists, though
        // the chart is only redrawn when data is present.
        mColumLists.clear()
        mEntryLists.clear()
        if (data != null) {
            val details = data.details
            val daily = data.daily
            var middleStep = 0F
            // Hourly `step` values are read as running totals and each bar is the rise since the
            // previous hour, with a drop shown as 0 and used as the new baseline; e.g. 100, 250,
            // 250, 200, 300 gives bars 100, 150, 0, 0, 100.
            for (i in 0..(details.size - 1)) {
                mColumLists.add(details[i].hour.toString())
                if (details[i].step >= middleStep) {
                    mEntryLists.add(BarEntry(i.toFloat(), details[i].step - middleStep))
                } else {
                    mEntryLists.add(BarEntry(i.toFloat(), 0f))
                }
                middleStep = details[i].step.toFloat()
            }

            // The header gets a 今天 prefix only when `currentDay` equals today's date in the same
            // format, so arrowing back to today restores it.
            if (currentDay == DateUtil.getTimeString(Date(), 12)) {
                tvTopDate.text =
                        "今天 ${DateUtil.getTimeString(
                                data.daily.dataTimeStamp, 32
                        )}"
            } else {
                tvTopDate.text = "${DateUtil.getTimeString(
                        data.daily.dataTimeStamp, 32
                )}"
            }

            tvStepNum.text = SpanStrUtil.getSpannableString(
                    this,
                    "${YuboUtils.getStepString(daily.step)} 步数",
                    SpanStr(
                            YuboUtils.getStepString(daily.step),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 步数",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )
            tvQk.text = SpanStrUtil.getSpannableString(
                    this,
                    "${YuboUtils.getStepString(daily.cal)} 千卡",
                    SpanStr(
                            YuboUtils.getStepString(daily.cal),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 千卡",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )
            tvKmNum.text = SpanStrUtil.getSpannableString(
                    this,
                    "${daily.kilometres.toString()} 公里",
                    SpanStr(
                            daily.kilometres.toString(),
                            SizeUtils.sp2px(16F), R.color.text_color
                    ),
                    SpanStr(
                            " 公里",
                            SizeUtils.sp2px(12F), R.color.text_color
                    )
            )

            // The chart is drawn after the lists are complete; "1" matches day mode.
            MPChartUtils.barChartSingleData(
                    this,
                    mBarChart, mColumLists, mEntryLists, "1"
            )
            //步数进度
            tvStepPro.text =
                    Html.fromHtml("<font color=\'#148DFE\'>${daily.step}</font>/${daily.targetStep}")
            // The ring gets the day's step count against its target, the same pair written in the
            // text above, where the step count is coloured through `Html.fromHtml`.
            stepProgressView.pushData(daily.step, daily.targetStep)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_home_list_of_running
    }

    override fun initPresenter(): ListOfRuningPresenter {
        return ListOfRuningPresenter()
    }

    /**
     * Day mode is the default layout, matching `initData`, which loads today; the item click
     * listener does nothing.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        ivBack.setOnClickListener(this)
        tabRadioGroup.setOnCheckedChangeListener(this)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mListOfRunningAdapter
        mListOfRunningAdapter.setOnItemClickListener { _, _, _ ->
        }
        ivNext.setOnClickListener(this)
        ivLast.setOnClickListener(this)

        rlWeekAdnMonth.visibility = View.GONE
        rlDay.visibility = View.VISIBLE
    }

//    1：天 2：周 3：月
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Each tab resets its period to the present (today, this week or this month), so moving
        // with the arrows is lost when switching tabs; the layout swaps between the day block and
        // the week/month block.
        when (checkedId) {
            //            type = 1:天，type = 2:周，type = 3:月
            R.id.btnToday -> {
                type = 1
                currentDay = DateUtil.getTimeString(Date(), 12)
                presenter.getDaily(currentDay)
                rlWeekAdnMonth.visibility = View.GONE
                rlDay.visibility = View.VISIBLE
            }
            R.id.btnWeek -> {
                type = 2
                // Week bounds are recomputed from the clock, not taken from the last arrow
                // position, before both strings are rebuilt for the query.
                beginDayOfWeek = DateUtil.getBeginDayOfWeek()
                endDayOfWeek = DateUtil.getEndDayOfWeek()
                strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11)
                strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11)
                presenter.getDailyList(strBeginDayOfWeek, strEndDayOfWeek)
                rlWeekAdnMonth.visibility = View.VISIBLE
                rlDay.visibility = View.GONE
            }
            R.id.btnMonth -> {
                type = 3
                beginDayOfMonth = DateUtil.getBeginDayOfMonth()
                endDayOfMonth = DateUtil.getEndDayOfMonth()
                strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11)
                strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11)
                presenter.getDailyList(strBeginDayOfMonth, strEndDayOfMonth)
                rlWeekAdnMonth.visibility = View.VISIBLE
                rlDay.visibility = View.GONE
            }
            else -> {

            }

        }

    }

    /**
     * Only today's data is requested at start; week and month are first fetched when their tab is
     * checked.
     */
    override fun initData() {
        //初始当天数据
        presenter.getDaily(DateUtil.getTimeString(Date(), 12))
        LogUtils.e("strBeginDayOfWeek=$strBeginDayOfWeek-----strEndDayOfWeek=$strEndDayOfWeek")
        LogUtils.e("strBeginDayOfMonth=$strBeginDayOfMonth-----strEndDayOfMonth=$strEndDayOfMonth")
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    /**
     * The arrows act on the period of the current `type`; each branch updates the state first,
     * then queries, so the callback works with the new bounds.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //            type = 1:天，type = 2:周，type = 3:月
            R.id.ivLast -> {
                when (type) {
                    1 -> {
                        // Day mode shifts the date string by one day and requests that day.
                        currentDay = DateUtil.getSpecifieDifferDayBefore(currentDay, 1)
                        presenter.getDaily(currentDay)
                    }
                    2 -> {
                        // The new strings are computed from the old Dates, then parsed back into
                        // the Date fields, so both forms move together; the next arrow press
                        // starts from these Dates.
                        strBeginDayOfWeek = DateUtil.getAgo7Day(beginDayOfWeek)
                        strEndDayOfWeek = DateUtil.getAgo7Day(endDayOfWeek)
                        beginDayOfWeek = DateUtil.formatStr(strBeginDayOfWeek)
                        endDayOfWeek = DateUtil.formatStr(strEndDayOfWeek)
                        LogUtils.e("strBeginDayOfWeek=$strBeginDayOfWeek-----strEndDayOfWeek=$strEndDayOfWeek")
                        presenter.getDailyList(strBeginDayOfWeek, strEndDayOfWeek)
                    }
                    3 -> {
                        // Month start and month end use separate helpers, because the end day
                        // depends on the target month's length rather than a fixed shift.
                        strBeginDayOfMonth = DateUtil.getAgoMonth(beginDayOfMonth)
                        strEndDayOfMonth = DateUtil.getAgoMonthEndDay(endDayOfMonth)
                        beginDayOfMonth = DateUtil.formatStr(strBeginDayOfMonth)
                        endDayOfMonth = DateUtil.formatStr(strEndDayOfMonth)
                        presenter.getDailyList(strBeginDayOfMonth, strEndDayOfMonth)
                        LogUtils.e("strBeginDayOfMonth=$strBeginDayOfMonth-----strEndDayOfMonth=$strEndDayOfMonth")
                    }
                }
            }
            R.id.ivNext -> {
                when (type) {
                    1 -> {
                        currentDay = DateUtil.getSpecifieDifferDayNext(currentDay, 1)
                        presenter.getDaily(currentDay)
                    }
                    2 -> {
                        strBeginDayOfWeek = DateUtil.getNext7Day(beginDayOfWeek)
                        strEndDayOfWeek = DateUtil.getNext7Day(endDayOfWeek)
                        beginDayOfWeek = DateUtil.formatStr(strBeginDayOfWeek)
                        endDayOfWeek = DateUtil.formatStr(strEndDayOfWeek)
                        presenter.getDailyList(strBeginDayOfWeek, strEndDayOfWeek)
                        LogUtils.e("strBeginDayOfWeek=$strBeginDayOfWeek-----strEndDayOfWeek=$strEndDayOfWeek")
                    }
                    3 -> {
                        strBeginDayOfMonth = DateUtil.getNextMonth(beginDayOfMonth)
                        strEndDayOfMonth = DateUtil.getNextMonthEndDay(endDayOfMonth)
                        beginDayOfMonth = DateUtil.formatStr(strBeginDayOfMonth)
                        endDayOfMonth = DateUtil.formatStr(strEndDayOfMonth)
                        presenter.getDailyList(strBeginDayOfMonth, strEndDayOfMonth)
                        LogUtils.e("strBeginDayOfMonth=$strBeginDayOfMonth-----strEndDayOfMonth=$strEndDayOfMonth")
                    }

                }
            }
            // Back closes the screen; no state is saved.
            R.id.ivBack -> finish()
        }
    }
}
