/*
 * Immutable triple of a date string with its year and month numbers, fixed once by the
 * constructor, which does not check that the string agrees with the numbers.
 */
package com.velterio.libservice.bean;

public class HeartDateMonthBean {
    private String strDate;
    private int year;
    private int month;

    public HeartDateMonthBean(String strDate, int year, int month) {
        this.strDate = strDate;
        this.year = year;
        this.month = month;
    }

    public String getStrDate() {
        return strDate;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
