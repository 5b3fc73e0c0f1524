/* Stand-in for Nordic Semiconductor's Android BLE library 2.1 (no.nordicsemi.android:ble, not on Maven Central):
 * only the members the app calls, working over Android's BluetoothGatt. */
package no.nordicsemi.android.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.data.Data;

/**
 * Connects to one device, checks its services, runs the subclass's initialisation and then its
 * queued requests one at a time; every callback reaches the app on the main thread.
 */
@SuppressLint("MissingPermission")
public abstract class BleManager<E extends BleManagerCallbacks> {
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * The bonding callbacks onBondingRequired, onBonded and onBondingFailed are never invoked by
     * this stub, whereas the library calls them when a device asks for bonding or finishes it.
     */
    protected E mCallbacks;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<WriteRequest> queue = new ArrayDeque<>();
    private final Map<BluetoothGattCharacteristic, ValueChangedCallback> notifications = new HashMap<>();
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private ConnectRequest request;
    private WriteRequest current;
    private boolean connected;
    private boolean ready;
    private int attempts;

    public BleManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract BleManagerGattCallback getGattCallback();

    public void setGattCallbacks(E callbacks) {
        mCallbacks = callbacks;
    }

    public ConnectRequest connect(BluetoothDevice device) {
        return new ConnectRequest(this, device);
    }

    public DisconnectRequest disconnect() {
        return new DisconnectRequest(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        connected = false;
        ready = false;
        queue.clear();
        current = null;
        notifications.clear();
    }

    void open(ConnectRequest request) {
        this.request = request;
        this.device = request.device;
        attempts = 0;
        post(() -> mCallbacks.onDeviceConnecting(device));
        gatt = device.connectGatt(context, request.autoConnect, callback);
    }

    void drop() {
        if (gatt != null && connected) {
            post(() -> mCallbacks.onDeviceDisconnecting(device));
            gatt.disconnect();
        }
    }

    synchronized void enqueue(WriteRequest request) {
        queue.add(request);
        if (current == null && ready) {
            next();
        }
    }

    private synchronized void next() {
        while (gatt != null) {
            if (current == null) {
                current = queue.poll();
                if (current == null) {
                    return;
                }
            }
            byte[] packet = current.next();
            if (packet == null || (current.descriptor == null && current.characteristic == null)) {
                current = null;
                continue;
            }
            boolean started;
            if (current.descriptor != null) {
                current.descriptor.setValue(packet);
                started = gatt.writeDescriptor(current.descriptor);
            } else {
                // the write may call back at once and move the queue on: keep this request
                WriteRequest sent = current;
                sent.characteristic.setValue(packet);
                started = gatt.writeCharacteristic(sent.characteristic);
                if (started && sent.callback != null) {
                    // onDataSent is posted as soon as the write starts, before the device confirms
                    // it; the library reports sent data only from the write callback.
                    post(() -> sent.callback.onDataSent(device, new Data(packet)));
                }
            }
            if (started) {
                return;
            }
            current = null;
        }
    }

    /**
     * Moves on to the next packet whatever status the write came back with; the library instead
     * fails the request and reports a write error through onError.
     */
    private synchronized void written() {
        next();
    }

    private void post(Runnable r) {
        handler.post(() -> {
            if (mCallbacks != null) {
                r.run();
            }
        });
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                post(() -> mCallbacks.onDeviceConnected(device));
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                boolean was = connected;
                connected = false;
                ready = false;
                synchronized (BleManager.this) {
                    queue.clear();
                    current = null;
                }
                if (was) {
                    getGattCallback().onDeviceDisconnected();
                    post(() -> {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            mCallbacks.onDeviceDisconnected(device);
                        } else {
                            mCallbacks.onLinkLossOccurred(device);
                        }
                    });
                } else if (request != null && attempts < request.retries) {
                    attempts++;
                    handler.postDelayed(() -> {
                        if (gatt == g) {
                            g.close();
                            gatt = device.connectGatt(context, request.autoConnect, this);
                        }
                    }, request.delay);
                } else {
                    post(() -> mCallbacks.onError(device, "connection failed", status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BleManagerGattCallback c = getGattCallback();
            if (status != BluetoothGatt.GATT_SUCCESS || !c.isRequiredServiceSupported(g)) {
                post(() -> mCallbacks.onDeviceNotSupported(device));
                g.disconnect();
                return;
            }
            // optionalServicesFound is always false here, unlike the library, which passes what
            // the subclass's optional-service check found.
            post(() -> mCallbacks.onServicesDiscovered(device, false));
            c.initialize();
            synchronized (BleManager.this) {
                ready = true;
                next();
            }
            // onDeviceReady is posted right after initialize, while the writes that initialize
            // queued may still be running; the library waits until its initialisation queue has
            // finished.
            post(() -> mCallbacks.onDeviceReady(device));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            written();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            written();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            ValueChangedCallback c = notifications.get(characteristic);
            byte[] value = characteristic.getValue();
            if (c != null && c.callback != null) {
                handler.post(() -> c.callback.onDataReceived(device, new Data(value)));
            }
        }
    };

    /** What a subclass says about its device: required services, set-up, and the end of a link. */
    protected abstract class BleManagerGattCallback {
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        protected void initialize() {
        }

        protected abstract void onDeviceDisconnected();
    }

    protected ValueChangedCallback setNotificationCallback(BluetoothGattCharacteristic characteristic) {
        ValueChangedCallback c = new ValueChangedCallback();
        notifications.put(characteristic, c);
        return c;
    }

    protected WriteRequest enableNotifications(BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor cccd = characteristic.getDescriptor(CCCD);
        if (cccd == null) {
            return new WriteRequest(this, null, null, new byte[0]);
        }
        return new WriteRequest(this, characteristic, cccd, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
    }

    protected WriteRequest writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        return new WriteRequest(this, characteristic, null, data);
    }
}
