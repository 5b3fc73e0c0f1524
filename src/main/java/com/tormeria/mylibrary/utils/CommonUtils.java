package com.tormeria.mylibrary.utils;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /** Cuts a list into consecutive parts of {@code size} items; the last part may be shorter. */
    public static <T> List<List<T>> split(List<T> list, int size) {
        List<List<T>> parts = new ArrayList<>();
        for (int i = 0; i < list.size(); i += size) {
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return parts;
    }

    /** CRC-16/CCITT (polynomial 0x1021, start 0xFFFF) of one picture packet; 0xFFFF for none. */
    public static int crcTable(byte[] data) {
        int crc = 0xFFFF;
        if (data == null) {
            return crc;
        }
        for (byte b : data) {
            crc = ((crc << 8) ^ TABLE[((crc >> 8) ^ b) & 0xFF]) & 0xFFFF;
        }
        return crc;
    }

    public static byte[] addBytes(byte[] data1, byte[] data2) {
        return DataHandUtils.addBytes(data1, data2);
    }

    private static final int[] TABLE = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int c = i << 8;
            for (int j = 0; j < 8; j++) {
                c = (c & 0x8000) != 0 ? (c << 1) ^ 0x1021 : c << 1;
            }
            TABLE[i] = c & 0xFFFF;
        }
    }
}
