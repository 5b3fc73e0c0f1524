/*
 * Carries one oxygen-and-pressure reading that DataParse builds for the history record with key
 * 0x12 and for live frames with keys 0x11 and 0x12; oxygen, high and low pressure are the single
 * bytes [10], [11] and [12].
 */
package com.tormeria.mylibrary.bean;

public class BloodOxygenBean {
    /**
     * Milliseconds since the epoch: the frame's four-byte seconds count at [6..9] multiplied by
     * 1000.
     */
    private long timeInMillis;
    private int bloodOxygen;
    private int bloodPressure_high;
    private int bloodPressure_low;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getBloodPressure_high() {
        return bloodPressure_high;
    }

    public void setBloodPressure_high(int bloodPressure_high) {
        this.bloodPressure_high = bloodPressure_high;
    }

    public int getBloodPressure_low() {
        return bloodPressure_low;
    }

    public void setBloodPressure_low(int bloodPressure_low) {
        this.bloodPressure_low = bloodPressure_low;
    }

    @Override
    public String toString() {
        return "BloodOxygenBean{" + "timeInMillis=" + timeInMillis + ", " + "bloodOxygen=" + bloodOxygen + ", " + "bloodPressure_high=" + bloodPressure_high + ", " + "bloodPressure_low=" + bloodPressure_low + "}";
    }
}
