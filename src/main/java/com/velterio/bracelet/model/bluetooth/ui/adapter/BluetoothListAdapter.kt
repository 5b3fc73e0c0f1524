/*
 * Binds each BluetoothDevice in the list into an item_bluetooth_list row that shows its name and
 * address.
 */
package com.velterio.bracelet.model.bluetooth.ui.adapter

import android.bluetooth.BluetoothDevice

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velterio.bracelet.R

class BluetoothListAdapter : BaseQuickAdapter<BluetoothDevice, BaseViewHolder>(R.layout.item_bluetooth_list) {
    override fun convert(helper: BaseViewHolder, item: BluetoothDevice?) {
        // A null item binds nothing.
        item?.let {
            // BluetoothDevice.name can be null when the device reports no name, so a fixed label
            // is shown instead.
            helper.setText(R.id.tv_name, item.name ?: "Unknown device")
            helper.setText(R.id.tv_address, item.address)
        }
    }
}
