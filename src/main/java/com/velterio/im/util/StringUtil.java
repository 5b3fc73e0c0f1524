/*
 * String helpers: an emptiness check and a length count that weights non-ASCII characters double.
 */
package com.velterio.im.util;

import android.text.TextUtils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * 字符计数：ASCII字符算1，其他(如汉字)算2
     */
    public static int counterChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Char 0 and char 127 also count 2; e.g. "a汉" gives 3.
            count += c > 0 && c < 127 ? 1 : 2;
        }
        return count;
    }
}
