package com.velterio.libcommon.util;

public class ExceptionUtils {

    /**
     * Throws when the given condition holds, i.e. when the argument is invalid.
     */
    public static void checkArgument(boolean invalid, String message) {
        if (invalid) {
            throw new IllegalArgumentException(message);
        }
    }
}
