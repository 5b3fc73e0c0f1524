/*
 * Buffers readings pushed in from band callbacks, waits until the pushes go quiet, then uploads
 * them and announces the outcome on EventBus. Each push method stores data and restarts a delayed
 * message on a main-looper Handler. When no new push arrives within the quiet window, the handler
 * moves the upload to a ThreadPoolManager thread. There, dealwithBaseData or dealwithSleepData
 * takes the buffered rows, splits them into chunks and calls the report methods, which go through
 * NetManager. The hourly and sleep lists are shared between the push threads and the worker and
 * are swapped under synchronized(this). A single shared instance comes from the companion object.
 */
package com.velterio.bracelet.model.home.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LogUtils
import com.tormeria.mylibrary.bean.BloodOxygenBean
import com.tormeria.mylibrary.bean.CurrentDataBean
import com.tormeria.mylibrary.bean.HourlyMeasureDataBean
import com.tormeria.mylibrary.bean.SleepData
import com.velterio.bracelet.utils.YuboUtils
import com.velterio.im.util.MD5
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.ThreadPoolManager
import com.velterio.libservice.bean.BandBaseInfoBean
import com.velterio.libservice.bean.BandSleepInfoBean
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import java.util.Collections

/**
 * Description 监测数据管理工具类
 */
class BandDataManager {

    /**
     * Resolved from the runtime class's simple name, used as the log tag everywhere here, and
     * exposed through getTAG().
     */
    private val TAG = javaClass.simpleName


    /**
     * Filled by pushBaseData and emptied in one locked step by dealwithBaseData, so a row lands
     * either in the batch being uploaded or in the next one.
     */
    private val listBase = ArrayList<BandBaseInfoBean>()

    /**
     * Holds only sleep rows newer than the lastModifyTime given to pushSleepData;
     * dealwithSleepData empties it under the same lock.
     */
    private var listSleep = ArrayList<BandSleepInfoBean>()

    var stepTimeStamp: Long = 0L

    var sleepTimeStamp: Long = 0L

    fun getTAG() = TAG

    var isConnected = false

    /**
     * Latest live snapshot. It is overwritten by each push and not reset after an upload, so a
     * later CLOSE_BASE_DATA flush reports the same last snapshot again.
     */
    private var currentBase: CurrentDataBean? = null

    /**
     * Latest live oxygen snapshot, merged with currentBase into one row by reportBandCurrentData.
     */
    private var currentBlood: BloodOxygenBean? = null

    /**
     * Debounces on the same CLOSE_CURRENT_DATA message as pushCurrentBaseData. For example, pushes
     * at 0 s, 1 s and 3 s cancel the earlier timers, and the upload runs once at 7 s.
     */
    fun pushCurrentBloodData(data: BloodOxygenBean) {
        LogUtils.d(TAG, "pushCurrentBaseData==》currentBloodData:" + data.toString())
        handler.removeMessages(CLOSE_CURRENT_DATA)
        this.currentBlood = data
        //需要连续4s没有数据才会取出数据
        handler.sendEmptyMessageDelayed(CLOSE_CURRENT_DATA, CURRENTINFO_OK_TIME)
        LogUtils.d(TAG, "手环当前血压数据已经获取结束")
    }

    /**
     * Shares its timer with pushCurrentBloodData, so a base push and a blood push close together
     * lead to a single combined upload.
     */
    fun pushCurrentBaseData(data: CurrentDataBean) {
        LogUtils.d(TAG, "pushCurrentBaseData==》currentBaseData:" + data.toString())
        handler.removeMessages(CLOSE_CURRENT_DATA)
        this.currentBase = data
        //需要连续4s没有数据才会取出数据
        handler.sendEmptyMessageDelayed(CLOSE_CURRENT_DATA, CURRENTINFO_OK_TIME)
        LogUtils.d(TAG, "手环当前基础数据已经获取结束")
    }


    /**
     * Cancels any pending live-only flush because the CLOSE_BASE_DATA path also reports the live
     * snapshot. Each call restarts the 2500 ms quiet window.
     */
    fun pushBaseData(data: HourlyMeasureDataBean) {
        LogUtils.d(TAG, "pushBaseData==》listBase:" + data.toString())
        handler.removeMessages(CLOSE_CURRENT_DATA)
        handler.removeMessages(CLOSE_BASE_DATA)
        val bean = BandBaseInfoBean()
        bean.DataTimeStamp = data.timeInMillis
        bean.Step = data.steps
        bean.Cal = data.calory
        bean.Heart = data.heartRate
        bean.Oxygen = data.bloodOxygen
        bean.MaxBlood = data.bloodPressure_high
        bean.MinBlood = data.bloodPressure_low
        // Type 1 marks hourly rows; reportBandCurrentData uses type 3 for the live snapshot.
        bean.DataType = 1
        // Locked because a worker thread may be swapping out this list in dealwithBaseData at the
        // same moment.
        synchronized(this) { listBase.add(bean) }
        handler.sendEmptyMessageDelayed(CLOSE_BASE_DATA, BANDINFO_OK_TIME)
    }

    /**
     * @param data 手环睡眠数据
     * @param lastModifyTime 只保留晚于该时间的数据
     */
    fun pushSleepData(data: SleepData, lastModifyTime: Long) {
        LogUtils.d(TAG, "pushSleepData==》listSleep:" + data.toString())
        // The timer is restarted before the time filter, so a row that gets dropped still delays
        // the sleep upload.
        handler.removeMessages(CLOSE_SLEEP_DATA)
        val bean = BandSleepInfoBean()

        val timeStamp = data.timeInMillis
        bean.DataTimeStamp = timeStamp
        bean.DataTimeStampStr = DateUtil.getTimeString(timeStamp, DateUtil.YMDHMS_LINE)
        bean.SleepTime = data.sleepTime
        // Keeps sleepId only when it is 1 or 2; any other value, such as 0 or 3, is stored as 1.
        bean.State = if (data.sleepId == 1 || data.sleepId == 2) data.sleepId else 1

        // Strictly later only: a row whose timestamp equals lastModifyTime is dropped.
        if (bean.DataTimeStamp > lastModifyTime) {
            synchronized(this) { listSleep.add(bean) }
        }
        handler.sendEmptyMessageDelayed(CLOSE_SLEEP_DATA, BANDINFO_OK_TIME)
    }

    /**
     * 除当前数据外的基础数据上报
     */
    fun dealwithBaseData(): Boolean {
        // Copying and clearing in one synchronized block lets pushes that arrive during the upload
        // wait for the next flush.
        val listBase = synchronized(this) { ArrayList(this.listBase).also { this.listBase.clear() } }
        var isOk = false
        if (CollectionUtils.isEmpty(listBase)) {
            LogUtils.d(TAG, "dealwithBaseData listBase内容为空")
            // An empty buffer counts as success, so the event still reports true.
            isOk = true
        } else {
            LogUtils.d(TAG, "dealwithBaseData listBase：${listBase.size}")
            val count = listBase.size
            // With 250 rows, num is 2 and remainder is 50, giving chunks [0,100), [100,200) and
            // then [200,250). With exactly 100 rows, num is 1 and there is no remainder chunk.
            val num = count / MAX_REPORT_COUNT
            val remainder = count % MAX_REPORT_COUNT
            if (num > 0) {
                //最大上报个数大于阈值
                var per: List<BandBaseInfoBean>
                var isOk1 = true
                var isOk2: Boolean
                for (i in 0 until num) {
                    //每次上报MAX_COUNT条
                    per = listBase.subList(i * MAX_REPORT_COUNT, MAX_REPORT_COUNT + i * MAX_REPORT_COUNT)
                    //每次上报MAX_COUNT条
                    isOk2 = reportBandBaseData(per)
                    // reportBandBaseData runs before the && is applied, so later chunks still
                    // upload after an earlier one fails. A failed chunk is not put back into
                    // listBase.
                    isOk1 = isOk1 && isOk2
                }
                if (remainder > 0) {
                    //仍然有剩余数据
                    per = listBase.subList(count - remainder, count)
                    isOk2 = reportBandBaseData(per)
                    isOk1 = isOk1 && isOk2
                    isOk = isOk1
                } else {
                    isOk = isOk1
                }
            } else {
                //最大上报个数小于阈值
                isOk = reportBandBaseData(listBase)
            }
        }
        // Clears only the local snapshot; the field was already emptied at the start.
        listBase.clear()
        return isOk
    }

    /**
     * 手环睡眠数据
     */
    fun dealwithSleepData(): Boolean {
        // Same locked swap as dealwithBaseData, applied to the sleep buffer.
        var listSleep = synchronized(this) { ArrayList(this.listSleep).also { this.listSleep.clear() } }
        var isOk = false
        if (CollectionUtils.isEmpty(listSleep)) {
            LogUtils.d(TAG, "dealwithBaseData listBase内容为空")
            isOk = true
        } else {

            // The result of YuboUtils.getLists replaces the snapshot before chunking. A null
            // result makes !! throw, and this method does not catch it.
            listSleep = YuboUtils.getLists(listSleep)!!
            LogUtils.d(TAG, "listSingles  =${listSleep.toString()}")

            LogUtils.d(TAG, "dealwithSleepData listSleep：${listSleep.size}")
            val count = listSleep.size
            val num = count / MAX_REPORT_COUNT
            val remainder = count % MAX_REPORT_COUNT
            if (num > 0) {
                //最大上报个数大于阈值
                var per: List<BandSleepInfoBean>
                var isOk1 = true
                var isOk2: Boolean
                for (i in 0 until num) {
                    //每次上报MAX_COUNT条
                    per = listSleep.subList(i * MAX_REPORT_COUNT, MAX_REPORT_COUNT + i * MAX_REPORT_COUNT)
                    //每次上报MAX_COUNT条
                    isOk2 = reportBandSleepData(ArrayList(per))
                    // Each chunk goes out as a fresh ArrayList because reportBandSleepData clears
                    // its argument. Clearing a subList view would remove those rows from listSleep
                    // and shift the indices of the later chunks.
                    isOk1 = isOk1 && isOk2
                }
                if (remainder > 0) {
                    //仍然有剩余数据
                    per = listSleep.subList(count - remainder, count)
                    isOk2 = reportBandSleepData(ArrayList(per))
                    isOk1 = isOk1 && isOk2
                    isOk = isOk1
                } else {
                    isOk = isOk1
                }
            } else {
                //最大上报个数小于阈值
                isOk = reportBandSleepData(listSleep)
            }
        }
        // When there are fewer than 100 rows, listSleep itself was passed to reportBandSleepData
        // and is already empty here.
        listSleep.clear()
        return isOk
    }


    /**
     * 上报用户手环当前基础数据
     */
    private fun reportBandCurrentData(currentBase: CurrentDataBean?, currentBlood: BloodOxygenBean?): Boolean {
        // Merges both snapshots into one type-3 row. When both are present, the base timestamp
        // replaces the oxygen one. When both are null, a row with default values is still sent.
        var isSuccess = false
        val listBasesData = ArrayList<BandBaseInfoBean>()
        val bean = BandBaseInfoBean()
        if (currentBlood != null) {
            bean.Oxygen = currentBlood.bloodOxygen
            bean.DataTimeStamp = currentBlood.timeInMillis
        }
        if (currentBase != null) {
            bean.Step = currentBase.steps
            bean.Cal = currentBase.calory
            bean.DataTimeStamp = currentBase.timeInMillis
        }
        bean.DataType = 3
        listBasesData.add(bean)
        try {
            Collections.sort(listBasesData)
            val sbSteps = StringBuilder()
            // The date string is split on "-", and its first three parts are joined without
            // separators. If there are fewer than three parts, time stays empty but the upload
            // still goes ahead.
            val strCurrentTime = DateUtil.getTimeString(System.currentTimeMillis(), 12)
            val strData = strCurrentTime.split("-")
            var time: String = ""
            if (strData.size >= 3) {
                val year = strData[0]
                val month = strData[1]
                val day = strData[2]
                time = year + month + day
            }
            // The list holds a single row, so the joined step text is just that row's Step.
            for (i in listBasesData.indices) {
                sbSteps.append(listBasesData[i].Step)
                if (i != listBasesData.size - 1) {
                    sbSteps.append(",")
                }
            }

            // Session and device info come from the shared-preference cache. If either is missing,
            // no signature is computed and the upload is sent with an empty signMD5.
            val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
            val deviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
            var signMD5 = ""
            if (sessionBean != null && deviceInfoBean != null) {
                // The signed text is time, userid, device address and the comma-joined steps,
                // joined by underscores. Its MD5 is upper-cased before sending.
                var sign = time + "_" + sessionBean.userid + "_" + deviceInfoBean.address + "_" + sbSteps.toString()
                var md5 = MD5.getStringMD5(sign)
                signMD5 = md5.toUpperCase()
                LogUtils.e("------signMD5 = $signMD5   sign = $sign")
            }
            isSuccess = NetManager.reportBandBaseData(listBasesData, signMD5)
        } catch (e: Exception) {
            isSuccess = false
            LogUtils.d(TAG, "手环当前基础数据上报错误message:" + e.message)
        }
        if (isSuccess) {
            LogUtils.d(TAG, "listBase：" + listBasesData.size + "->手环当前基础数据上报服务器成功")
        } else {
            LogUtils.d(TAG, "listBase：" + listBasesData.size + "->手环当前基础数据上报服务器出错")
        }
        return isSuccess
    }


    /**
     * 手环基础数据上报服务器
     * @param listBases 数据
     */
    private fun reportBandBaseData(listBases: List<BandBaseInfoBean>): Boolean {
        LogUtils.d(TAG, "reportBandInfo listBase：" + listBases.size)
        var isSuccess = false
        try {
            // Sorts in place with BandBaseInfoBean's own ordering. On a subList chunk this
            // reorders that range of the caller's snapshot, and the step string below follows the
            // sorted order.
            Collections.sort(listBases)
            val sbSteps = StringBuilder()
            val strCurrentTime = DateUtil.getTimeString(System.currentTimeMillis(), 12)
            val strData = strCurrentTime.split("-")
            var time: String = ""
            if (strData.size >= 3) {
                val year = strData[0]
                val month = strData[1]
                val day = strData[2]
                time = year + month + day
            }
            // Commas go only between values; Steps 10, 20 and 30 give "10,20,30".
            for (i in listBases.indices) {
                sbSteps.append(listBases[i].Step)
                if (i != listBases.size - 1) {
                    sbSteps.append(",")
                }
            }

            val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
            val deviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
            var signMD5 = ""
            if (sessionBean != null && deviceInfoBean != null) {
                var sign = time + "_" + sessionBean.userid + "_" + deviceInfoBean.address + "_" + sbSteps.toString()
                var md5 = MD5.getStringMD5(sign)
                signMD5 = md5.toUpperCase()
                LogUtils.e("------signMD5 = $signMD5   sign = $sign")
            }
            // NetManager's boolean is the result; any exception from signing or sending is caught
            // below and becomes false.
            isSuccess = NetManager.reportBandBaseData(listBases, signMD5)
            if (isSuccess) {
                LogUtils.d(TAG, "listBase：" + listBases.size + "->手环基础数据上报服务器成功")
            } else {
                LogUtils.d(TAG, "listBase：" + listBases.size + "->手环基础数据上报服务器出错")
            }
        } catch (e: Exception) {
            isSuccess = false
            LogUtils.d(TAG, "手环基础数据上报错误message:" + e.message)
        }
        return isSuccess
    }


    /**
     * 手环睡眠数据上报服务器
     * @param listSleep 睡眠数据
     */
    private fun reportBandSleepData(listSleep: ArrayList<BandSleepInfoBean>): Boolean {
        LogUtils.d(TAG, "reportBandInfo listSleep：" + listSleep.size)
        var isSuccess = false
        try {
            // listSleep is cleared on every path (exception, success and failure), so the list the
            // caller passed is always left empty.
            isSuccess = NetManager.reportBandSleepData(listSleep)
        } catch (e: Exception) {
            isSuccess = false
            listSleep.clear()
            LogUtils.d(TAG, "手环睡眠数据上报错误message:" + e.message)
        }
        if (isSuccess) {
            LogUtils.d(TAG, "listSleep：" + listSleep.size + "->手环睡眠数据上报服务器成功")
            listSleep.clear()
        } else {
            LogUtils.d(TAG, "listSleep：" + listSleep.size + "->手环睡眠数据上报服务器出错")
            listSleep.clear()
        }
        return isSuccess
    }

    /**
     * Separate what codes let each stream's debounce be cancelled with removeMessages without
     * touching the others.
     */
    internal val CLOSE_BASE_DATA = 101 //计步数据
    internal val CLOSE_SLEEP_DATA = 102 //睡眠数据
    internal val CLOSE_CURRENT_DATA = 103 //当前基础数据
    /**
     * The quiet window before a hourly or sleep flush; live data waits 4000 ms instead.
     */
    private val BANDINFO_OK_TIME: Long = 2500 //基础、睡眠数据无新数据后的等待时间(ms)
    private val CURRENTINFO_OK_TIME: Long = 4000 //实时数据无新数据后的等待时间(ms)
    /**
     * Chunk size used by both dealwith methods.
     */
    private val MAX_REPORT_COUNT = 100 //手环上报的最大条数

    /**
     * Timing runs on the main looper, but every branch hands the network work to ThreadPoolManager
     * so no upload runs on the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            when (msg.what) {
                CLOSE_BASE_DATA -> {
                    //表明手环数据已经获得结束,此时才真正的上报服务器
                    LogUtils.d(TAG, "手环基础数据已经获取结束")
                    LogUtils.d(TAG, "手环基础数据开始上报服务器")
                    ThreadPoolManager.getInstance().runThread(object : Runnable {
                        override fun run() {
                            // Hourly rows upload first and then the live snapshot. Event code 4
                            // carries true only when both succeed.
                            val isReportBaseOk = dealwithBaseData()
                            LogUtils.d(TAG, "手环当前基础数据开始上报服务器")
                            val isReportCurrentOk = reportBandCurrentData(currentBase, currentBlood)
                            LogUtils.d(TAG, "reportBaseCase:${isReportBaseOk},reportBandCurrentData:${isReportCurrentOk}")
                            EventBus.getDefault().post(EventMessage(4, isReportBaseOk && isReportCurrentOk))
                        }
                    })
                }
                CLOSE_SLEEP_DATA -> {
                    //表明手环数据已经获得结束,此时才真正的上报服务器
                    LogUtils.d(TAG, "手环睡眠数据已经获取结束")
                    LogUtils.d(TAG, "手环睡眠数据开始上报服务器")
                    ThreadPoolManager.getInstance().runThread(object : Runnable {
                        override fun run() {
                            val isReportBaseOk = dealwithSleepData()
                            LogUtils.d(TAG, "reportBaseCase:${isReportBaseOk}")
                            // Sleep results are posted under code 5.
                            EventBus.getDefault().post(EventMessage(5, isReportBaseOk))
                        }
                    })

                }
                CLOSE_CURRENT_DATA -> {
                    LogUtils.d(TAG, "手环当前基础数据开始上报服务器")
                    ThreadPoolManager.getInstance().runThread(object : Runnable {
                        override fun run() {
                            val isReportCurrentOk = reportBandCurrentData(currentBase, currentBlood)
                            LogUtils.d(TAG, "reportBandCurrentData:${isReportCurrentOk}")
                            // Posts the same code 4 as the combined path, so a subscriber sees one
                            // kind of event for both base and live uploads.
                            EventBus.getDefault().post(EventMessage(4, isReportCurrentOk))
                        }
                    })
                }

            }

        }
    }

    /**
     * 此处再防止线程安全进行实现
     */
    companion object {
        /**
         * Renames the property getter to lazyInstance so it does not clash with the explicit
         * getInstance() below on the JVM.
         */
        @get:JvmName("lazyInstance")
        val instance: BandDataManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            BandDataManager()
        }

        /**
         * Static accessor for Java callers; it returns the same lazily created instance.
         */
        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Drops buffered rows and every pending flush message. Uploads already handed to the thread
     * pool still run.
     */
    fun clearTask() {
        listBase.clear()
        listSleep.clear()
        handler.removeCallbacksAndMessages(null)
    }


}
