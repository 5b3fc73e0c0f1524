/*
 * Carries one pressure reading that DataParse builds for the history record with key 0x14 and for
 * live frames with keys 0x21 and 0x22; high and low are the single bytes [10] and [11], and the
 * time is the four-byte seconds count at [6..9] times 1000.
 */
package com.tormeria.mylibrary.bean;

public class BloodPressureBean {
    private long timeInMillis;
    private int bloodPressure_high;
    private int bloodPressure_low;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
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
        return "BloodPressureBean{" + "timeInMillis=" + timeInMillis + ", " + "bloodPressure_high=" + bloodPressure_high + ", " + "bloodPressure_low=" + bloodPressure_low + "}";
    }
}
