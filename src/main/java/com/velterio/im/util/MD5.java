/*
 * Computes MD5 digests as lowercase hex. One method reads a file's bytes in 8 KB chunks and the
 * other hashes a string's UTF-8 bytes. Both format every digest byte as two hex digits, giving 32
 * characters, and both return null on any exception.
 */
package com.velterio.im.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class MD5 {
    /**
     * 文件内容的MD5(小写十六进制)，读取失败返回null
     */
    public static String getStreamMD5(String filePath) {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned value, so
                // 0x0a gives "0a" and -1 gives "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 字符串(UTF-8)的MD5(小写十六进制)
     */
    public static String getStringMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws inside the try and also ends up as null.
            return null;
        }
    }
}
