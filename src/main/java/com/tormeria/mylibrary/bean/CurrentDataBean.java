/*
 * Holds the day totals from the data answer with key 0x08, filled by DataParse: the time from the
 * seconds at [6..9] times 1000, steps as a four-byte big-endian number at [10..13], then two-byte
 * calory, deepSleep and shallowSleep at [14..15], [16..17] and [18..19]; bytes past the end of a
 * short frame are read as zero.
 */
package com.tormeria.mylibrary.bean;

public class CurrentDataBean {
    private long timeInMillis;
    private int steps;
    private int calory;
    private int deepSleep;
    private int shallowSleep;

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getShallowSleep() {
        return shallowSleep;
    }

    public void setShallowSleep(int shallowSleep) {
        this.shallowSleep = shallowSleep;
    }

    @Override
    public String toString() {
        return "CurrentDataBean{" + "timeInMillis=" + timeInMillis + ", " + "steps=" + steps + ", " + "calory=" + calory + ", " + "deepSleep=" + deepSleep + ", " + "shallowSleep=" + shallowSleep + "}";
    }
}
