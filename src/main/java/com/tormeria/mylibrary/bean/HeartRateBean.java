/*
 * Holds one heart-rate value, byte [10], with its time in milliseconds; DataParse returns it for
 * the heart command, for live keys 0x09 and 0x0A and for the history key 0x11.
 */
package com.tormeria.mylibrary.bean;

public class HeartRateBean {
    private long timeInMillis;
    private int heartRate;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public String toString() {
        return "HeartRateBean{" + "timeInMillis=" + timeInMillis + ", " + "heartRate=" + heartRate + "}";
    }
}
