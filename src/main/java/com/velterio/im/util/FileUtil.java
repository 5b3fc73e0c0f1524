/*
 * Returns the text after the last dot, or empty when there is no dot or it lies in a directory
 * name, e.g. "a.b/c" gives "".
 */
package com.velterio.im.util;

public class FileUtil {
    /**
     * 文件扩展名，不含点
     */
    public static String getExtensionName(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        return dot >= 0 && dot > path.lastIndexOf('/') ? path.substring(dot + 1) : "";
    }
}
