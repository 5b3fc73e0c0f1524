/*
 * Static file helpers: a chunked byte-for-byte copy that reports the number of bytes copied or -1,
 * and a check that a path names an existing regular file.
 */
package com.velterio.im.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AttachmentStore {
    /**
     * 复制文件，返回复制的字节数，失败返回-1
     */
    public static long copy(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return -1;
        }
        // The same path is not copied, because opening the FileOutputStream would truncate the
        // source first; the current length is returned instead.
        if (srcPath.equals(dstPath)) {
            return new File(srcPath).length();
        }
        long total = 0;
        try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(dstPath)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        } catch (Exception e) {
            return -1;
        }
        return total;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
