/*
 * Reads media files for their dimensions and previews. decodeBound parses only an image's header
 * to get width and height. extractThumbnail asks MediaMetadataRetriever for a frame and writes it
 * as a JPEG at quality 80, reporting success as a boolean.
 */
package com.velterio.im.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapDecoder {
    /**
     * 图片文件的宽高，无法解析时返回null
     */
    public static int[] decodeBound(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is parsed, so no pixel memory is allocated; outWidth and outHeight stay
        // non-positive when the file can't be read as an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * 取视频第一帧存为JPEG
     */
    public static boolean extractThumbnail(String videoPath, String thumbPath) {
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(thumbPath)) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // With no time argument, the retriever chooses the frame itself.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return false;
            }
            // Creates missing directories so the stream can open; a thumbPath with no parent makes
            // getParentFile return null, and the resulting exception is caught as false.
            new File(thumbPath).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(thumbPath)) {
                return frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
        } catch (Exception e) {
            return false;
        } finally {
            // The retriever is released on every path, and an error from release is swallowed so
            // it can't replace the returned result.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
