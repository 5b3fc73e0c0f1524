/*
 * Stand-in for the band itself (a device that can't be had): a Bluetooth LE peripheral on Robolectric's Bluetooth
 * shadows. It has its own state (hourly steps and measurements, sleep, battery, version, settings, reminders it was
 * sent, a picture), advertises to LE scans, accepts GATT connections on the UART service 6E400001 and answers each
 * command in the frame format written down in com.tormeria.mylibrary.Config. Used by tests and the start command.
 */
package com.velterio.band;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.tormeria.mylibrary.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class BandDevice {
    static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String name;
    public final String address;
    public final BluetoothDevice device;
    public boolean inRange = true;
    public int battery = 85;
    public int bandType = 11;
    public int firmware = 0x0103;
    public int bandVersion = 2;
    public int heartRate = 72, oxygen = 98, high = 118, low = 76;
    /** hour start (ms) → {steps, kcal, heart rate, oxygen, high, low} */
    public final TreeMap<Long, int[]> hourly = new TreeMap<>();
    /** start (ms) → {state 2 deep / 1 light, minutes} */
    public final TreeMap<Long, int[]> sleep = new TreeMap<>();
    /** command name → last value the app set */
    public final Map<String, Integer> settings = new HashMap<>();
    /** reminders shown on the band: "id:type:text" */
    public final List<String> messages = new ArrayList<>();
    public int resets;
    public boolean measuring;
    public final ByteArrayOutputStream picture = new ByteArrayOutputStream();
    public boolean pictureDone;

    private final Handler radio = new Handler(Looper.getMainLooper());
    private final List<Link> links = new ArrayList<>();

    public BandDevice(Application app, String name, String address) {
        this.name = name;
        this.address = address;
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** One advertisement, heard by every LE scan running now. */
    public void advertise() {
        if (!inRange) {
            return;
        }
        for (BluetoothAdapter.LeScanCallback cb : new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
            // The advertisement always carries an empty scan record and a fixed RSSI of -50,
            // unlike a real advertiser, whose record holds its advertising data and whose signal
            // strength varies with distance.
            cb.onLeScan(device, -50, new byte[0]);
        }
    }

    public boolean isConnected() {
        return !links.isEmpty();
    }

    /** The band goes out of range: every link drops. */
    public void leave() {
        inRange = false;
        for (Link l : new ArrayList<>(links)) {
            radio.post(() -> shadowOf(l.gatt).notifyDisconnection(address));
        }
    }

    /** The band's buttons: find the phone (1 ring, 0 stop), end a call, music control. */
    public void findPhone(int control) {
        notifyAll(frame(Config.CMD_FIND_PHONE, 0, control));
    }

    public void endCall() {
        notifyAll(frame(Config.CMD_CALL, 1));
    }

    public void music(int control) {
        notifyAll(frame(Config.CMD_MUSIC, 0, control));
    }

    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt sg = shadowOf(gatt);
        BluetoothGattCallback app = sg.getGattCallback();
        if (!inRange) {
            radio.post(() -> app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED));
            return;
        }
        Link link = new Link(gatt, app);
        BluetoothGattService s = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic w = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, 0);
        link.notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        link.notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(w);
        s.addCharacteristic(link.notify);
        sg.addDiscoverableService(s);
        sg.setGattCallback(link);
        radio.post(() -> {
            links.add(link);
            sg.notifyConnection(address);
        });
    }

    /** Sends one notification as it is, to every link. */
    public void notifyAll(byte[] value) {
        for (Link l : links) {
            l.send(value);
        }
    }

    static byte[] frame(int command, int key, int... payload) {
        byte[] f = new byte[Config.PAYLOAD + payload.length];
        f[0] = (byte) Config.HEAD;
        f[2] = (byte) (f.length - 3);
        f[3] = (byte) Config.FLAG;
        f[4] = (byte) command;
        f[5] = (byte) key;
        for (int i = 0; i < payload.length; i++) {
            f[Config.PAYLOAD + i] = (byte) payload[i];
        }
        return f;
    }

    static int[] join(int[]... parts) {
        int n = 0;
        for (int[] p : parts) {
            n += p.length;
        }
        int[] all = new int[n];
        int i = 0;
        for (int[] p : parts) {
            System.arraycopy(p, 0, all, i, p.length);
            i += p.length;
        }
        return all;
    }

    static int[] num(long v, int bytes) {
        int[] out = new int[bytes];
        for (int i = 0; i < bytes; i++) {
            out[i] = (int) (v >> (8 * (bytes - 1 - i))) & 0xFF;
        }
        return out;
    }

    static long seconds(int[] f, int from) {
        long v = 0;
        for (int i = from; i < from + 4; i++) {
            v = (v << 8) | f[i];
        }
        return v * 1000;
    }

    /** Answers one whole command frame (unsigned bytes). */
    void command(Link l, int[] f) {
        int cmd = f[4], key = f[5];
        switch (cmd) {
            case Config.CMD_BATTERY:
                l.send(frame(cmd, 0, battery));
                break;
            case Config.CMD_VERSION:
                l.send(frame(cmd, 0, join(new int[]{bandType}, num(firmware, 2), num(bandVersion, 2))));
                break;
            case Config.CMD_RAISE_TO_WAKE:
            case Config.CMD_HOURLY_MEASURE:
            case Config.CMD_LANGUAGE:
            case Config.CMD_SEDENTARY:
                settings.put(Integer.toHexString(cmd), f[6]);
                break;
            case Config.CMD_TIME:
                settings.put("time", (f[6] << 8) | f[7]);
                break;
            case Config.CMD_MESSAGE:
                byte[] text = new byte[f.length - 7];
                for (int i = 0; i < text.length; i++) {
                    text[i] = (byte) f[7 + i];
                }
                if (f[6] == 2) {
                    messages.add(key + ":" + f[6] + ":" + new String(text, StandardCharsets.UTF_8));
                } else {
                    settings.put("message" + key, f[6]);
                }
                break;
            case Config.CMD_RESET:
                resets++;
                settings.clear();
                // fall through: a reset also clears the records
            case Config.CMD_CLEAR_DATA:
                hourly.clear();
                sleep.clear();
                break;
            case Config.CMD_SLEEP:
                for (Map.Entry<Long, int[]> e : sleep.tailMap(seconds(f, 6), false).entrySet()) {
                    l.send(frame(cmd, 0, join(num(e.getKey() / 1000, 4), new int[]{e.getValue()[0]}, num(e.getValue()[1], 2))));
                }
                break;
            case Config.CMD_DATA:
                int steps = 0, kcal = 0;
                for (Map.Entry<Long, int[]> e : hourly.tailMap(seconds(f, 6), false).entrySet()) {
                    int[] h = e.getValue();
                    l.send(frame(cmd, Config.KEY_HOURLY, join(num(e.getKey() / 1000, 4), num(h[0], 2), num(h[1], 2),
                            new int[]{h[2], h[3], h[4], h[5]})));
                }
                for (int[] h : hourly.values()) {
                    steps += h[0];
                    kcal += h[1];
                }
                long now = System.currentTimeMillis() / 1000;
                l.send(frame(cmd, Config.KEY_CURRENT, join(num(now, 4), num(steps, 4), num(kcal, 2), num(0, 2), num(0, 2))));
                l.send(frame(cmd, Config.KEY_CURRENT_BLOOD, join(num(now, 4), new int[]{oxygen, high, low})));
                break;
            case Config.CMD_ONE_BUTTON:
                if (f[6] == 1) {
                    measuring = true;
                } else if (measuring) {
                    measuring = false;
                    l.send(frame(cmd, 0, join(num(System.currentTimeMillis() / 1000, 4), new int[]{heartRate, oxygen, high, low})));
                }
                break;
            default:
                break;
        }
    }

    /** One GATT link to the phone; the app's callback sits behind it. */
    class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        BluetoothGattCharacteristic notify;
        boolean notifying;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int picLength, picIndex, picCrc;
        boolean picLast;
        final ByteArrayOutputStream packet = new ByteArrayOutputStream();

        Link(BluetoothGatt gatt, BluetoothGattCallback app) {
            this.gatt = gatt;
            this.app = app;
        }

        void send(byte[] value) {
            // Notifications reach the app's callback through the main looper. Android calls a
            // BluetoothGattCallback on a binder thread when no handler was given to connectGatt.
            radio.post(() -> {
                if (notifying && links.contains(this)) {
                    notify.setValue(value);
                    app.onCharacteristicChanged(gatt, notify);
                }
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                links.remove(this);
            }
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            notifying = d.getValue() != null && d.getValue().length > 0 && d.getValue()[0] != 0;
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] v = c.getValue();
            app.onCharacteristicWrite(g, c, status);
            receive(v);
        }

        private void receive(byte[] v) {
            if (buffer.size() == 0 && v.length > 0 && (v[0] & 0xFF) == Config.PIC_HEAD) {
                int[] h = unsigned(v);
                picLength = (h[1] << 8) | h[2];
                picIndex = (h[3] << 8) | h[4];
                picCrc = (h[5] << 8) | h[6];
                picLast = h[7] == 1;
                packet.reset();
                return;
            }
            if (buffer.size() == 0 && v.length > 4 && (v[0] & 0xFF) == Config.PIC_DATA) {
                packet.write(v, 4, v.length - 4);
                if (packet.size() >= picLength) {
                    byte[] data = java.util.Arrays.copyOf(packet.toByteArray(), picLength);
                    boolean ok = com.tormeria.mylibrary.utils.CommonUtils.crcTable(data) == picCrc;
                    if (ok) {
                        picture.write(data, 0, data.length);
                        pictureDone = picLast;
                    }
                    int next = ok && !picLast ? picIndex + 1 : picIndex;
                    send(new byte[]{(byte) Config.PIC_HEAD, 0, (byte) (next >> 8), (byte) next, (byte) (ok && picLast ? 1 : 0)});
                }
                return;
            }
            buffer.write(v, 0, v.length);
            int[] all = unsigned(buffer.toByteArray());
            if (all.length >= 3 && all[0] == Config.HEAD && all.length >= all[2] + 3) {
                buffer.reset();
                command(this, java.util.Arrays.copyOf(all, all[2] + 3));
            } else if (all.length > 0 && all[0] != Config.HEAD) {
                buffer.reset();
            }
        }
    }

    static int[] unsigned(byte[] b) {
        int[] out = new int[b.length];
        for (int i = 0; i < b.length; i++) {
            out[i] = b[i] & 0xFF;
        }
        return out;
    }
}
