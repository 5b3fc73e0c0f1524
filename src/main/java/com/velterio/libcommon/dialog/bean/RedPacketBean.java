/*
 * Plain data holder with one getter and setter per field and no logic. The default constructor
 * leaves every number at zero until the setters fill it.
 */
package com.velterio.libcommon.dialog.bean;

/**
 * 活动红包：奖池、到达人数、奖励、名次、状态、开奖日期（毫秒）
 */
public class RedPacketBean {

    private int totalYubei;
    private int arriveNum;
    private int reward;
    private int ranking;
    private int status;
    /**
     * Holds a millisecond timestamp, which exceeds int range, so it is stored as a long.
     */
    private long date;

    public int getTotalYubei() {
        return totalYubei;
    }

    public void setTotalYubei(int totalYubei) {
        this.totalYubei = totalYubei;
    }

    public int getArriveNum() {
        return arriveNum;
    }

    public void setArriveNum(int arriveNum) {
        this.arriveNum = arriveNum;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
