/*
 * Resolves write paths under a single root that init sets, so init must run before getWritePath.
 * An empty root falls back to the app cache directory.
 */
package com.velterio.im.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class StorageUtil {
    private static String rootPath;

    public static void init(Context context, String root) {
        rootPath = TextUtils.isEmpty(root) ? context.getCacheDir().getPath() : root;
    }

    /**
     * 某类文件的写入路径，目录不存在时创建
     */
    public static String getWritePath(String fileName, StorageType type) {
        File dir = new File(rootPath, type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getPath();
    }

    /**
     * 是否为可发送的视频文件(mp4/3gp)，是则返回true
     */
    public static boolean isInvalidVideoFile(String filePath) {
        String ext = FileUtil.getExtensionName(filePath);
        return "mp4".equalsIgnoreCase(ext) || "3gp".equalsIgnoreCase(ext);
    }
}
