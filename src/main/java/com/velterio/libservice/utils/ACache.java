/*
 * Measures a file tree recursively and formats the total with 1024-based units, and empties a
 * directory depth first while keeping the directory itself.
 */
package com.velterio.libservice.utils;

import java.io.File;
import java.util.Locale;

/**
 * 缓存目录大小与清理
 */
public class ACache {

    public static String getCacheSize(File file) {
        double size = sizeOf(file);
        // The thresholds are powers of 1024: 1023 gives 1023B and 1536 gives 1.50KB. The decimal
        // separator follows the default locale.
        if (size < 1024) {
            return String.format(Locale.getDefault(), "%.0fB", size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fKB", size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.2fMB", size / 1024 / 1024);
        }
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024 / 1024 / 1024);
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as 0, so an absent cache reads 0B.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null when a directory cannot be listed, and such a directory adds
        // nothing.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 删除目录下的全部内容
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Subdirectories are emptied first because File.delete removes only empty
                // directories.
                if (child.isDirectory()) {
                    deleteDir(child);
                }
                child.delete();
            }
        }
        return true;
    }
}
