/*
 * Writes a bitmap as a quality-80 JPEG into the app cache under a timestamped name and returns
 * that file. When compression or writing fails, it deletes the file and returns null.
 */
package com.velterio.im.util;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

public class HyyUtils {
    /**
     * 把图片压缩为JPEG存到缓存目录，返回文件
     */
    public static File compressImage(Bitmap bitmap) {
        File file = new File(Utils.getApp().getCacheDir(), "map_" + System.currentTimeMillis() + ".jpg");
        boolean ok;
        try (FileOutputStream out = new FileOutputStream(file)) {
            ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            e.printStackTrace();
            ok = false;
        }
        // Deleting here keeps failed or half-written files out of the cache.
        if (!ok) {
            file.delete();
            return null;
        }
        return file;
    }
}
