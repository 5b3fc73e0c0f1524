/*
 * Holds the result of a one-button measurement, the band's answer to command 0x32 as DataParse
 * reads it: the seconds at [6..9] times 1000, then heart rate [10], oxygen [11], high pressure
 * [12] and low pressure [13], each a single unsigned byte. The same command number, sent by
 * CommandManager with a 1 or 0 payload, switches the measurement on or off.
 */
package com.tormeria.mylibrary.bean;

public class OneButtonMeasurementBean {
    private long timeInMillis;
    private int heartRate;
    private int bloodOxygen;
    private int bloodPressure_h;
    private int bloodPressure_l;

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

    public int getBloodOxygen() {
        return bloodOxygen;
    }

    public void setBloodOxygen(int bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public int getBloodPressure_h() {
        return bloodPressure_h;
    }

    public void setBloodPressure_h(int bloodPressure_h) {
        this.bloodPressure_h = bloodPressure_h;
    }

    public int getBloodPressure_l() {
        return bloodPressure_l;
    }

    public void setBloodPressure_l(int bloodPressure_l) {
        this.bloodPressure_l = bloodPressure_l;
    }

    @Override
    public String toString() {
        return "OneButtonMeasurementBean{" + "timeInMillis=" + timeInMillis + ", " + "heartRate=" + heartRate + ", " + "bloodOxygen=" + bloodOxygen + ", " + "bloodPressure_h=" + bloodPressure_h + ", " + "bloodPressure_l=" + bloodPressure_l + "}";
    }
}
