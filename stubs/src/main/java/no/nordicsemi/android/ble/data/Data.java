/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble.data;

public class Data {
    private final byte[] value;

    public Data(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
