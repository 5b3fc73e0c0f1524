/*
 * Pairs a begin and an end HeartDateDayBean with a text string. The given references are stored
 * rather than copied, so later changes to those day objects show through here.
 */
package com.velterio.libservice.bean;

public class HeartDateWeekBean {
    private HeartDateDayBean heartDateDayBeginBean;
    private HeartDateDayBean heartDateDayEndBean;
    private String strText;

    /**
     * Nothing orders or checks the two days, so an end before the begin, or null for either, is
     * kept as given.
     */
    public HeartDateWeekBean(HeartDateDayBean heartDateDayBeginBean, HeartDateDayBean heartDateDayEndBean, String strText) {
        this.heartDateDayBeginBean = heartDateDayBeginBean;
        this.heartDateDayEndBean = heartDateDayEndBean;
        this.strText = strText;
    }

    public HeartDateDayBean getHeartDateDayBeginBean() {
        return heartDateDayBeginBean;
    }

    public void setHeartDateDayBeginBean(HeartDateDayBean heartDateDayBeginBean) {
        this.heartDateDayBeginBean = heartDateDayBeginBean;
    }

    public HeartDateDayBean getHeartDateDayEndBean() {
        return heartDateDayEndBean;
    }

    public void setHeartDateDayEndBean(HeartDateDayBean heartDateDayEndBean) {
        this.heartDateDayEndBean = heartDateDayEndBean;
    }

    public String getStrText() {
        return strText;
    }

    public void setStrText(String strText) {
        this.strText = strText;
    }
}
