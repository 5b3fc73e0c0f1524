/*
 * Shows sleep statistics for one day, one week or one month, switched by a radio group and paged
 * with back and forward arrows. The fields `type`, `currentDay` and the week and month bounds hold
 * the current period. Tab changes and arrow clicks update that state and ask the presenter for
 * data. The presenter answers through `getDailyDataSuccessed` for a single day or
 * `getDailyListDataSuccessed` for a range. Both callbacks read the same fields to choose the
 * views, the chart scale and the date label, so the fields must be updated before each request.
 */
package com.velterio.bracelet.model.home.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import com.blankj.utilcode.util.LogUtils
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieEntry
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.SleepDetailContract
import com.velterio.bracelet.model.home.presenter.SleepDetailPresenter
import com.velterio.bracelet.utils.YuboUtils.getTotalSleepScale
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.MPChartUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.base.BaseYuboActivity
import kotlinx.android.synthetic.main.activity_sleep_detail.*
import kotlinx.android.synthetic.main.toolbar_home_list_of_running.*

import java.util.Date

class SleepDetailActivity : BaseYuboActivity<SleepDetailPresenter>(), SleepDetailContract.View, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    companion object {
        //跳转 睡眠详情 界面
        fun startSleepDetailActivity(context: Context) {
            // The intent carries no extras, so the screen always opens on today, because
            // `initData` loads the current day.
            val intent = Intent(context, SleepDetailActivity::class.java)
            context.startActivity(intent)
        }

    }


    /**
     * These labels are rebuilt on every list callback and cleared together with `mEntryLists`, so
     * index i in both lists refers to the same day.
     */
    var mColumLists = arrayListOf<String>() //X 轴
    /**
     * Each entry stacks light sleep and deep sleep for one day at x = its index in the returned
     * list.
     */
    var mEntryLists = arrayListOf<BarEntry>() //Y 轴 数据

    var mPieEntryList = arrayListOf<PieEntry>() //饼图数据
    /**
     * This is the day shown in day mode, kept as a string. The arrows step it one day at a time,
     * and the daily callback compares it with today to choose the label prefix.
     */
    var currentDay: String = DateUtil.getTimeString(Date(), 12)

    var markerViewRefresh = true //柱形图标记，需要刷新

    /**
     * Week bounds are kept both as `Date` and as strings. The `Date` values drive paging and the
     * label, and the strings go to the presenter, so every change must update all four fields
     * together.
     */
    var endDayOfWeek = DateUtil.getEndDayOfWeek() //当前星期天
    var beginDayOfWeek = DateUtil.getBeginDayOfWeek() //当前星期一
    var strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11) //当前星期一
    var strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11) //当前星期天

    /**
     * Month bounds follow the same pairing rule as the week bounds: the `Date` and string forms
     * must always move together.
     */
    var beginDayOfMonth = DateUtil.getBeginDayOfMonth()//当前月第一天
    var endDayOfMonth = DateUtil.getEndDayOfMonth()//当前月最后一天
    var strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11) //当前月第一天
    var strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11) //当前月最后一天


    /**
     * 1 means day, 2 week and 3 month. `onCheckedChanged` sets it, and `onClick` and the list
     * callback branch on it. It starts at 1 to match the day layout set in `initView`.
     */
    var type: Int = 1       //日、周、月状态 切换


    override fun getCustomToolBarLayoutResId(): Int {
        return R.layout.toolbar_home_list_of_running
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.WHITE
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_sleep_detail
    }


    override fun initPresenter(): SleepDetailPresenter? {
        return SleepDetailPresenter()
    }

    /**
     * The starting visibility matches day mode, with the sleep view shown and the bar chart
     * hidden. The data itself arrives later, after `initData` makes its request.
     */
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        ivBack.setOnClickListener(this)
        tabRadioGroup.setOnCheckedChangeListener(this)
        ivNext.setOnClickListener(this)
        ivLast.setOnClickListener(this)

        mSleepView.visibility = View.VISIBLE
        mBarChart.visibility = View.GONE

    }

    /**
     * Every tab selection resets the period to the current day, week or month. Any paging done
     * before the switch is therefore dropped, and the matching request is sent before the views
     * are toggled.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.btnToday -> {
                type = 1
                // Resetting to today keeps `currentDay` in step with what the daily callback will
                // show.
                currentDay = DateUtil.getTimeString(Date(), 12)
                presenter.getSleepDetailDaily(currentDay)
                mSleepView.visibility = View.VISIBLE
                tvQsTime.visibility = View.VISIBLE
                tvSsTime.visibility = View.VISIBLE
                mBarChart.visibility = View.GONE
            }
            R.id.btnWeek -> {
                type = 2
                // The bounds are recomputed here so that an offset reached earlier with the arrows
                // does not carry over into the new week view.
                beginDayOfWeek = DateUtil.getBeginDayOfWeek() //当前星期一
                endDayOfWeek = DateUtil.getEndDayOfWeek() //当前星期天
                strBeginDayOfWeek = DateUtil.getTimeString(beginDayOfWeek, 11) //当前星期一
                strEndDayOfWeek = DateUtil.getTimeString(endDayOfWeek, 11) //当前星期天
                // The result comes back through `getDailyListDataSuccessed`, which reads `type` =
                // 2 to build the week chart.
                presenter.getSleepDetailList(strBeginDayOfWeek, strEndDayOfWeek)
                mSleepView.visibility = View.GONE
                // The empty placeholder that day mode may have shown is also hidden, because range
                // mode uses only the bar chart.
                mSleepViewEmpty.visibility = View.GONE
                tvQsTime.visibility = View.GONE
                tvSsTime.visibility = View.GONE
                mBarChart.visibility = View.VISIBLE

            }
            R.id.btnMonth -> {
                type = 3
                beginDayOfMonth = DateUtil.getBeginDayOfMonth() //当前月第一天
                endDayOfMonth = DateUtil.getEndDayOfMonth() //当前月最后一天
                strBeginDayOfMonth = DateUtil.getTimeString(beginDayOfMonth, 11) //当前月第一天
                strEndDayOfMonth = DateUtil.getTimeString(endDayOfMonth, 11) //当前月最后一天
                presenter.getSleepDetailList(strBeginDayOfMonth, strEndDayOfMonth)
                mSleepView.visibility = View.GONE
                mSleepViewEmpty.visibility = View.GONE
                tvQsTime.visibility = View.GONE
                tvSsTime.visibility = View.GONE
                mBarChart.visibility = View.VISIBLE
            }
        }

    }

    /**
     * This asks for today's record using the same value `currentDay` was initialised with, so the
     * first label gets the "今天" prefix.
     */
    override fun initData() {
        presenter.getSleepDetailDaily(DateUtil.getTimeString(Date(), 12))

    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> {
                finish()
            }
            // The back arrow moves one period earlier according to `type`, and the forward arrow
            // below mirrors it.
            R.id.ivLast -> {
                when (type) {
                    1 -> {
                        // Day mode steps the date string back by one day and requests that day.
                        currentDay = DateUtil.getSpecifieDifferDayBefore(currentDay, 1)
                        presenter.getSleepDetailDaily(currentDay)
                    }
                    2 -> {
                        // Both week bounds shift back 7 days and come back as strings. They are
                        // then parsed into `Date` values so the next press starts from the new
                        // week. For example, a Monday–Sunday range becomes the previous
                        // Monday–Sunday.
                        strBeginDayOfWeek = DateUtil.getAgo7Day(beginDayOfWeek)
                        strEndDayOfWeek = DateUtil.getAgo7Day(endDayOfWeek)

                        beginDayOfWeek = DateUtil.formatStr(strBeginDayOfWeek)
                        endDayOfWeek = DateUtil.formatStr(strEndDayOfWeek)
                        LogUtils.e("strBeginDayOfWeek=${strBeginDayOfWeek}-----strEndDayOfWeek=${strEndDayOfWeek}")
                        presenter.getSleepDetailList(strBeginDayOfWeek, strEndDayOfWeek)
                    }
                    3 -> {
                        // Start and end come from separate helpers fed by the current `Date`
                        // bounds. Both are then parsed back so the string and `Date` fields stay
                        // in step for the next press and for the month label.
                        strBeginDayOfMonth = DateUtil.getAgoMonth(beginDayOfMonth)
                        strEndDayOfMonth = DateUtil.getAgoMonthEndDay(endDayOfMonth)
                        beginDayOfMonth = DateUtil.formatStr(strBeginDayOfMonth)
                        endDayOfMonth = DateUtil.formatStr(strEndDayOfMonth)
                        presenter.getSleepDetailList(strBeginDayOfMonth, strEndDayOfMonth)
                        LogUtils.e("strBeginDayOfMonth=${strBeginDayOfMonth}-----strEndDayOfMonth=${strEndDayOfMonth}")
                    }
                }
            }
            // The forward arrow uses the same per-`type` steps as the back arrow, only moving one
            // day, seven days or one month later.
            R.id.ivNext -> {
                when (type) {
                    1 -> {
                        currentDay = DateUtil.getSpecifieDifferDayNext(currentDay, 1)
                        presenter.getSleepDetailDaily(currentDay)
                    }
                    2 -> {
                        strBeginDayOfWeek = DateUtil.getNext7Day(beginDayOfWeek)
                        strEndDayOfWeek = DateUtil.getNext7Day(endDayOfWeek)
                        beginDayOfWeek = DateUtil.formatStr(strBeginDayOfWeek)
                        endDayOfWeek = DateUtil.formatStr(strEndDayOfWeek)
                        presenter.getSleepDetailList(strBeginDayOfWeek, strEndDayOfWeek)
                        LogUtils.e("strBeginDayOfWeek=${strBeginDayOfWeek}-----strEndDayOfWeek=${strEndDayOfWeek}")
                    }
                    3 -> {
                        strBeginDayOfMonth = DateUtil.getNextMonth(beginDayOfMonth)
                        strEndDayOfMonth = DateUtil.getNextMonthEndDay(endDayOfMonth)
                        beginDayOfMonth = DateUtil.formatStr(strBeginDayOfMonth)
                        endDayOfMonth = DateUtil.formatStr(strEndDayOfMonth)
                        presenter.getSleepDetailList(strBeginDayOfMonth, strEndDayOfMonth)
                        LogUtils.e("strBeginDayOfMonth=${strBeginDayOfMonth}-----strEndDayOfMonth=${strEndDayOfMonth}")
                    }
                }
            }
        }

    }

    /**
     * 1日返回
     */
    override fun getDailyDataSuccessed(data: ListOfRunningDailyBean?) {
        // A null response leaves the screen unchanged.
        data?.let {
            val details = it.details
            val daily = it.daily

            // Only "良" and "优" change the icon. Any other value, or a blank one, leaves the
            // previous icon in place.
            if (daily.sleepQuality.isNullOrBlank() == false && daily.sleepQuality == "良") {
                ivQuality.setImageResource(R.drawable.icon_liang)
            } else if (daily.sleepQuality.isNullOrBlank() == false && daily.sleepQuality == "优") {
                ivQuality.setImageResource(R.drawable.icon_you)
            }


            // A total of zero swaps the sleep view for the empty placeholder. `INVISIBLE` keeps
            // the view's layout space, whereas the range tabs use `GONE`.
            if (daily.totalSleep == 0) {
                mSleepView.visibility = View.INVISIBLE
                mSleepViewEmpty.visibility = View.VISIBLE
            } else {
                mSleepView.visibility = View.VISIBLE
                mSleepViewEmpty.visibility = View.GONE

            }
            // Each bar gets a value scaled by `getTotalSleepScale`, a maximum of 12.0 for a single
            // day, and the raw field value.
            pbSleep.pushData(getTotalSleepScale(daily.totalSleep), 12.0, daily.totalSleep)
            pbQx.pushData(getTotalSleepScale(daily.soberSleep), 12.0, daily.soberSleep)
            pbSs.pushData(getTotalSleepScale(daily.deepSleep), 12.0, daily.deepSleep)
            pbQs.pushData(getTotalSleepScale(daily.lightSleep), 12.0, daily.lightSleep)

            // The sleep view is drawn only from the light and deep sleep values.
            mSleepView.updateSleepTime(daily.lightSleep.toFloat(), daily.deepSleep.toFloat())

            // The "今天" prefix appears only when `currentDay` equals today's string in the same
            // format. The date text itself always comes from the record's own timestamp.
            if (currentDay == DateUtil.getTimeString(Date(), 12)) {
                tvTopDate.text = "今天 " + DateUtil.getTimeString(it.daily.dataTimeStamp, 32)
            } else {
                tvTopDate.text = "${DateUtil.getTimeString(it.daily.dataTimeStamp, 32)}"
            }
        }
    }

    /**
     * 周月 列表返回
     */
    override fun getDailyListDataSuccessed(data: ListOfRunningListBean?) {
        data?.let {
            val dailyList = it.dailyList
            // Both lists are cleared before the refill, so bars from the previous period never
            // remain in the chart.
            mColumLists.clear()
            mEntryLists.clear()
            if (data.sleepQuality.isNullOrBlank() == false && data.sleepQuality == "良") {
                ivQuality.setImageResource(R.drawable.icon_liang)

            } else if (data.sleepQuality.isNullOrBlank() == false && data.sleepQuality == "优") {
                ivQuality.setImageResource(R.drawable.icon_you)
            }
            // One bar is added per returned day, with the list position used as the x value.
            for (i in 0 until dailyList.size) {

                //设置 柱形图 数据
                when (type) {
                    2 -> {
                        //X轴
                        mColumLists.add(DateUtil.getWeek(this@SleepDetailActivity, i))
                        //Y轴数据
                        mEntryLists.add(BarEntry(i.toFloat(), floatArrayOf(dailyList[i].lightSleep.toFloat(), dailyList[i].deepSleep.toFloat())))
                    }
                    3 -> {
                        //X轴
                        mColumLists.add(dailyList[i].day.toString() + "日")
                        //Y轴数据
                        mEntryLists.add(BarEntry(i.toFloat(), floatArrayOf(dailyList[i].lightSleep.toFloat(), dailyList[i].deepSleep.toFloat())))
                    }

                }
            }

            when (type) {
                2 -> {
                    // Week mode scales each average against 12.0 * 7 = 84.0.
                    pbSleep.pushData(getTotalSleepScale(data.avgTotalSleep.toInt()), 12.0 * 7, data.avgTotalSleep.toInt())
                    pbQx.pushData(getTotalSleepScale(data.avgSoberSleep.toInt()), 12.0 * 7, data.avgSoberSleep.toInt())
                    pbSs.pushData(getTotalSleepScale(data.avgDeepSleep.toInt()), 12.0 * 7, data.avgDeepSleep.toInt())
                    pbQs.pushData(getTotalSleepScale(data.avgLightSleep.toInt()), 12.0 * 7, data.avgLightSleep.toInt())
                    //第三方 柱状图显示
                    MPChartUtils.initStackedBarData(this,mBarChart, mColumLists, mEntryLists,"4")

                    // The label is built from the `Date` bounds, which the arrows keep in step
                    // with the request strings.
                    tvTopDate.text = DateUtil.getTimeString(beginDayOfWeek, 32) + "至" + DateUtil.getTimeString(endDayOfWeek, 32)

                }
                3 -> {
                    //第三方 柱状图显示 月
                    MPChartUtils.initStackedBarData(this,mBarChart, mColumLists, mEntryLists,"4")
                    tvTopDate.text = "${DateUtil.getTimeString(beginDayOfMonth, 35)}"
                    //月有几天
                    val compareDayTime = DateUtil.compareDayTime(strEndDayOfMonth, strBeginDayOfMonth, 11)

                    pbSleep.pushData(getTotalSleepScale(data.avgTotalSleep.toInt()), 12.0 * compareDayTime, data.avgTotalSleep.toInt())
                    pbQx.pushData(getTotalSleepScale(data.avgSoberSleep.toInt()), 12.0 * compareDayTime, data.avgSoberSleep.toInt())
                    pbSs.pushData(getTotalSleepScale(data.avgDeepSleep.toInt()), 12.0 * compareDayTime, data.avgDeepSleep.toInt())
                    pbQs.pushData(getTotalSleepScale(data.avgLightSleep.toInt()), 12.0 * compareDayTime, data.avgLightSleep.toInt())
                }
            }
        }
    }


}
