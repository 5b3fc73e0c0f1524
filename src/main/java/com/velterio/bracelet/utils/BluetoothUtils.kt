/*
 * Stateless helpers for Bluetooth Low Energy. One checks whether the device supports it and one
 * checks whether the adapter is on. Two launch system screens, one asking to turn Bluetooth on and
 * one opening location settings.
 */
package com.velterio.bracelet.utils

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings

/**
 * 蓝牙相关工具
 */
object BluetoothUtils {

    /**
     * 设备是否支持低功耗蓝牙
     */
    fun isBLESupported(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    /**
     * 蓝牙是否已打开
     */
    fun isBLEEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        val adapter: BluetoothAdapter? = manager?.adapter
        // False when the Bluetooth service or its adapter is missing, as well as when the adapter
        // is off.
        return adapter != null && adapter.isEnabled
    }

    /**
     * 请求打开蓝牙
     */
    fun showBLEDialog(activity: Activity) {
        activity.startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
    }

    /**
     * 打开定位设置页
     */
    fun openGps(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
