/*
 * Events a WakeupManager reports: connection events inherited from BleManagerCallbacks, plus
 * incoming notification data and each written packet.
 */
package com.velterio.bracelet.model.my.qr;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import no.nordicsemi.android.ble.BleManagerCallbacks;
import no.nordicsemi.android.ble.data.Data;

public interface WakeupManagerCallbacks extends BleManagerCallbacks {

    void onDataReceived(@NonNull final BluetoothDevice device, @NonNull final Data data);

    void onDataSent(@NonNull final BluetoothDevice device, @NonNull final Data data);
}
