/*
 * Holds byte [6] of the band's battery answer, copied by DataParse as an unsigned value from 0 to
 * 255.
 */
package com.tormeria.mylibrary.bean;

public class Battery {
    private int battery;

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        return "Battery{" + "battery=" + battery + "}";
    }
}
