/*
 * Holds one user's progress in an activity as mutable int and String fields. Each field is read
 * and written directly through its getter and setter, with no validation.
 */
package com.velterio.libservice.bean;

public class UpdateActivityUserBean {

    /**
     * Every int field starts at 0 and both time strings start at null, so an unset Ranking or
     * Reward reads the same as a real zero.
     */
    private int SHID;
    private int ActivityID;
    private int CurrentNode;
    private int UserType;
    private int TodayPastNode;
    private String CreateTime;
    private String LastModifyTime;
    private int ID;
    private int Ranking;
    private int Reward;

    public int getReward() {
        return Reward;
    }

    /**
     * setReward and setRanking take lowercase parameters, so they assign without this. The later
     * setters need this. because their parameters share the field names.
     */
    public void setReward(int reward) {
        Reward = reward;
    }

    public int getRanking() {
        return Ranking;
    }

    public void setRanking(int ranking) {
        Ranking = ranking;
    }

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public int getCurrentNode() {
        return CurrentNode;
    }

    public void setCurrentNode(int CurrentNode) {
        this.CurrentNode = CurrentNode;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public int getTodayPastNode() {
        return TodayPastNode;
    }

    public void setTodayPastNode(int TodayPastNode) {
        this.TodayPastNode = TodayPastNode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String LastModifyTime) {
        this.LastModifyTime = LastModifyTime;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
