/*
 * Computes image display sizes. An instance method reads a drawable or file image's bounds and
 * scales them so the longer side matches a limit. A static method fits thumbnail sizes between a
 * minimum and a maximum side and returns them in a small ImageSize holder. isGif checks an
 * extension without regard to case.
 */
package com.velterio.im.util;

import android.content.Context;
import android.graphics.BitmapFactory;

public class ImageUtil {
    private final Context context;

    public ImageUtil(Context context) {
        this.context = context;
    }

    /**
     * 图片(drawable资源id或文件路径)按比例缩放后的宽高，长边为maxSide；
     * resizeToDefault 为 false 时只缩小不放大
     */
    public int[] getBoundWithLength(int maxSide, Object imageObject, boolean resizeToDefault) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Any other object type, or a failed decode, leaves the bounds non-positive, and the
        // maxSide fallback below then yields a maxSide square.
        if (imageObject instanceof Integer) {
            BitmapFactory.decodeResource(context.getResources(), (Integer) imageObject, options);
        } else if (imageObject instanceof String) {
            BitmapFactory.decodeFile((String) imageObject, options);
        }
        int width = options.outWidth > 0 ? options.outWidth : maxSide;
        int height = options.outHeight > 0 ? options.outHeight : maxSide;
        int longer = Math.max(width, height);
        if (resizeToDefault || longer > maxSide) {
            // Example: 400x200 with maxSide 100 gives 100x50; with resizeToDefault false, 80x40
            // stays 80x40, while with true it becomes 100x50.
            width = Math.round(width * (float) maxSide / longer);
            height = Math.round(height * (float) maxSide / longer);
        }
        return new int[]{width, height};
    }

    /**
     * 缩略图显示尺寸：保持比例，长边不超过dstMaxSize，两边都不小于dstMinSize
     */
    public static ImageSize getThumbnailDisplaySize(int srcWidth, int srcHeight, int dstMaxSize, int dstMinSize) {
        // Unknown source sizes fall back to a dstMinSize square.
        if (srcWidth <= 0 || srcHeight <= 0) {
            return new ImageSize(dstMinSize, dstMinSize);
        }
        // Shrinks to fit dstMaxSize but never enlarges, and the next line raises the scale so the
        // shorter side reaches dstMinSize. Example: 1000x100 with max 200 and min 50 gives scale
        // 0.2, then 0.5, so 500x50, which is capped to 200x50.
        float scale = Math.min(1f, (float) dstMaxSize / Math.max(srcWidth, srcHeight));
        scale = Math.max(scale, (float) dstMinSize / Math.min(srcWidth, srcHeight));
        int width = Math.min(Math.round(srcWidth * scale), dstMaxSize);
        int height = Math.min(Math.round(srcHeight * scale), dstMaxSize);
        return new ImageSize(width, height);
    }

    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }

    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
