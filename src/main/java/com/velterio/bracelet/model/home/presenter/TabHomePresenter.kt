/*
 * Runs the home tab: it binds to BluetoothService, listens for its GATT broadcasts and for app
 * EventBus messages, and turns them into view updates and band commands sent through
 * CommandManager. After a band connects, initSetBracelet pushes cached settings 2000 ms later.
 * Each device-info packet caches BandInfo and starts uploadBandData, which requests sleep and
 * hourly data from the timestamps that getLastModifyTime stores in BandDataManager. Parsed packets
 * go into the BandDataManager singleton. The handerBand handler calls getHomeInfo when no reply
 * cancels its 6000 ms timeout message, or at once when event 4 or 5 sends that message.
 * openBluetooth runs support, permission, GPS and Bluetooth checks and parks behavior and
 * requestCode so that onResume can continue, while initData must run before any command and
 * onDestroy undoes its registrations.
 */
package com.velterio.bracelet.model.home.presenter

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.mylibrary.Config
import com.tormeria.mylibrary.bean.BandInfo
import com.tormeria.mylibrary.bean.Battery
import com.tormeria.mylibrary.bean.BloodOxygenBean
import com.tormeria.mylibrary.bean.BloodPressureBean
import com.tormeria.mylibrary.bean.CurrentDataBean
import com.tormeria.mylibrary.bean.HeartRateBean
import com.tormeria.mylibrary.bean.HourlyMeasureDataBean
import com.tormeria.mylibrary.bean.OneButtonMeasurementBean
import com.tormeria.mylibrary.bean.SleepData
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.data.DataParse
import com.tormeria.mylibrary.service.BluetoothService
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.bluetooth.ui.activity.BluetoothListActivity
import com.velterio.bracelet.model.home.inner.MainInner
import com.velterio.bracelet.model.home.inner.TabHomeContract
import com.velterio.bracelet.model.home.model.TabHomeModel
import com.velterio.bracelet.model.home.pop.GpsApplyPop
import com.velterio.bracelet.model.home.pop.LocationApplyPop
import com.velterio.bracelet.model.home.ui.fragment.TabHomeFragment
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.utils.BluetoothUtils
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.bean.LastModifyTimeBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.WeatherInfoBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TabHomePresenter : BaseYuboPresenter<TabHomeFragment, TabHomeModel>(), TabHomeContract.Presenter {

    internal val TAG = javaClass.simpleName
    /**
     * Request codes kept in requestCode so that onResume knows whether to rerun openBluetooth
     * (after the GPS screen) or call doBehavior directly (after the Bluetooth dialog).
     */
    private val REQUEST_GPS = 101
    private val REQUEST_BLUETOOTH = 102
    //返回页面时需要继续处理的请求
    private var requestCode: Int? = null
    //记录申请定位权限或打开蓝牙之前要执行的命令
    private var behavior: Int? = null

    /**
     * Assigned in initData; because it is lateinit, any command method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commandManager: CommandManager
    /**
     * Filled in initData with the DataParse singleton; the receiver casts its parseData results
     * with non-null casts, so a null here makes those casts throw.
     */
    internal var dataPasrse: DataParse? = null
    /**
     * Null until onServiceConnected delivers the binder, and null again after
     * onServiceDisconnected; callers use ?. so connect and disconnect are skipped without error
     * while it is null.
     */
    private var bluetoothLeService: BluetoothService? = null
    //6s,执行超时操作
    private val BAND_REPORT_TIME = (10 * 600).toLong()
    /**
     * Message what-codes handled by handerBand; the parse methods remove the same codes when
     * matching data arrives, which cancels the pending timeout.
     */
    private val REPORT_BASE_BAND_OK = 201
    private val REPORT_SLEEP_BAND_OK = 202

    /**
     * Each flag is set false when its sync starts, set true when handerBand handles the matching
     * message, and cleared in onDestroy.
     */
    private var baseBandReportCase = false
    private var sleepBandReportCase = false

    /**
     * Runs on the main thread, so every view call below is made there; each case acts only on its
     * own integer message code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        val msg = eventMessage.message
        when (msg) {
            1  -> {
                view.landTabIndex(0)
                // Connecting needs both a cached session and a non-null device payload; otherwise
                // only the tab switch happens.
                val deviceInfoBean = eventMessage.t as DeviceInfoBean?
                val session = CacheHelper.getInstance()
                        .paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                if (session != null) {
                    if (deviceInfoBean != null) {
                        inItBindBraceletMac(deviceInfoBean)
                    }
                }
            }
            // Behavior 1 makes doBehavior open BluetoothListActivity once every check in
            // openBluetooth passes.
            6  -> openBluetooth(1)
            2  -> {
                // Sets the disconnected state at once rather than waiting for the
                // GATT_DISCONNECTED broadcast, which would run updateDisconnectInfo again when it
                // arrives.
                bluetoothLeService?.disconnect()
                updateDisconnectInfo()
            }
            23 -> {
                view.updateConnectText("正在连接中...")
                view.visibleConnectText(true)
            }
            21 -> {
                view.updateConnectText("连接成功")
                view.visibleConnectText(false)
            }
            4  -> {
                // Sends the base message with no delay, so handerBand sets its flag and calls
                // getHomeInfo(false) right away.
                handerBand.sendEmptyMessage(REPORT_BASE_BAND_OK)
            }
            // Same as case 4, for the sleep message.
            5  -> {
                handerBand.sendEmptyMessage(REPORT_SLEEP_BAND_OK)
            }
            25 -> {
                LogUtils.e("-----接收手环上传数据通知")
                // false skips the sleep sync, so only hourly data is requested.
                uploadBandData(false)
            }
        }
    }

    private fun inItBindBraceletMac(deviceInfoBean: DeviceInfoBean) {
        connectBand(deviceInfoBean)
    }

    override fun initModel(): TabHomeModel {
        return TabHomeModel()
    }

    /**
     * Wires up every source of events this presenter handles; onDestroy undoes each registration.
     * The connect banner is hidden when BandDataManager already reports a connection, so a band
     * connected before this screen opened does not show it.
     */
    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        initBluthService()
        commandManager = CommandManager.getInstance()
        dataPasrse = DataParse.getInstance()
        if (BandDataManager.getInstance().isConnected) {
            view.visibleConnectText(false)
        }
    }

    /**
     * 初始化蓝牙服务
     */
    private fun initBluthService() {
        //开启服务
        val gattServiceIntent = Intent(activity, BluetoothService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; bluetoothLeService is only set later, in
        // onServiceConnected, so it is still null when this call returns.
        this.activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Passing a permission means only senders that hold this app-scoped permission can deliver
        // these broadcasts.
        this.activity.registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter(), this.activity.packageName + ".permission.BAND_DATA", null)
    }

    /**
     * 连接手环
     *
     * @param deviceInfoBean
     */
    private fun connectBand(deviceInfoBean: DeviceInfoBean?) {
        view.updateConnectText("正在连接中...")
        // If the service is not bound yet, ?. skips the connect call, but the cache writes and
        // getLastModifyTime below still run.
        bluetoothLeService?.connect(deviceInfoBean?.address)
        //保存手环信息
        var mCache = CacheHelper.getInstance()
        mCache = CacheHelper.getInstance()
        // Marks a bracelet as bound and stores its device info; getLastModifyTime and
        // asyncBandHourData read deviceInfo back and stop syncing if it is missing.
        mCache.paramsCacheManager.saveSPParam("IsBraceletBind", true)
        mCache = CacheHelper.getInstance()
        mCache.paramsCacheManager.saveSPParam("deviceInfo", deviceInfoBean)
        // true asks for sleep data as well once the server timestamps come back.
        getLastModifyTime(true)
    }

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // The cast requires a BluetoothService.LocalBinder; the service reference is kept even
            // when initialize fails, and only the log line differs.
            bluetoothLeService = (service as BluetoothService.LocalBinder).service
            if (bluetoothLeService?.initialize() == true) {
                LogUtils.d(TAG, "onServiceConnected")
            } else {
                LogUtils.d(TAG, "Unable to initialize Bluetooth")
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.d(TAG, "onServiceDisconnected")
            bluetoothLeService = null
        }
    }

    /**
     * Handles broadcasts from BluetoothService: connection changes update BandDataManager and the
     * view, and data packets are sent to DataParse and the matching parse method according to
     * values at fixed positions.
     */
    private val gattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.getAction()
            if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED" == action) {
                LogUtils.d(TAG,"ACTION_GATT_CONNECTED 手环已连接")
                BandDataManager.getInstance().isConnected = true
                view.visibleConnectText(false)
                view.selRefreshMode(1)
                //延时2000等待连接完成
                val handler = Handler()
                // initSetBracelet runs 2000 ms later on the same thread, since the Handler is
                // created in onReceive, which runs on the main thread.
                handler.postDelayed(object : Runnable {
                    override fun run() {
                        initSetBracelet()
                    }
                }, 2000)
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) { // 手环已断开连接
                LogUtils.d(TAG,"ACTION_GATT_DISCONNECTED 手环已断开连接")
                updateDisconnectInfo()
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action) {

                LogUtils.d(TAG,"ACTION_GATT_SERVICES_DISCOVERED")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE" == action) {
                // A missing extra ends handling, and so does an empty list after conversion, so
                // datas[0] below can always be read.
                val values = intent.getByteArrayExtra("com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA") ?: return
                val datas = DataHandUtils.bytesToArrayList(values)
                if(datas.size == 0){
                    return
                }

                //根据返回值结合commandmanager的命令，判断是哪个命令回应
                when (datas[0]) {
                    171  //辅助上报
                    -> {
                        // Only packets whose first value is 171 are handled; the subtype sits at
                        // index 4 and, for 81 and 49, a further code sits at index 5. getOrNull
                        // lets short packets fall through every branch instead of throwing.
                        when (datas.getOrNull(4)) {
                            82 //睡眠
                            -> parseSleepBandData(datas)
                            81 //逐时测量的设置和上报
                            -> when (datas.getOrNull(5)) {
                                8//当前基础数据
                                -> {
                                    // parseData chooses the bean type from the packet; the cast
                                    // asserts the type this branch expects and throws on a
                                    // mismatch or on null.
                                    val currentDataBean = dataPasrse?.parseData(datas) as CurrentDataBean
                                    parseCurrentBandData(currentDataBean)
                                    LogUtils.d(TAG, currentDataBean.toString())
                                }
                                18//当前血氧血压数据上传
                                -> {
                                    val bloodOxygenBean = dataPasrse?.parseData(datas) as BloodOxygenBean
                                    parseCurrentBloodData(bloodOxygenBean)
                                    LogUtils.d(TAG, bloodOxygenBean.toString())
                                }
                                32//查询历史基础分包
                                -> {
                                    // Raw values are passed on because parseHourBandData does its
                                    // own parse and cancels the base timeout.
                                    parseHourBandData(datas)
                                }
                                17//逐时心率上报
                                -> {
                                    val heartRateBean = dataPasrse?.parseData(datas) as HeartRateBean
                                    // This branch, like the other branches below that only log,
                                    // parses the packet but neither stores nor displays the
                                    // result.
                                    LogUtils.d(TAG, heartRateBean.toString())
                                }
                                20//逐时血压上报
                                -> {
                                    val bloodPressureBean = dataPasrse?.parseData(datas) as BloodPressureBean
                                    LogUtils.d(TAG, bloodPressureBean.toString())
                                }
                            }
                            50//一键测量
                            -> {
                                val oneButtonMeasurementBean = dataPasrse?.parseData(datas) as OneButtonMeasurementBean
                                LogUtils.d(TAG, oneButtonMeasurementBean.toString())
                            }
                            49//手环到app的数据上报
                            -> when (datas.getOrNull(5)) {
                                9//心率(运动中测量)
                                -> {
                                    val heartRateBean_2 = dataPasrse?.parseData(datas) as HeartRateBean
                                    LogUtils.d(TAG, heartRateBean_2.toString())
                                }
                                17//血氧
                                -> {
                                    val bloodOxygenBean_2 = dataPasrse?.parseData(datas) as BloodOxygenBean
                                    LogUtils.d(TAG, bloodOxygenBean_2.toString())
                                }
                                33//血压
                                -> {
                                    val bloodPressureBean_2 = dataPasrse?.parseData(datas) as BloodPressureBean
                                    LogUtils.d(TAG, bloodPressureBean_2.toString())
                                }
                                10 -> {
                                    val heartRateBean_3 = dataPasrse?.parseData(datas) as HeartRateBean
                                    LogUtils.d(TAG, heartRateBean_3.toString())
                                }
                                18 -> {
                                    val bloodOxygenBean_3 = dataPasrse?.parseData(datas) as BloodOxygenBean
                                    LogUtils.d(TAG, bloodOxygenBean_3.toString())
                                }
                                34 -> {
                                    val bloodPressureBean_3 = dataPasrse?.parseData(datas) as BloodPressureBean
                                    LogUtils.d(TAG, bloodPressureBean_3.toString())
                                }
                            }
                            132 //心率
                            -> {
                                val heartRateBean_4 = dataPasrse?.parseData(datas) as HeartRateBean
                                LogUtils.d(TAG, heartRateBean_4.toString())
                            }
                            146//设备信息
                            -> {
                                val bandInfo = dataPasrse?.parseData(datas) as BandInfo
                                LogUtils.d(TAG, bandInfo.toString())
                                LogUtils.d(TAG, "hasContinuousHeart:" + Config.hasContinuousHeart)
                                // Band types 11, 13, 14 and 15 turn on continuous-heart mode,
                                // which makes asyncBandHourData use syncDataHr; this code only
                                // ever sets the flag to true.
                                if (bandInfo.bandType == 11 || bandInfo.bandType == 13 || bandInfo.bandType == 14 || bandInfo.bandType == 15) {
                                    Config.hasContinuousHeart = true
                                }
                                val mCache = CacheHelper.getInstance()
                                // Caching bandInfo is what lets getLastModifyTime and
                                // asyncBandHourData proceed, so it has to happen before the
                                // uploadBandData call below.
                                mCache.paramsCacheManager.saveSPParam("bandInfo", bandInfo)
                                LogUtils.d(TAG, "----------uploadBandData--00000000000000")
                                // Every device-info packet starts a full sync, sleep data
                                // included.
                                uploadBandData(true)
                            }
                            145 //电池电量
                            -> {
                                val battery = dataPasrse?.parseData(datas) as Battery
                                LogUtils.d(TAG, battery.toString())
                                // The battery reading goes out on EventBus with code 3 for other
                                // subscribers; eventMessage has no case for 3.
                                EventBus.getDefault().post(EventMessage(3, battery))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 蓝牙连接状态及数据广播过滤器
     *
     * @return
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        // These actions must match the strings tested in gattUpdateReceiver; an action left out
        // here is never delivered to it.
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE")
        return intentFilter
    }

    /**
     * 根据behavior打开蓝牙相关功能
     *
     * @param behavior
     */
    override fun openBluetooth(@MainInner.Behavior behavior: Int?) {
        // Stored first so that the permission callback, onResume and doBehavior all see the
        // requested behavior.
        this.behavior = behavior
        //检查当前设备是否支持蓝牙功能
        val isSupport = BluetoothUtils.isBLESupported(activity)
        if (!isSupport) {
            ToastUtils.showLong("设备不支持蓝牙功能！")
            return
        }
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Once permission is granted, the whole check chain runs again from the top.
            LocationApplyPop(activity)
                    .grantedCallback {
                        openBluetooth(behavior)
                    }.showPopupWindow()
            return
        }
        // The GPS provider is checked only on API 23 and above; older devices go straight to the
        // Bluetooth check.
        if (Build.VERSION.SDK_INT >= 23) {
            val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                GpsApplyPop(activity)
                        .grantedCallback {
                            // requestCode is set only when the user accepts the popup, so onResume
                            // reruns openBluetooth after the user returns from the GPS settings;
                            // declining sets nothing here.
                            requestCode = REQUEST_GPS
                            BluetoothUtils.openGps(activity)
                        }.showPopupWindow()
                return
            }
        }
        // 判断是否开启蓝牙功能
        if (!BluetoothUtils.isBLEEnabled(activity)) {
            //执行逻辑
            requestCode = REQUEST_BLUETOOTH
            // For REQUEST_BLUETOOTH, onResume calls doBehavior directly, without checking again
            // whether Bluetooth is now on.
            BluetoothUtils.showBLEDialog(activity)
            return
        }
        // Reached only when support, permission, GPS and Bluetooth checks have all passed.
        doBehavior()
    }

    override fun getWeatherInfo() {
        (model as TabHomeModel).loadWeatherInfo(object : DataCallBack<WeatherInfoBean> {
            override fun onSuccess(data: WeatherInfoBean?) {
                // The callback is asynchronous, so it is ignored once the view is destroyed.
                if (isViewDestroyed) return
                // The icon may be null for an unknown image key; updateWeatherText receives it as
                // is.
                data?.apply { view.updateWeatherText(this.tem, this.air_level, getWeatherIcon(this.wea_img))
                }

            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
            }
        })
    }

    private fun getWeatherIcon(weaImg : String): Int? {
        // Maps the weather image key to a drawable; any key not listed here gives null.
        return when(weaImg){
            "yun" -> R.drawable.icon_yun
            "bingbao" -> R.drawable.icon_bingbao
            "wu" -> R.drawable.icon_wu
            "yu" -> R.drawable.icon_yu
            "lei" -> R.drawable.icon_lei
            "xue" -> R.drawable.icon_xue
            "yin" -> R.drawable.icon_yin
            "qing" -> R.drawable.icon_qing
            "shachen" -> R.drawable.icon_shachen
            else -> null
        }

    }

    /**
     * 发送版本说明命令至手环
     */
    override fun getVersion() {
        // The command goes to the band through CommandManager; any reply comes back as a
        // broadcast, not as a return value.
        commandManager.getVersion()
    }

    override fun getHomeInfo(requestLastModifyTime: Boolean) {
        (model as TabHomeModel).loadHomeInfo(object : DataCallBack<HomeInfoBean> {
            // Called by the handerBand timeout and by getLastModifyTime when no band can sync;
            // refreshComplete ends the refresh on both success and error.
            override fun onSuccess(data: HomeInfoBean?) {
                if (isViewDestroyed) return
                view.refreshComplete()
                data?.apply { view.updateHomeInfo(this) }

            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                view.refreshComplete()
                view.showToast(errorMessage)
            }
        })
    }

    override fun addRedBagBalance(data: Int) {
        // The progress dialog is hidden in both callbacks unless the view is already destroyed.
        view.showProgressDialog()
        (model as TabHomeModel).addRedBagBalance(data, object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                if (isViewDestroyed) return
                view.hideProgressDialog()
                ToastUtils.showShort("领取成功")
                view.addRedBagBalanceSuccessed()
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    override fun getLastModifyTime(isSynSleepData: Boolean) {
        (model as TabHomeModel).loadLastModifyTime(object : DataCallBack<LastModifyTimeBean>  {
            override fun onSuccess(data: LastModifyTimeBean?) {
                if (isViewDestroyed) return
                LogUtils.d("TabHomePresenter", "getLastModifyTime----")
                // A missing or non-positive timestamp falls back to seven days ago:
                // 7*24*60*60*1000 = 604,800,000 ms, which still fits in Int before it is
                // subtracted from the Long time.
                if (data != null && data.SleepTimeStamp > 0) {
                    BandDataManager.getInstance().sleepTimeStamp = (data.SleepTimeStamp)
                } else {
                    BandDataManager.getInstance().sleepTimeStamp = (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)
                }
                if (data != null && data.StepTimeStamp > 0) {
                    BandDataManager.getInstance().stepTimeStamp = (data.StepTimeStamp)
                } else {
                    BandDataManager.getInstance().stepTimeStamp = (System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000)
                }
                val mCache = CacheHelper.getInstance()
                val bandInfo = mCache.paramsCacheManager.getSPParam("bandInfo", BandInfo::class.java, null)
                val deviceInfo = mCache.paramsCacheManager.getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
                // Syncing needs a live connection plus both cached records; otherwise only the
                // server home info is loaded.
                if (BandDataManager.getInstance().isConnected && bandInfo != null && deviceInfo != null) {
                    uploadBandData(isSynSleepData)
                }else{
                    getHomeInfo(true)
                }
                // Runs on success whichever branch above was taken.
                view.openBlueTooth()
            }

            // On error, no sync or home load is started; only the refresh is ended.
            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) return
                ToastUtils.showShort(errorMessage)
                view.refreshComplete()
            }
        })
    }

    /**
     * Runs the stored behavior, then clears both behavior and requestCode so that onResume does
     * nothing until openBluetooth parks a new request.
     */
    private fun doBehavior() {
        if (behavior == null) return
        when (behavior) {
            1 -> {
                BluetoothListActivity.start(activity)
            }
            0 -> {
                val deviceInfoBean = CacheHelper.getInstance()
                        .paramsCacheManager
                        .getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
            }
        }
        behavior = null
        requestCode = null
    }

    /**
     * 处理设置断开连接的状态
     */
    internal fun updateDisconnectInfo() {
        // Clears the shared connection flag that getLastModifyTime checks before it syncs.
        BandDataManager.getInstance().isConnected = false
        // Mode 0 is used here and mode 1 on connect.
        view.selRefreshMode(0)
        LogUtils.d(TAG,"ACTION_GATT_DISCONNECTED")
        view.visibleConnectText(true)
        view.updateConnectText("手环已断开连接")
    }

    /**
     * 初始化手环
     */
    internal fun initSetBracelet() {
        //手环内容设置
        var mCache = CacheHelper.getInstance()
        // Each setting defaults to true when it was never cached, which the !! relies on; the
        // boolean is sent to the band as 1 or 0.
        val bracelet_news_twlp = mCache.paramsCacheManager.getSPParam("bracelet_news_twlp", Boolean::class.java, true)!!
        if (bracelet_news_twlp) {
            commandManager.upHandLightScreen(1)
        } else {
            commandManager.upHandLightScreen(0)
        }

        mCache = CacheHelper.getInstance()
        val bracelet_news_zdcl =
                mCache.paramsCacheManager.getSPParam("bracelet_news_zdcl", Boolean::class.java, true)!!
        if (bracelet_news_zdcl) {
            commandManager.openHourlyMeasure(1)
        } else {
            commandManager.openHourlyMeasure(0)
        }

        mCache = CacheHelper.getInstance()
        val bracelet_news_jztx =
                mCache.paramsCacheManager.getSPParam("bracelet_news_jztx", Boolean::class.java, true)!!
        if (bracelet_news_jztx) {
            // Only the first argument follows the setting; the other values are the same in both
            // branches.
            commandManager.sedentary(1, 9, 0, 18, 0, 30)
        } else {
            commandManager.sedentary(0, 9, 0, 18, 0, 30)
        }

        // Commands go out in this order: screen wake, hourly measure, sedentary reminder, version,
        // time sync, language.
        commandManager.getVersion()
        setTimeSync()
        switchChineseOrEnglish()
    }

    private fun switchChineseOrEnglish() {
        // Always 0; no setting is read.
        val language = 0
        commandManager.switchChineseOrEnglish(language)
    }

    /**
     * 同步时间
     */
    private fun setTimeSync() {
        commandManager.setTimeSync()
    }

    /**
     * 获取记步和睡眠数据
     *
     * isSynSleepData 是否同步睡眠数据
     */
     override fun uploadBandData(isSynSleepData: Boolean) {
        // Guarded because this is reached from broadcasts and EventBus messages, which can arrive
        // after the view is gone.
        if (isViewDestroyed) return
        view.autoRefreshAnimationOnly()
        if (isSynSleepData) {
            // Sleep is requested before hourly data, and each sync arms its own timeout.
            asyncBandSleepData()
        }
        asyncBandHourData()
    }

    /**
     * 同步睡眠数据
     */
    private fun asyncBandSleepData() {
        // The flag is reset and the 6000 ms timeout is armed before the command is sent, so the
        // timeout fires even if the band never answers.
        sleepBandReportCase = false
        handerBand.sendEmptyMessageDelayed(REPORT_SLEEP_BAND_OK, BAND_REPORT_TIME)
        val lastModifyTime = BandDataManager.getInstance().sleepTimeStamp
        val startTimeTemp = DateUtil.getTimeString(lastModifyTime, 38)
        val startHMS = DateUtil.getTimeString(lastModifyTime, 39)
        val currentDayData = DateUtil.getTimeString(System.currentTimeMillis(), 38)
        val currentHMS = DateUtil.getTimeString(System.currentTimeMillis(), 39)
        LogUtils.d("11111  asyncBandSleepData  lastModifyTime:$lastModifyTime")
        // When the stored timestamp gives the same strings as now under both format codes 38 and
        // 39, the start moves back one day (24*3600*1000 = 86,400,000 ms); a stamp equal to now
        // thus asks for sleep data from 24 hours earlier.
        if (startTimeTemp == currentDayData && startHMS == currentHMS) {
            commandManager.syncSleepData(lastModifyTime - 24 * 3600 * 1000)
        } else {
            commandManager.syncSleepData(lastModifyTime)
        }
    }

    /**
     * 同步小时数据
     */
    private fun asyncBandHourData() {
        baseBandReportCase = false
        // Armed before the null check, so even when the method returns early for missing device or
        // band info, handerBand still calls getHomeInfo after 6000 ms.
        handerBand.sendEmptyMessageDelayed(REPORT_BASE_BAND_OK, BAND_REPORT_TIME)
        //获取设备信息
        val mCache = CacheHelper.getInstance()
        val deviceInfoBean = mCache.paramsCacheManager.getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
        val bandInfo = mCache.paramsCacheManager.getSPParam("bandInfo", BandInfo::class.java, null)
        if (deviceInfoBean == null || bandInfo == null) {
            LogUtils.d("asyncBandHourData", "设备信息和手环信息不能为空！！")
            return
        }

        //获取记步和心率
        val lastModifyTime = BandDataManager.getInstance().stepTimeStamp
        LogUtils.d("22222222  asyncBandHourData  lastModifyTime:$lastModifyTime")
        val startTimeTemp = DateUtil.getTimeString(lastModifyTime, 38)
        val startHMS = DateUtil.getTimeString(lastModifyTime, 39)
        val currentDayData = DateUtil.getTimeString(System.currentTimeMillis(), 38)
        val currentHMS = DateUtil.getTimeString(System.currentTimeMillis(), 39)
        // Bands flagged for continuous heart rate get syncDataHr with the same timestamp for both
        // arguments; all others get syncData.
        if (Config.hasContinuousHeart) {
            commandManager.syncDataHr(lastModifyTime, lastModifyTime)
        } else {
            commandManager.syncData(lastModifyTime)
        }
    }

    /**
     * 解析当前基础数据
     *
     * @param currentDataBean
     */
    internal fun parseCurrentBandData(currentDataBean: CurrentDataBean) {
        LogUtils.d(TAG, "接收当前基础数据：" + currentDataBean.toString())
        // Any current-data packet cancels the pending base timeout.
        handerBand.removeMessages(REPORT_BASE_BAND_OK)
        val deepSleep = currentDataBean.deepSleep
        val shallowSleep = currentDataBean.shallowSleep
        // The sleep total is deep plus shallow, e.g. 120 and 90 give 210; it is passed to the view
        // only when shallow sleep is non-zero.
        if (shallowSleep != 0) {//当前在睡眠状态
            view.loadBraceletSleepData(deepSleep + shallowSleep)
        }
        BandDataManager.getInstance().pushCurrentBaseData(currentDataBean)
    }

    /**
     * 解析当前血氧血压数据
     *
     * @param bloodOxygenBean
     */
    internal fun parseCurrentBloodData(bloodOxygenBean: BloodOxygenBean) {
        LogUtils.d(TAG, "接收当前血压数据：" + bloodOxygenBean.toString())
        handerBand.removeMessages(REPORT_SLEEP_BAND_OK)
        BandDataManager.getInstance().pushCurrentBloodData(bloodOxygenBean)
    }

    /**
     * 解析小时数据
     *
     * @param datas
     */
    internal fun parseHourBandData(datas: List<Int>) {
        LogUtils.d(TAG, "接收整点数据：" + datas.size)
        // Each packet cancels the base timeout and none re-arms it, so after the first packet the
        // base message only fires through event 4.
        handerBand.removeMessages(REPORT_BASE_BAND_OK)
        val hourlyMeasureDataBean = dataPasrse?.parseData(datas) as HourlyMeasureDataBean
        BandDataManager.getInstance().pushBaseData(hourlyMeasureDataBean)
    }

    /**
     * 解析睡眠数据
     *
     * @param datas
     */
    internal fun parseSleepBandData(datas: List<Int>) {
        LogUtils.d(TAG, "接收睡眠数据：" + datas.size)
        // Cancels the sleep timeout; the stored sleepTimeStamp is passed along with the parsed
        // data.
        handerBand.removeMessages(REPORT_SLEEP_BAND_OK)
        val sleepData = dataPasrse?.parseData(datas) as SleepData
        BandDataManager.getInstance().pushSleepData(sleepData, BandDataManager.getInstance().sleepTimeStamp)
    }

    /**
     * Bound to the main looper; both what-codes end in getHomeInfo(false), whether they arrive by
     * timeout or through events 4 and 5.
     */
    private val handerBand = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                REPORT_BASE_BAND_OK -> {
                    baseBandReportCase = true
                    LogUtils.d(TAG, "手环基础数据上报OK")
                    getHomeInfo(false)
                }
                REPORT_SLEEP_BAND_OK -> {
                    sleepBandReportCase = true
                    LogUtils.d(TAG, "手环睡眠数据上报OK")
                    getHomeInfo(false)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both values must be set, so a resume with no parked request does nothing.
        if (behavior != null && requestCode != null) {
            when (requestCode) {
                REQUEST_GPS -> openBluetooth(behavior)
                REQUEST_BLUETOOTH -> doBehavior()
            }
        }
    }
    /**
     * Handler messages are removed first so no timeout can call getHomeInfo during teardown; then
     * the service binding, the receiver, the BandDataManager tasks and the EventBus registration
     * are undone before the base class finishes.
     */
    override fun onDestroy() {
        baseBandReportCase = false
        sleepBandReportCase = false
        handerBand.removeCallbacksAndMessages(null)
        activity.unbindService(serviceConnection)
        activity.unregisterReceiver(gattUpdateReceiver)
        BandDataManager.getInstance().clearTask()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
