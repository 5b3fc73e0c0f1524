/*
 * Keeps a BLE link, through the Nordic BleManager base class, to a device that offers one service
 * with a write characteristic and a notify characteristic. When services are discovered, the GATT
 * callback looks up both characteristics and accepts the device only if both exist. initialize
 * then sends every notification to onDataReceived and turns notifications on. send writes to the
 * write characteristic without response, splitting long payloads, and reports each write through
 * onDataSent. Disconnecting clears both characteristics, so send does nothing until the next
 * successful discovery.
 */
package com.velterio.bracelet.model.my.qr;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.UUID;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.WriteRequest;

public class WakeupManager extends BleManager<WakeupManagerCallbacks> {
    private static final String TAG = WakeupManager.class.getSimpleName();

    public final static UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");

    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E"); // notify

    /**
     * These are null until isRequiredServiceSupported finds them, and null again after
     * onDeviceDisconnected; initialize and send rely on them being set.
     */
    private BluetoothGattCharacteristic mWriteCharacteristic, mNotifyCharacteristic;

    public WakeupManager(final Context context) {
        super(context);
    }

    /**
     * 实现具体BleManager的抽象方法，可调用BleManager的辅助方法进行通讯（主线程 或 子线程）
     */
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return mGattCallback;
    }

    /**
     * 管理BluetoothGatt生命周期的并执行实现特定设备（UUID）与该设备行为的相关事务操作。
     */
    private final BleManagerGattCallback mGattCallback = new BleManagerGattCallback() {

        /**
         * 连接建立后进行设置。
         */
        @Override
        protected void initialize() {
            // 设置通知回调函数-返回通知数据。
            setNotificationCallback(mNotifyCharacteristic).with((device, data) -> mCallbacks.onDataReceived(device, data));
            //设置通知。mNotifyCharacteristic中指定的特定收发数据通道开启通知。
            enableNotifications(mNotifyCharacteristic).enqueue(); // 启动通知
        }

        @Override
        protected boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
            final BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service != null) {
                mWriteCharacteristic = service.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
                mNotifyCharacteristic = service.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
            }

            // Both characteristics must be present; returning false tells the library the device
            // lacks the required service.
            return mWriteCharacteristic != null && mNotifyCharacteristic != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            // 客户端断开连接已完成，以下可以清空所有Characteristic或重置值。
            mWriteCharacteristic = null;
            mNotifyCharacteristic = null;
        }
    };

    /**
     * 向mWriteCharacteristic写入数据，会自动判断是否需要进行分包。
     * @param data  要发送的数据
     */
    public void send(@NonNull final byte[] data) {
        // 在连接建立之前，写入characteristic为空。
        if (mWriteCharacteristic == null)
            return;

        // This sets the write type on the shared characteristic object, so it stays in effect for
        // later writes too.
        mWriteCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);

        final WriteRequest request = writeCharacteristic(mWriteCharacteristic, data).with((device, data1) -> mCallbacks.onDataSent(device, data1));

        // At the default MTU of 23 a write carries 20 bytes, so a 45-byte payload goes out as 20,
        // 20 and 5 bytes; payloads of 20 bytes or fewer go as one write.
        if (data.length > 20) {
            // 超过20字节时分包写入。
            request.split();
            Log.i(TAG, "split");
        }
        // The request is queued behind earlier requests and runs asynchronously, so send returns
        // before the data is written.
        request.enqueue();
    }
}
