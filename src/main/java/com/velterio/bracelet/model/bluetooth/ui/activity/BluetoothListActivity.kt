/*
 * Scans for Bluetooth LE bands, lists those with two fixed names and binds a tapped one to the
 * account. A weakly held scan callback hands each result to the UI thread, dedupes it into the
 * list and re-arms a main-looper timer that hides the progress dialog. A tap needs a cached
 * session and a confirmation, then sends the address to the server and, on success, posts the
 * device on EventBus and finishes.
 */
package com.velterio.bracelet.model.bluetooth.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.bracelet.R
import com.velterio.bracelet.model.bluetooth.ui.adapter.BluetoothListAdapter
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.activity_bluetooth_list.*

import org.greenrobot.eventbus.EventBus

class BluetoothListActivity : BaseYuboActivity<DefaultYuboPresenter>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BluetoothListActivity::class.java))
        }
    }

    /**
     * What-code of the hide-dialog timer message; scanLeDevice posts it, and the scan callback
     * removes and re-posts it to push the deadline back.
     */
    private val CLOSE_BLUE_DATA = 100
    private var sysBlueAdapter: BluetoothAdapter? = null;
    private var myLeScanCallback: MyLeScanCallback? = null
    override fun initPresenter(): DefaultYuboPresenter = DefaultYuboPresenter();
    override fun getLayoutResId(): Int = R.layout.activity_bluetooth_list

    fun getAdapter(): BluetoothListAdapter {
        return bluetoothListAdapter
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_bluetoothlist)
        // A rescan empties the list and stops the previous scan before starting a new one, so the
        // old callback does not keep adding devices.
        ivScanView.setOnClickListener {
            bluetoothListAdapter.data.clear()
            bluetoothListAdapter.notifyDataSetChanged()
            sysBlueAdapter?.stopLeScan(myLeScanCallback)
            scanLeDevice()
        }
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        bluetoothListAdapter = BluetoothListAdapter()
        recyclerView.adapter = bluetoothListAdapter
        bluetoothListAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, i ->
            if (DoubleClickUtils.getInstance().isInvalidClick) {
                return@OnItemClickListener
            }

            val item = bluetoothListAdapter.getItem(i)
            if (item != null) {
                // Pairing needs a SessionBean cached under the key "session"; with none, a login
                // hint is toasted and no dialog opens.
                val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                if (session == null) {
                    ToastUtils.showShort("请您先登录,再进行配对请求")
                    return@OnItemClickListener
                }
                CommonAlertDialog(this@BluetoothListActivity).apply {
                    setType(CommonAlertDialog.DialogType.Confirm)
                    setTitle("蓝牙请求");
                    setContent("“" + item.name + "”" + "想与您的手机进行配对");
                    leftBtnText = "取消"
                    rightBtnText = "配对"
                    setListener(object : DialogClickListener.DefaultLisener() {
                        override fun onRightBtnClick(view: View) {
                            var dataDevice = DeviceInfoBean(item.address, item.name);
                            showProgressDialog();
                            // Only the MAC address goes to the server; the progress dialog stays
                            // up until the request succeeds or fails.
                            NetManager.bindBraceletMac(dataDevice.address, object : BaseUIHttpTaskListener<Any>() {
                                override fun onSuccess(data: Any?) {
                                    // If the screen is already destroyed when the reply arrives,
                                    // the success path touches no UI and posts no event.
                                    if (isViewDestroyed) {
                                        return
                                    }
                                    hideProgressDialog();
                                    // Publishes the bound device as EventMessage code 1 on the
                                    // default bus, then closes the list.
                                    EventBus.getDefault().post(EventMessage(1, dataDevice))
                                    finish()
                                }

                                override fun onError(error: Int, message: String?) {
                                    hideProgressDialog();
                                    if (isViewDestroyed) {
                                        return
                                    }
                                    ToastUtils.showShort(message)
                                }
                            })
                        }
                    })
                    show();
                }
            }
        }
    }

    override fun initData() {
        val bluetooth_service = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        sysBlueAdapter = bluetooth_service.adapter;
        // A null adapter means the device has no Bluetooth, so the screen closes without scanning.
        if (sysBlueAdapter == null) {
            Toast.makeText(this@BluetoothListActivity, "该设备不支持蓝牙功能", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        scanLeDevice();
    }

    private fun scanLeDevice() {
        // Each scan shows the progress dialog and schedules its hiding 6000 ms later; the scan
        // itself is stopped only by a rescan or onDestroy, not by this timer.
        showProgressDialog();
        myLeScanCallback = MyLeScanCallback(this@BluetoothListActivity)
        sysBlueAdapter?.startLeScan(myLeScanCallback);
        handler.sendEmptyMessageDelayed(CLOSE_BLUE_DATA, 6000)

    }

    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                CLOSE_BLUE_DATA -> {
                    hideProgressDialog()
                }
            }
        }
    }

    /**
     * Holds the activity through a WeakReference so a pending scan result does not keep a finished
     * activity alive; each result is moved to the UI thread before the adapter is changed.
     */
    private class MyLeScanCallback(activity: BluetoothListActivity) : BluetoothAdapter.LeScanCallback {
        private var activityWeakReference: WeakReference<BluetoothListActivity>? = null
        override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray?) {
            ViewUtils.runOnUiThread(Runnable {
                if (activityWeakReference == null) {
                    return@Runnable
                }
                val activity = activityWeakReference!!.get() ?: return@Runnable
                val adapter = activity.getAdapter()
                // BluetoothDevice equality compares hardware addresses, so repeated advertisements
                // from one band add it only once.
                if (adapter == null || adapter.data.contains(device)) {
                    return@Runnable
                }
                // Only devices advertising exactly one of these two names are listed; a device
                // with no name matches neither.
                if ("Yubo Watch" == device.name || "Q20" == device.name) {
                    // Example: a band found 2 s into the scan cancels the pending hide and re-arms
                    // it, so the dialog closes at 8 s if nothing else appears.
                    activity.handler.removeMessages(activity.CLOSE_BLUE_DATA)
                    adapter.addData(device);
                    adapter.notifyDataSetChanged();
                    // Hide the progress dialog once no new device has shown up for 6 seconds
                    activity.handler.sendEmptyMessageDelayed(activity.CLOSE_BLUE_DATA, 6000)
                }
            })
        }

        init {
            activityWeakReference = WeakReference<BluetoothListActivity>(activity)
        }
    }

    override fun onDestroy() {
        // Stops the scan and drops all pending timer messages before super.onDestroy, so no queued
        // hide runs after the screen is gone.
        sysBlueAdapter?.stopLeScan(myLeScanCallback)
        sysBlueAdapter = null
        handler.removeCallbacksAndMessages(null);
        super.onDestroy()
    }

    /**
     * Assigned in initView; the scan callback reads it through getAdapter, which would throw if
     * called before initView.
     */
    private lateinit var bluetoothListAdapter: BluetoothListAdapter;

}
