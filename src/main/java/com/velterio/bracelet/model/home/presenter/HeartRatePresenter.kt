/*
 * Prepares heart-rate data for HeartRateActivity. Two methods ask HeartRateModel for daily detail
 * and for a daily list over a date range, showing a progress dialog until the callback arrives.
 * The rest build the fixed-size day, week and month strips the screen pages through. Each strip
 * entry is built from a date string with DateUtil, which gives it a display label and a time
 * value. Slots ruled out by comparison with the current system time are filled with empty
 * placeholder beans, so each strip keeps a fixed number of positions. The strip builders read no
 * presenter state and work only from their argument and the current clock.
 */
package com.velterio.bracelet.model.home.presenter

import com.velterio.bracelet.model.home.inner.HeartRateContract
import com.velterio.bracelet.model.home.model.HeartRateModel
import com.velterio.bracelet.model.home.ui.activity.HeartRateActivity
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HeartDateDayBean
import com.velterio.libservice.bean.HeartDateMonthBean
import com.velterio.libservice.bean.HeartDateWeekBean
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.bean.ListOfRunningListBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

import java.util.Date

/**
 * The model and view used below are typed by the generic arguments and reached through
 * BaseYuboPresenter; initModel supplies the HeartRateModel instance.
 */
class HeartRatePresenter : BaseYuboPresenter<HeartRateActivity, HeartRateModel>(), HeartRateContract.Presenter {

    private val defaultOffset: Int = 0// 默认为0
    private var currentOffset: Int = defaultOffset

    override fun initModel(): HeartRateModel {
        return HeartRateModel()
    }

    override fun getHeartRateDaily(data: String) {
        // The dialog is shown before the request. Each callback path hides it, unless the view has
        // already been destroyed.
        view.showProgressDialog()
        model.getHeartRateDaily(data, object : DataCallBack<ListOfRunningDailyBean> {
            override fun onSuccess(data: ListOfRunningDailyBean?) {
                // The callback can arrive after the activity is gone, so the view is not touched
                // at all in that case; not even the dialog is hidden.
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                // A null payload hides the dialog but makes no success call, so the screen simply
                // keeps what it showed before.
                data?.let {
                    view.getDailyDataSuccessed(it)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                // errorCode is ignored and only the message, which may be null, reaches the user.
                view.showToast(errorMessage)
            }
        })
    }

    /**
     * Follows the same show, guard, hide and deliver sequence as getHeartRateDaily, passing the
     * start and end strings to the model unchanged.
     */
    override fun getDailyHeartRateList(startData: String, endData: String) {
        view.showProgressDialog()
        model.getDailyHeartRateList(startData, endData, object : DataCallBack<ListOfRunningListBean> {
            override fun onSuccess(data: ListOfRunningListBean?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                data?.let {
                    view.getDailyListDataSuccessed(it)
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    // 获取当前选择的周
    val selectHeartDateWeekBean: HeartDateWeekBean get() {
        // This getter computes a fresh value on every read from the current clock; nothing is
        // cached between reads.
        var startDateTime = DateUtil.getBeginDayOfWeek()
        var endDateTime = DateUtil.getEndDayOfWeek()
        // Format code 12 is used both to turn the dates into strings and to parse them back with
        // getTimeCalendar, so the string and its time value come from the same representation.
        var startTime = DateUtil.getTimeString(startDateTime, 12)
        var endTime = DateUtil.getTimeString(endDateTime, 12)
        var strBean1 = DateUtil.transformTimeString(startTime, 37, 12)
        var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(startTime, 12))
        var strBean2 = DateUtil.transformTimeString(endTime, 37, 12)
        var end1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(endTime, 12))
        var beginDayBean = HeartDateDayBean(startTime, start1, strBean1)
        var endDayBean = HeartDateDayBean(endTime, end1, strBean2)
        // The week label joins the two display strings with a tilde. getHeartRateWeekLists builds
        // its labels the same way, so they stay consistent.
        return HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2")
    }

    // 获取当前选择的月
    val selectHeartDateMonthBean: HeartDateMonthBean get() {
        var currentMonth = DateUtil.getNowMonth()
        var currentYear = DateUtil.getNowYear()
        var Code = "$currentYear"
        // Int interpolation adds no zero padding, so month 5 yields a string ending in -5, not
        // -05. getHeartRateMonthLists later splits this string on the dash.
        var strDate = "$Code" + "-" + "$currentMonth"
        return HeartDateMonthBean(strDate, currentYear, currentMonth)
    }

    // 获取当前日的lists
    fun getHeartRateDayLists(selectDay: String): List<HeartDateDayBean> {
        // Seven slots: indices 0 to 2 precede the selected day, index 3 is the selected day
        // itself, and indices 4 to 6 follow it or hold placeholders.
        var mutableList = mutableListOf<HeartDateDayBean>()
        // The system time is read once before the loop, so all three comparisons for slots 4 to 6
        // use the same instant.
        var strSysTime = DateUtil.getTimeString(Date(), 12)
        for (i in 0..6) {
            if (i == 0) {
                // Offsets 3, 2 and 1 go to slots 0, 1 and 2, so the earlier days are ordered with
                // the largest offset first.
                var dayTime = DateUtil.getSpecifieDifferDayBefore(selectDay, 3)
                var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                mutableList.add(HeartDateDayBean(dayTime, start, strBean))
            } else if (i == 1) {
                var dayTime = DateUtil.getSpecifieDifferDayBefore(selectDay, 2)
                var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                mutableList.add(HeartDateDayBean(dayTime, start, strBean))
            } else if (i == 2) {
                var dayTime = DateUtil.getSpecifieDifferDayBefore(selectDay, 1)
                var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                mutableList.add(HeartDateDayBean(dayTime, start, strBean))
            } else if (i == 3) {  // 选中的日期
                var dayTime = selectDay
                var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                mutableList.add(HeartDateDayBean(dayTime, start, strBean))
            } else if (i == 4 || i == 5 || i == 6) {
                // 今天之后的日期用空项占位
                var timeLong = DateUtil.compareDayTime(strSysTime, selectDay, 12)
                if (timeLong == 0) {
                    // A result of 0 makes all three trailing slots placeholders.
                    mutableList.add(HeartDateDayBean("", 1, ""))
                } else if (timeLong >= 3) {
                    var dayTime: String = ""
                    var strBean: String = ""
                    // The start value of 1 matches the placeholder's time value. Here i is always
                    // 4, 5 or 6, so one branch below overwrites all three variables.
                    var start: Long = 1
                    if (i == 4) {
                        dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 1)
                        strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                    } else if (i == 5) {
                        dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 2)
                        strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                    } else if (i == 6) {
                        dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 3)
                        strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                    }
                    mutableList.add(HeartDateDayBean(dayTime, start, strBean))
                } else if (timeLong == 2) {
                    if (i == 4) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 1)
                        var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        mutableList.add(HeartDateDayBean(dayTime, start, strBean))
                    } else if (i == 5) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 2)
                        var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        mutableList.add(HeartDateDayBean(dayTime, start, strBean))
                    } else if (i == 6) {
                        mutableList.add(HeartDateDayBean("", 1, ""))
                    }
                } else if (timeLong == 1) {
                    // A result of 1 leaves only slot 4 real; slots 5 and 6 become placeholders.
                    if (i == 4) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(selectDay, 1)
                        var strBean = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        mutableList.add(HeartDateDayBean(dayTime, start, strBean))
                    } else if (i == 5) {
                        mutableList.add(HeartDateDayBean("", 1, ""))
                    } else if (i == 6) {
                        mutableList.add(HeartDateDayBean("", 1, ""))
                    }
                }
            }
        }
        return mutableList
    }

    // 当前选择的周(往前推2周  往后推2周)
    fun getHeartRateWeekLists(selectDateWeekBean: HeartDateWeekBean): List<HeartDateWeekBean> {
        // Five slots, with the selected week at index 2, two earlier weeks before it and up to two
        // later weeks after it.
        var mutableListWeek = mutableListOf<HeartDateWeekBean>()
        var mStrHeartBeanBegin = selectDateWeekBean.heartDateDayBeginBean
        var mStrHeartBeanEnd = selectDateWeekBean.heartDateDayEndBean
        for (i in 0..4) {
            if (i == 0) {
                // The begin and end date strings are shifted separately by the same offset, 14
                // here and 7 in the next slot, so each shifted week keeps the selected week's
                // span.
                var dayTime = DateUtil.getSpecifieDifferDayBefore(mStrHeartBeanBegin.strDate, 14)
                var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                var beginDayBean = HeartDateDayBean(dayTime, start1, strBean1)
                var dayTime2 = DateUtil.getSpecifieDifferDayBefore(mStrHeartBeanEnd.strDate, 14)
                var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime2, 12))
                var endDayBean = HeartDateDayBean(dayTime2, start2, strBean2)
                mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
            } else if (i == 1) {
                var dayTime = DateUtil.getSpecifieDifferDayBefore(mStrHeartBeanBegin.strDate, 7)
                var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                var beginDayBean = HeartDateDayBean(dayTime, start1, strBean1)
                var dayTime2 = DateUtil.getSpecifieDifferDayBefore(mStrHeartBeanEnd.strDate, 7)
                var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime2, 12))
                var endDayBean = HeartDateDayBean(dayTime2, start2, strBean2)
                mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
            } else if (i == 2) {// 当前选中
                // The selected week's date strings are reused as given, but the label and time
                // value are recomputed from them rather than copied from the incoming beans.
                var dayTime = mStrHeartBeanBegin.strDate
                var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(mStrHeartBeanBegin.strDate, 12))
                var beginDayBean = HeartDateDayBean(mStrHeartBeanBegin.strDate, start1, strBean1)
                var dayTime2 = mStrHeartBeanEnd.strDate
                var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(mStrHeartBeanEnd.strDate, 12))
                var endDayBean = HeartDateDayBean(mStrHeartBeanEnd.strDate, start2, strBean2)
                mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
            } else if (i == 3 || i == 4) {
                // Compares the start of the current calendar week with the selected week's start.
                // A result of 0 makes both later slots placeholders. A result of 14 or more fills
                // both, with offsets 7 and 14. A result of exactly 7 fills only slot 3 and leaves
                // slot 4 as a placeholder.
                var currentSysStrBegin = DateUtil.getTimeString(DateUtil.getBeginDayOfWeek(), 12)
                var compareDayTime = DateUtil.compareDayTime(currentSysStrBegin, mStrHeartBeanBegin.strDate, 12)
                if (compareDayTime == 0) {
                    // A placeholder week has an empty label, and each of its two day beans has
                    // empty strings and time value 1.
                    mutableListWeek.add(HeartDateWeekBean(HeartDateDayBean("", 1, ""), HeartDateDayBean("", 1, ""), ""))
                } else if (compareDayTime >= 14) {
                    if (i == 3) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanBegin.strDate, 7)
                        var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        var beginDayBean = HeartDateDayBean(dayTime, start1, strBean1)
                        var dayTime2 = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanEnd.strDate, 7)
                        var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                        var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime2, 12))
                        var endDayBean = HeartDateDayBean(dayTime2, start2, strBean2)
                        mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
                    } else if (i == 4) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanBegin.strDate, 14)
                        var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        var beginDayBean = HeartDateDayBean(dayTime, start1, strBean1)
                        var dayTime2 = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanEnd.strDate, 14)
                        var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                        var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime2, 12))
                        var endDayBean = HeartDateDayBean(dayTime2, start2, strBean2)
                        mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
                    }
                } else if (compareDayTime == 7) {
                    if (i == 3) {
                        var dayTime = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanBegin.strDate, 7)
                        var strBean1 = DateUtil.transformTimeString(dayTime, 37, 12)
                        var start1 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime, 12))
                        var beginDayBean = HeartDateDayBean(dayTime, start1, strBean1)
                        var dayTime2 = DateUtil.getSpecifieDifferDayNext(mStrHeartBeanEnd.strDate, 7)
                        var strBean2 = DateUtil.transformTimeString(dayTime2, 37, 12)
                        var start2 = DateUtil.getTimeLong(DateUtil.getTimeCalendar(dayTime2, 12))
                        var endDayBean = HeartDateDayBean(dayTime2, start2, strBean2)
                        mutableListWeek.add(HeartDateWeekBean(beginDayBean, endDayBean, "$strBean1~$strBean2"))
                    } else if (i == 4) {
                        mutableListWeek.add(HeartDateWeekBean(HeartDateDayBean("", 1, ""), HeartDateDayBean("", 1, ""), ""))
                    }
                }
            }
        }
        return mutableListWeek
    }

    // 月(以选择的月为中心 往前推4个月  往后推4个月)
    fun getHeartRateMonthLists(selectDateMonthBean: HeartDateMonthBean): List<HeartDateMonthBean> {
        // Nine entries: offsets from -4 to 4 are passed to getLastMonth, and index 4 carries
        // offset 0, which is the selected month.
        var mutableListMonth = mutableListOf<HeartDateMonthBean>()
        var strMonth = selectDateMonthBean.strDate
        for (i in 0..8) {
            var strMonths = ""
            if (i == 0) {
                // Only the second numeric argument changes between slots; the first and third stay
                // 0.
                strMonths = DateUtil.getLastMonth(strMonth, 0, -4, 0)
            } else if (i == 1) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, -3, 0)
            } else if (i == 2) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, -2, 0)
            } else if (i == 3) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, -1, 0)
            } else if (i == 4) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, 0, 0)
            } else if (i == 5) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, 1, 0)
            } else if (i == 6) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, 2, 0)
            } else if (i == 7) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, 3, 0)
            } else if (i == 8) {
                strMonths = DateUtil.getLastMonth(strMonth, 0, 4, 0)
            }
            // The result is parsed back as year and month. A string without a dash throws
            // IndexOutOfBoundsException, and a non-numeric part throws NumberFormatException; both
            // propagate out of this method.
            var year = strMonths.split("-")[0].toInt()
            var month = strMonths.split("-")[1].toInt()
            mutableListMonth.add(HeartDateMonthBean(strMonths, year, month))
        }
        return mutableListMonth
    }

}
