/*
 * Holds one activity record as plain mutable state. Each private field has a getter and a setter
 * that read or overwrite it directly, with no validation, conversion or derived values. Times are
 * kept as strings exactly as set, so parsing and comparing them is left to callers. The class
 * implements Serializable but declares no serialVersionUID, so Java computes one from the class
 * shape. Adding, removing or retyping a field therefore changes that identifier, and instances
 * written before the change can no longer be read back.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;

public class TaskListBean implements Serializable {

    /**
     * Every field keeps its Java default until set: null for each String and 0 for each int. A 0
     * in a count, in TotalPrizePool or in Status can therefore mean either never set or a real
     * zero.
     */
    private String ActivityName;
    private String ActivityImg;
    private String MapImg;
    /**
     * MapWidth and MapHeight are plain ints with no unit or range check here, so any value,
     * including a negative one, is stored as given.
     */
    private int MapWidth;
    private int MapHeight;
    private int TotalPrizePool;
    private String StartTime;
    private String EndTime;
    private int CompleteCount;
    private int NodeCount;
    private int NodeDayCount;
    private int NodeStep;
    private String ActivityExplain;
    private String ActivityReward;
    private int Status;
    /**
     * Nothing in this class updates CreateTime or LastModifyTime on its own; they change only when
     * their setters are called.
     */
    private String CreateTime;
    private String LastModifyTime;
    private int ID;

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityImg() {
        return ActivityImg;
    }

    public void setActivityImg(String activityImg) {
        ActivityImg = activityImg;
    }

    public String getMapImg() {
        return MapImg;
    }

    public void setMapImg(String mapImg) {
        MapImg = mapImg;
    }

    public int getMapWidth() {
        return MapWidth;
    }

    public void setMapWidth(int mapWidth) {
        MapWidth = mapWidth;
    }

    public int getMapHeight() {
        return MapHeight;
    }

    public void setMapHeight(int mapHeight) {
        MapHeight = mapHeight;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getNodeCount() {
        return NodeCount;
    }

    public void setNodeCount(int nodeCount) {
        NodeCount = nodeCount;
    }

    public int getNodeDayCount() {
        return NodeDayCount;
    }

    public void setNodeDayCount(int nodeDayCount) {
        NodeDayCount = nodeDayCount;
    }

    public int getNodeStep() {
        return NodeStep;
    }

    public void setNodeStep(int nodeStep) {
        NodeStep = nodeStep;
    }

    public String getActivityExplain() {
        return ActivityExplain;
    }

    public void setActivityExplain(String activityExplain) {
        ActivityExplain = activityExplain;
    }

    public String getActivityReward() {
        return ActivityReward;
    }

    public void setActivityReward(String activityReward) {
        ActivityReward = activityReward;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getTotalPrizePool() {
        return TotalPrizePool;
    }

    public void setTotalPrizePool(int totalPrizePool) {
        TotalPrizePool = totalPrizePool;
    }

    public int getCompleteCount() {
        return CompleteCount;
    }

    public void setCompleteCount(int completeCount) {
        CompleteCount = completeCount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        LastModifyTime = lastModifyTime;
    }

    public int getID() {
        return ID;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here. The other setters in
     * this class take lowercase parameters that differ from the capitalized fields, so they assign
     * without it.
     */
    public void setID(int ID) {
        this.ID = ID;
    }
}
