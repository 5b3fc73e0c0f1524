/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble;

public class DisconnectRequest {
    private final BleManager<?> manager;

    DisconnectRequest(BleManager<?> manager) {
        this.manager = manager;
    }

    public void enqueue() {
        manager.drop();
    }
}
