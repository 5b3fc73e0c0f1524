/*
 * Presenter for BandMsgTipFragment that sends messages to the band through the CommandManager
 * singleton and listens for Bluetooth broadcasts from the band service. initData registers the
 * receiver and fetches the CommandManager and DataParse singletons. It must run before
 * sendMessage, because commandManager is lateinit and throws if read earlier. onDestroy
 * unregisters the receiver. A disconnect broadcast is relayed as EventBus event 2, and data
 * packets are checked by header but no branch acts on them.
 */
package com.velterio.bracelet.model.bluetooth.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.blankj.utilcode.util.LogUtils
import com.tormeria.mylibrary.command.CommandManager
import com.tormeria.mylibrary.data.DataParse
import com.tormeria.mylibrary.service.BluetoothService
import com.tormeria.mylibrary.utils.DataHandUtils
import com.velterio.bracelet.model.bluetooth.inner.BandSettingNewsContract
import com.velterio.bracelet.model.bluetooth.model.BandSettingNewsModel
import com.velterio.bracelet.model.bluetooth.ui.fragment.BandMsgTipFragment
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

import org.greenrobot.eventbus.EventBus

class BandSettingNewsPresenter : BaseYuboPresenter<BandMsgTipFragment, BandSettingNewsModel>(), BandSettingNewsContract.Presenter {

    private val TAG = javaClass.simpleName
    private lateinit var commandManager: CommandManager
    private var bluetoothLeService: BluetoothService? = null
    private var dataPasrse: DataParse? = null
    override fun initModel(): BandSettingNewsModel {
        return BandSettingNewsModel()
    }

    override fun initData() {
        super.initData()
        val gattServiceIntent = Intent(getActivity(), BluetoothService::class.java)
        // Only broadcasts from senders holding the app's BAND_DATA permission are accepted, and
        // the null handler means onReceive runs on the main thread.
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
                // An empty payload returns here, so dataList[0] below cannot go out of range.
                if (dataList.size == 0) {
                    return
                }

                val command1 = dataList[0]
                if (command1 == 0xAB) {
                    // getOrNull gives null for packets of four or fewer elements, so none of the
                    // branches match.
                    val command2 = dataList.getOrNull(4)
                    if (command2 == 0x50) {

                    } else if (command2 == 0x91) {//电池电量
                    } else if (command2 == 0x92) {//手环信息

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
        // Pairs with the registration in initData; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initData must have run first.
        getActivity().unregisterReceiver(gattUpdateReceiver)
        super.onDestroy()
    }

    override fun sendMessage(messageId: Int, type: Int, content: String?) {
        // Content is passed on unchanged, including null, and any null handling is left to
        // CommandManager.
        commandManager.sendMessage(messageId, type, content)
    }
}
