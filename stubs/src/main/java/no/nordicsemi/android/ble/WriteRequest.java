/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.Arrays;

import no.nordicsemi.android.ble.callback.DataSentCallback;

/** A characteristic write (split into 20-byte packets when asked) or a descriptor write. */
public class WriteRequest {
    private final BleManager<?> manager;
    final BluetoothGattCharacteristic characteristic;
    final BluetoothGattDescriptor descriptor;
    final byte[] data;
    DataSentCallback callback;
    boolean split;
    int offset;

    WriteRequest(BleManager<?> manager, BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] data) {
        this.manager = manager;
        this.characteristic = characteristic;
        this.descriptor = descriptor;
        this.data = data;
    }

    public WriteRequest with(DataSentCallback callback) {
        this.callback = callback;
        return this;
    }

    public WriteRequest split() {
        this.split = true;
        return this;
    }

    public void enqueue() {
        manager.enqueue(this);
    }

    /** The next packet to write, or null when all is written. */
    byte[] next() {
        if (offset > 0 && offset >= data.length) {
            return null;
        }
        int end = split ? Math.min(data.length, offset + 20) : data.length;
        byte[] packet = Arrays.copyOfRange(data, offset, end);
        offset = Math.max(end, 1);
        return packet;
    }
}
