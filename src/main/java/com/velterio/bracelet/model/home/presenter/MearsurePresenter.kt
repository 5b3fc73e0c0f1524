/*
 * Runs a timed one-button measurement on a connected band and uploads the result. startMeasure
 * starts the view's animation and posts REPORT_START to handerBand, which sends the band the start
 * command and then counts down by posting REPORT_CONTINUE to itself until REPORT_END sends the
 * stop command. gattUpdateReceiver parses band notifications; a matching result goes to the view
 * and returns to handerBand as REPORT_SEND_DATA, which builds a signed upload. initData must run
 * before startMeasure, since commandManager is lateinit.
 */
package com.velterio.bracelet.model.home.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.mylibrary.bean.OneButtonMeasurementBean
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.data.DataParse
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.model.home.inner.MeasureContract
import com.velterio.bracelet.model.home.model.MearsureModel
import com.velterio.bracelet.model.home.ui.activity.MeasureActivity
import com.velterio.im.util.MD5
import com.velterio.libcommon.util.DateUtil
import com.velterio.libcommon.util.ThreadPoolManager
import com.velterio.libservice.bean.BandBaseInfoBean
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class MearsurePresenter : BaseYuboPresenter<MeasureActivity, MearsureModel>(),
  MeasureContract.Presenter {

  val TAG = javaClass.simpleName

  private lateinit var commandManager: CommandManager
  private var dataPasrse: DataParse? = null
  /**
   * Seconds left in the current run; REPORT_CONTINUE lowers it and REPORT_END puts it back to 60,
   * so the next startMeasure gets a full run.
   */
  var countDown: Int = 60

  override fun initModel(): MearsureModel {
    return MearsureModel()
  }

  override fun initData() {
    super.initData()
    // The broadcast permission argument lets only senders holding packageName +
    // ".permission.BAND_DATA" reach gattUpdateReceiver, and the null scheduler keeps onReceive on
    // the main thread.
    activity.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter(), activity.packageName + ".permission.BAND_DATA", null)
    commandManager = CommandManager.getInstance()
    dataPasrse = DataParse.getInstance()
  }

  /**
   * ACTION_GATT_CONNECTED is registered here, but onReceive has no branch for it, so it is
   * received and ignored.
   */
  private fun makeGattUpdateIntentFilter(): IntentFilter {
    val intentFilter = IntentFilter()
    intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED")
    intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED")
    intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
    intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE")
    return intentFilter
  }

  override fun onDestroy() {
    // Pending messages are cleared first so a running countdown cannot repost REPORT_CONTINUE or
    // call the view after the screen is gone.
    handerBand.removeCallbacksAndMessages(null)
    activity.unregisterReceiver(gattUpdateReceiver)
    super.onDestroy()
  }

  private val REPORT_START = 201
  private val REPORT_END = 202
  private val REPORT_CONTINUE = 203
  private val REPORT_SEND_DATA = 204

  override fun startMeasure() {
    view.startMeasureAnim()
    handerBand.sendEmptyMessage(REPORT_START)
  }

  /**
   * Bound to the main looper, so countDown is read and written on one thread and every view call
   * runs on the UI thread.
   */
  private var handerBand = object : Handler(Looper.getMainLooper()) {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      when (msg.what) {
        REPORT_START -> {
          commandManager.oneButtonMeasurement(1)
          LogUtils.e(TAG, "REPORT_START")
          // Trace: the first REPORT_CONTINUE turns 60 into 59, then one step follows each second;
          // the tick that finds 0 posts REPORT_END, so the band measures for about 60 seconds
          // before the stop command.
          sendEmptyMessage(REPORT_CONTINUE)
        }
        REPORT_CONTINUE -> {
          if (countDown == 0) {
            sendEmptyMessage(REPORT_END)
          } else {
            countDown -= 1
            sendEmptyMessageDelayed(REPORT_CONTINUE, 1000)
          }
          // This runs on every tick, including the one that finds 0, so the last value the view
          // shows is 0.
          view.updateCountDownView(countDown)
        }
        REPORT_END -> {
          view.stopMeasureAnim()
          countDown = 60
          ToastUtils.showShort("正在生成测量结果...")
          LogUtils.e(TAG, "REPORT_END --  countDown = $countDown")
          commandManager.oneButtonMeasurement(0)
        }
        REPORT_SEND_DATA -> {
          // Only the receiver posts this code, and it always puts the parsed
          // OneButtonMeasurementBean in obj.
          val bean = msg.obj as OneButtonMeasurementBean

          //==========上报测试数据===========
          val listBase = arrayListOf<BandBaseInfoBean>()
          var isSuccessful = false
          try {
            val bandBaseInfoBean = BandBaseInfoBean()
            bandBaseInfoBean.DataTimeStamp = bean.timeInMillis
            bandBaseInfoBean.Heart = bean.heartRate
            bandBaseInfoBean.Oxygen = bean.bloodOxygen
            bandBaseInfoBean.MaxBlood = bean.bloodPressure_h
            bandBaseInfoBean.MinBlood = bean.bloodPressure_l
            bandBaseInfoBean.DataType = 2
            listBase.add(bandBaseInfoBean)

            var signMD5 = ""
            val nowString: String = DateUtil.getTimeString(System.currentTimeMillis(), 12)
            val nowArray = nowString.split("-")
            val year: String
            val month: String
            val day: String
            var sign = ""
            // The first three parts are joined into sign only when the formatted time splits on
            // "-" into at least three parts; otherwise sign keeps its initial value.
            if (nowArray.size >= 3) {
              year = nowArray[0]
              month = nowArray[1]
              day = nowArray[2]
              sign = year + month + day
            }
            val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
              "session",
              SessionBean::class.java,
              null
            )
            val deviceInfoBean = CacheHelper.getInstance().paramsCacheManager.getSPParam(
              "deviceInfo",
              DeviceInfoBean::class.java,
              null
            )

            // With both cached, sign becomes "<date parts>_<userid>_<address>_0", which is
            // MD5-hashed and upper-cased. If either is missing, the upload still goes out with
            // signMD5 unchanged.
            if (sessionBean != null && deviceInfoBean != null) {
              sign = "${sign}_${sessionBean.userid}_${deviceInfoBean.address}_0"
              val signMD5L = MD5.getStringMD5(sign)
              signMD5 = signMD5L.toUpperCase()
              LogUtils.e("------signMD5 = $signMD5   sign = $sign")
            }

            ThreadPoolManager.getInstance().runThread(Runnable {
              isSuccessful = NetManager.reportBandBaseData(listBase, signMD5)
              LogUtils.e(TAG, "测试数据上报isSuccessful:$isSuccessful")
            })

          } catch (e: Exception) {
            // Any exception while building the request is logged, and the report is dropped.
            LogUtils.e(TAG, "测试数据上报错误message:${e.message}")
          }
        }


      }
    }
  }


  //===========蓝牙数据接收处理========cmd==（50单测）========
  private val gattUpdateReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {
        LogUtils.e(TAG, "ACTION_GATT_DISCONNECTED 手环已断开连接")
      } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action) {
        LogUtils.e(TAG, "ACTION_GATT_SERVICES_DISCOVERED")
      } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE" == action) {
        LogUtils.e(TAG, "ACTION_DATA_AVAILABLE----")
        val value = intent.getByteArrayExtra("com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA") ?: return
        val data = DataHandUtils.bytesToArrayList(value)
        // The size check makes data[4] safe to read; a frame is handled only if data[0] is 171 and
        // data[4] is 50.
        if (data.size <= 4) return
        if (data[0].toInt() == 171) when (data[4].toInt()) {
          50 -> {
            val bean = dataPasrse?.parseData(data) as OneButtonMeasurementBean
            LogUtils.e(TAG, bean.toString())
            view.updateMeasureEndView(bean)

            // The view gets the result at once; the same bean then goes to handerBand, so the
            // upload is built on a later handler turn rather than inside onReceive.
            val msg = Message()
            msg.obj = bean
            msg.what = REPORT_SEND_DATA
            handerBand.sendMessage(msg)
          }
        }
      }
    }
  }
}
