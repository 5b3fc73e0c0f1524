/*
 * Holds one sleep record. The band answers a sleep sync with one frame per record, and DataParse
 * turns each into one of these: the time from the seconds at [6..9] times 1000, sleepId from byte
 * [10], and sleepTime from the two bytes [11..12].
 */
package com.tormeria.mylibrary.bean;

public class SleepData {
    private long timeInMillis;
    private int sleepId;
    private int sleepTime;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getSleepId() {
        return sleepId;
    }

    public void setSleepId(int sleepId) {
        this.sleepId = sleepId;
    }

    public int getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    @Override
    public String toString() {
        return "SleepData{" + "timeInMillis=" + timeInMillis + ", " + "sleepId=" + sleepId + ", " + "sleepTime=" + sleepTime + "}";
    }
}
