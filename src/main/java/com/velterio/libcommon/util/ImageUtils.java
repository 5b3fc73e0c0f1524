/*
 * Scales a bitmap to an exact width and height with filtering on, so the aspect ratio changes
 * unless the caller passes matching dimensions.
 */
package com.velterio.libcommon.util;

import android.graphics.Bitmap;

public class ImageUtils {

    /**
     * 缩放到指定宽高
     */
    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
    }
}
