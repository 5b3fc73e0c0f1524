/*
 * Presenter for BandSettingFragment that sends band commands and updates the view from the band's
 * replies. initData binds to BluetoothService, registers a permission-guarded receiver for GATT
 * broadcasts and fetches the CommandManager and DataParse singletons. The command methods depend
 * on that order, because commandManager is lateinit. Replies arrive as byte packets: a battery
 * packet updates the battery display, and a band-info packet updates the info view and may switch
 * on the shared Config.hasContinuousHeart flag. disconnect goes through the bound service instead
 * of CommandManager, and onDestroy unregisters the receiver and unbinds.
 */
package com.velterio.bracelet.model.bluetooth.presenter

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder

import com.blankj.utilcode.util.LogUtils
import com.tormeria.mylibrary.Config
import com.tormeria.mylibrary.bean.BandInfo
import com.tormeria.mylibrary.bean.Battery
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.data.DataParse
import com.tormeria.mylibrary.service.BluetoothService
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.model.bluetooth.inner.BandSettingContract
import com.velterio.bracelet.model.bluetooth.model.BandSettingModel
import com.velterio.bracelet.model.bluetooth.ui.fragment.BandSettingFragment
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

import org.greenrobot.eventbus.EventBus

class BandSettingPresenter : BaseYuboPresenter<BandSettingFragment, BandSettingModel>(), BandSettingContract.Presenter {

    private val TAG = javaClass.simpleName
    private lateinit var commandManager: CommandManager
    private var bluetoothLeService: BluetoothService? = null
    private var dataPasrse: DataParse? = null

    // Code to manage Service lifecycle.
    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // The binder is cast to BluetoothService.LocalBinder, so the service must run in the
            // same process. The reference is kept even when initialize() returns false; only the
            // log message differs.
            bluetoothLeService = (service as BluetoothService.LocalBinder).getService()
            if (bluetoothLeService != null) {
                if (bluetoothLeService!!.initialize()) {
                    LogUtils.d(TAG, "onServiceConnected")
                    return
                }
            }
            LogUtils.d(TAG, "Unable to initialize Bluetooth")
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            LogUtils.d(TAG, "onServiceDisconnected")
            // Cleared when the connection is lost, so disconnect() does nothing until the service
            // connects again.
            bluetoothLeService = null
        }
    }
    override fun initModel(): BandSettingModel {
        return BandSettingModel()
    }

    override fun initData() {
        super.initData()
        val gattServiceIntent = Intent(getActivity(), BluetoothService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not running. bluetoothLeService stays null
        // until onServiceConnected fires, so disconnect() does nothing before then.
        getActivity().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        getActivity().registerReceiver(gattUpdateReceiver, makeGattUpdateIntentFilter(), getActivity().packageName + ".permission.BAND_DATA", null)
        commandManager = CommandManager.getInstance()
        dataPasrse = DataParse.getInstance()
    }

    private val gattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED" == action) {//手环断开连接
                EventBus.getDefault().post(EventMessage<Any>(2))
                LogUtils.d(TAG, "ACTION_GATT_DISCONNECTED 手环已断开连接")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" == action) {
                LogUtils.d(TAG, "ACTION_GATT_SERVICES_DISCOVERED")
            } else if ("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE" == action) {
                val dataList = DataHandUtils.bytesToArrayList(intent.getByteArrayExtra("com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA"))
                if (dataList.size == 0) {
                    return
                }

                val command1 = dataList[0]
                if (command1 == 0xAB) {
                    // The sub-command sits at index 4 of a packet that starts with 0xAB; getOrNull
                    // yields null for shorter packets, so no branch runs.
                    val command2 = dataList.getOrNull(4)
                    if (command2 == 0x50) {

                    } else if (command2 == 0x91) {//电池电量
                        // parseData receives the whole packet, and the result is cast to Battery,
                        // whose battery value goes straight to the view.
                        val battery = dataPasrse?.parseData(dataList) as Battery
                        getView().updateBattery(battery.battery)
                        LogUtils.d(TAG, battery.toString())
                    } else if (command2 == 0x92) {//手环信息
                        val bandInfo = dataPasrse?.parseData(dataList) as BandInfo
                        LogUtils.d(TAG, bandInfo.toString())
                        // The flag is logged before this packet can change it, so the log shows
                        // the value from before this packet.
                        LogUtils.d(TAG, "hasContinuousHeart:" + Config.hasContinuousHeart)
                        getView().updateBandInfo(bandInfo)
                        // Band types 11, 13, 14 and 15 set the flag to true, and other types leave
                        // it unchanged. Nothing here resets it to false, so a type 12 band
                        // reported after a type 13 one still reads true.
                        if (bandInfo.bandType == 11 || bandInfo.bandType == 13 || bandInfo.bandType == 14 || bandInfo.bandType == 15) {
                            Config.hasContinuousHeart = true
                        }
                    }
                }
            }
        }

    }

    private fun makeGattUpdateIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED")
        intentFilter.addAction("com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE")
        return intentFilter
    }
    override fun onDestroy() {
        getActivity()!!.unregisterReceiver(gattUpdateReceiver)
        // The receiver and the service are released in the reverse of initData's order. Both calls
        // throw IllegalArgumentException if initData never registered or bound them.
        getActivity()!!.unbindService(serviceConnection)
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * 查询手环电量
     */
    override fun getBatteryInfo() {
        commandManager.getBatteryInfo()
    }
    override fun getVersion() {
        commandManager.getVersion()
    }

    override fun openHourlyMeasure(control: Int) {
        commandManager.openHourlyMeasure(control)
    }

    override fun disconnect() {
        // Uses the bound service, not CommandManager; while no service is connected the call is
        // skipped.
        bluetoothLeService?.disconnect()
    }
    override fun upHandLightScreen(control: Int) {
        commandManager.upHandLightScreen(control)
    }

    override fun sendMessage(messageId: Int, type: Int, content: String?) {
        commandManager.sendMessage(messageId, type, content)
    }

    override fun setResetBand() {
        commandManager.setResetBand()
    }

    override fun sedentary(control: Int, startHour: Int, startMinute: Int, endHour: Int, endMinute: Int, interval: Int) {
        commandManager.sedentary(control, startHour, startMinute, endHour, endMinute, interval)
    }

    /**
     * 清空数据
     */
    fun clearData() {
        // Not part of BandSettingContract.Presenter, so callers need the concrete
        // BandSettingPresenter type.
        commandManager.clearData()
    }

}
