/*
 * Converts byte arrays into hex text or unsigned integer lists, and joins two arrays; this
 * includes the value buffers of Bluetooth GATT characteristics and descriptors. The GATT overloads
 * only fetch the value and hand it to the byte-array parse.
 */
package com.tormeria.mylibrary.utils;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.List;

public class DataHandUtils {
    protected static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    public static String parse(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        return parse(data);
    }

    public static String parse(BluetoothGattDescriptor descriptor) {
        byte[] data = descriptor.getValue();
        return parse(data);
    }

    public static String parse(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        } else {
            // Each byte takes two hex digits plus a dash, except the last, so n bytes need 3n-1
            // chars; {0x1A, 0xFF} becomes "1A-FF".
            char[] out = new char[data.length * 3 - 1];
            for (int indx = 0; indx < data.length; indx++) {
                int v = data[indx] & 0xFF;
                out[indx * 3] = HEX_ARRAY[v >>> 4];
                out[indx * 3 + 1] = HEX_ARRAY[v & 0x0F];
                if (indx != data.length - 1)
                    out[indx * 3 + 2] = '-';
            }
            return "(0x) " + new String(out);
        }
    }

    public static byte[] addBytes(byte[] data1, byte[] data2) {
        if (data2 == null || data2.length == 0) {
            // Returns data1 itself, not a copy; data1 is dereferenced only when data2 has bytes.
            return data1;
        } else {
            byte[] data3 = new byte[data1.length + data2.length];
            System.arraycopy(data1, 0, data3, 0, data1.length);
            System.arraycopy(data2, 0, data3, data1.length, data2.length);
            return data3;
        }
    }


    public static String bytesToHexStr(byte[] bytes) {
        String hexString = "";
        // Unlike parse, empty or null input yields null here.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder(hexString);
        for (byte b : bytes) {
            int value = b & 0xFF;
            String cString = Integer.toHexString(value);
            // Pads single digits with a zero, and every byte gets a leading space, so {0x0A, 0xFF}
            // becomes " 0a ff".
            if (cString.length() < 2) {
                sb.append(" 0" + cString);
            } else {
                sb.append(" " + cString);
            }
        }
        return sb.toString();
    }

    public static List<Integer> bytesToArrayList(byte[] bytes) {
        List<Integer> list = new ArrayList<>();
        if (bytes != null) {
            // Values are masked to 0..255; null input gives an empty list.
            for (int i = 0; i < bytes.length; i++)
                list.add(bytes[i] & 0xFF);
        }

        return list;
    }
}
