/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;

public class ValueChangedCallback {
    DataReceivedCallback callback;

    public ValueChangedCallback with(DataReceivedCallback callback) {
        this.callback = callback;
        return this;
    }
}
