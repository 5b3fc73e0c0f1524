/*
 * Holds one day as two String forms and a long value, all set at construction and replaceable
 * later through setters; nothing checks that the three agree.
 */
package com.velterio.libservice.bean;

public class HeartDateDayBean {
    private String strDate;
    private long timeStamep;
    private String strDateDot;

    /**
     * There is no no-argument constructor, so every instance needs all three values up front.
     */
    public HeartDateDayBean(String strDate, long timeStamep, String strDateDot) {
        this.strDate = strDate;
        this.timeStamep = timeStamep;
        this.strDateDot = strDateDot;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public long getTimeStamep() {
        return timeStamep;
    }

    public void setTimeStamep(long timeStamep) {
        this.timeStamep = timeStamep;
    }

    public String getStrDateDot() {
        return strDateDot;
    }

    public void setStrDateDot(String strDateDot) {
        this.strDateDot = strDateDot;
    }


}
