/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothDevice;

public class ConnectRequest {
    final BleManager<?> manager;
    final BluetoothDevice device;
    boolean autoConnect;
    int retries;
    int delay;

    ConnectRequest(BleManager<?> manager, BluetoothDevice device) {
        this.manager = manager;
        this.device = device;
    }

    public ConnectRequest useAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }

    public ConnectRequest retry(int count, int delayMillis) {
        this.retries = count;
        this.delay = delayMillis;
        return this;
    }

    public void enqueue() {
        manager.open(this);
    }
}
