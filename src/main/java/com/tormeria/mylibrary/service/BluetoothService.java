/*
 * Keeps one GATT connection to the band, enables its notifications and puts outgoing writes in
 * order. The calls run in this order: bind, then initialize, which also registers this service
 * with CommandManager, then connect. Writes work only after services are discovered, because
 * writeData drops data while the write characteristic is unset. Outgoing frames are cut into
 * 20-byte pieces and queued, and drain feeds them to the stack one at a time, resuming from the
 * write and descriptor callbacks. Notifications and connection changes go out as broadcasts.
 */
package com.tormeria.mylibrary.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.tormeria.mylibrary.Config;
import com.tormeria.mylibrary.command.CommandManager;
import com.tormeria.mylibrary.utils.DataHandUtils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.UUID;

/**
 * The link to the band: a bound service over Android's GATT API that talks to the band's UART
 * service (write 6E400002, notify 6E400003), hands itself to {@link CommandManager} for writes and
 * broadcasts the connection state and every notification to the app.
 */
@SuppressLint("MissingPermission")
public class BluetoothService extends Service {
    private static final String TAG = "BluetoothService";
    public static final String ACTION_GATT_CONNECTED = "com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.tormeria.ourtoken.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.tormeria.ourtoken.bluetooth.le.ACTION_DATA_AVAILABLE";
    public static final String EXTRA_DATA = "com.tormeria.ourtoken.bluetooth.le.EXTRA_DATA";

    public static final UUID SERVICE_UUID = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID WRITE_UUID = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    public static final UUID NOTIFY_UUID = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public class LocalBinder extends Binder {
        public BluetoothService getService() {
            return BluetoothService.this;
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private String address;
    /**
     * Set by the connected-state callback and cleared by close; together with writeCharacteristic
     * it gates writeData.
     */
    private boolean connected;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Pending pieces. The head is removed only after the stack accepts it, so a refused piece is
     * tried again by the next drain.
     */
    private final ArrayDeque<byte[]> writes = new ArrayDeque<>();
    /**
     * True while one piece is in flight, until onCharacteristicWrite calls written.
     */
    private boolean writing;
    /**
     * Keeps drain from running inside itself on the same thread, which synchronized alone would
     * allow.
     */
    private boolean draining;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /**
     * Looks up the adapter only once and returns false when the device has none. Registering with
     * CommandManager here is what lets its commands reach the band.
     */
    public boolean initialize() {
        if (adapter == null) {
            BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager == null ? null : manager.getAdapter();
        }
        CommandManager.getInstance().setService(this);
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            return false;
        }
        if (gatt != null) {
            // An existing connection to the same address is kept and reported as success; a
            // different address first tears down the old connection.
            if (address.equals(this.address)) {
                return true;
            }
            close();
        }
        BluetoothDevice device = adapter.getRemoteDevice(address);
        this.address = address;
        // autoConnect is false, so this is a direct connection attempt, and its results arrive in
        // callback.
        gatt = device.connectGatt(this, false, callback);
        return gatt != null;
    }

    /**
     * Only asks the stack to disconnect; the state reset happens when the disconnected callback
     * runs close.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    /**
     * Empties the queue and clears writing, so a later connection starts with no piece marked as
     * in flight.
     */
    private synchronized void close() {
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        address = null;
        connected = false;
        writeCharacteristic = null;
        writes.clear();
        writing = false;
    }

    /** Queues data for the write characteristic, in 20-byte pieces; dropped while not connected. */
    public synchronized void writeData(byte[] data) {
        if (!connected || writeCharacteristic == null) {
            return;
        }
        // A 26-byte frame becomes a 20-byte piece and a 6-byte piece, queued in order.
        for (int i = 0; i < data.length; i += Config.MTU) {
            writes.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + Config.MTU)));
        }
        drain();
    }

    private synchronized void drain() {
        if (draining) {
            return;
        }
        draining = true;
        // Stops when a piece is in flight, when the queue is empty or when the link is gone, so at
        // most one write is outstanding at a time.
        while (!writing && !writes.isEmpty() && gatt != null && writeCharacteristic != null) {
            writing = true;
            writeCharacteristic.setValue(writes.peek());
            // A refused write, for instance while the notification descriptor write is still
            // pending, leaves the piece queued until the next callback drains again.
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                writing = false;
                break;
            }
            writes.poll();
        }
        draining = false;
    }

    private synchronized void written() {
        writing = false;
        drain();
    }

    private void broadcast(String action, byte[] data) {
        // setPackage keeps the broadcast inside this app.
        Intent intent = new Intent(action).setPackage(getPackageName());
        if (data != null) {
            intent.putExtra(EXTRA_DATA, data);
        }
        sendBroadcast(intent);
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Ignores callbacks from a connection object that has since been closed or replaced.
            if (g != gatt) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                broadcast(ACTION_GATT_CONNECTED, null);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // DISCONNECTED is broadcast only if the link had been up, so a failed connection
                // attempt closes quietly.
                boolean was = connected;
                close();
                if (was) {
                    broadcast(ACTION_GATT_DISCONNECTED, null);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE_UUID);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null) {
                Log.w(TAG, "no UART service on " + address);
                return;
            }
            // The write characteristic is set before notifications are enabled, so queued writes
            // may start while the descriptor write is pending; drain handles the refusal.
            writeCharacteristic = service.getCharacteristic(WRITE_UUID);
            BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
            if (notify != null) {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD_UUID);
                if (cccd != null) {
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    g.writeDescriptor(cccd);
                }
            }
            broadcast(ACTION_GATT_SERVICES_DISCOVERED, null);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            written();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // Descriptor writes also occupy the stack, so writes held back during notification
            // setup resume here.
            drain();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Each notification is broadcast as received, without joining or checking frames.
            byte[] value = characteristic.getValue();
            Log.d(TAG, "band: " + DataHandUtils.parse(value));
            broadcast(ACTION_DATA_AVAILABLE, value);
        }
    };
}
