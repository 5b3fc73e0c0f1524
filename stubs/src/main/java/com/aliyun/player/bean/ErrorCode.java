/* Stand-in for the Aliyun player SDK (not served by any registry): plays through Android MediaPlayer. */
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT(4008), ERROR_UNKNOWN(4400);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
