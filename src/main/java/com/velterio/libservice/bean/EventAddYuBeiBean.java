/*
 * Flat record of int values plus two String timestamps. Each field is read or replaced through its
 * own accessor, with no checks, defaults beyond Java's own, or derived values.
 */
package com.velterio.libservice.bean;

public class EventAddYuBeiBean {
    /**
     * Strings are null until set, unlike the long timestamps in the comment beans, which read 0.
     */
    private String CreateTime;
    private String LastModifyTime;
    private int SHID;
    private int ActivityID;
    /**
     * CurrentNode and TodayPastNode are independent ints; nothing keeps one within range of the
     * other, and both read 0 when unset.
     */
    private int CurrentNode;
    private int UserType;
    private int TodayPastNode;
    /**
     * Reward and Ranking accept any int, including negatives; an unset Ranking reads 0, the same
     * as an explicit zero.
     */
    private int Reward;
    private int Ranking;
    private int ID;

    public int getSHID() {
        return this.SHID;
    }

    public void setSHID(int shid) {
        this.SHID = shid;
    }

    public int getActivityID() {
        return this.ActivityID;
    }

    public void setActivityID(int activityId) {
        this.ActivityID = activityId;
    }

    public int getCurrentNode() {
        return this.CurrentNode;
    }

    public void setCurrentNode(int currentNode) {
        this.CurrentNode = currentNode;
    }

    public int getUserType() {
        return this.UserType;
    }

    public void setUserType(int userType) {
        this.UserType = userType;
    }

    public int getTodayPastNode() {
        return this.TodayPastNode;
    }

    public void setTodayPastNode(int todayPastNode) {
        this.TodayPastNode = todayPastNode;
    }

    public int getReward() {
        return this.Reward;
    }

    public void setReward(int reward) {
        this.Reward = reward;
    }

    public int getRanking() {
        return this.Ranking;
    }

    public void setRanking(int ranking) {
        this.Ranking = ranking;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getLastModifyTime() {
        return this.LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.LastModifyTime = lastModifyTime;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int id) {
        this.ID = id;
    }
}
