/*
 * Groups values for one activity: a few top-level values, one ActivityBean with the activity's
 * settings, one ActivityUserBean record and a list of ActivityNodeListBean entries. Every class
 * here is a plain holder of fields with paired getters and setters. None of them validates input,
 * applies defaults beyond Java's own or links the parts to each other. Callers fill an instance
 * through the setters and read it back through the getters in any order, and nothing checks that
 * the parts describe the same activity.
 */
package com.velterio.libservice.bean;

import java.util.List;

public class EventPlanningBean {

    /**
     * Null until set; the getter hands back whatever was stored, including null.
     */
    private String AvatarUrl;
    /**
     * An int, so an unset value reads as 0, and callers cannot tell an unset count from a real
     * zero.
     */
    private int TodayStep;
    private ActivityBean Activity;
    private ActivityUserBean ActivityUser;
    /**
     * Holds the caller's List reference itself: the setter stores it and the getter returns it.
     * Later changes made to that list through either side show up here, and a list that was never
     * set reads as null rather than empty.
     */
    private List<ActivityNodeListBean> ActivityNodeList;

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public int getTodayStep() {
        return TodayStep;
    }

    public void setTodayStep(int todayStep) {
        TodayStep = todayStep;
    }

    public ActivityBean getActivity() {
        return Activity;
    }

    public void setActivity(ActivityBean activity) {
        Activity = activity;
    }

    public ActivityUserBean getActivityUser() {
        return ActivityUser;
    }

    public void setActivityUser(ActivityUserBean activityUser) {
        ActivityUser = activityUser;
    }

    public List<ActivityNodeListBean> getActivityNodeList() {
        return ActivityNodeList;
    }

    /**
     * Passing null clears the reference, and getActivityNodeList then returns null, so callers
     * that iterate must check for it first.
     */
    public void setActivityNodeList(List<ActivityNodeListBean> activityNodeList) {
        ActivityNodeList = activityNodeList;
    }

    /**
     * Settings of one activity, all held exactly as given. StartTime, EndTime, CreateTime and
     * LastModifyTime are plain Strings that no code here parses or compares, so an end before the
     * start is stored without complaint.
     */
    public static class ActivityBean {

        private String ActivityName;
        private String ActivityImg;
        private String MapImg;
        /**
         * MapWidth and MapHeight are whole numbers, while NodeX and NodeY in ActivityNodeListBean
         * are doubles; no code here relates the two.
         */
        private int MapWidth;
        private int MapHeight;
        private String StartTime;
        private String EndTime;
        /**
         * NodeCount, NodeDayCount and NodeStep are independent ints. Nothing checks NodeCount
         * against the size of the outer class's ActivityNodeList, so the two can differ.
         */
        private int NodeCount;
        private int NodeDayCount;
        private int NodeStep;
        private String ActivityExplain;
        private String ActivityReward;
        /**
         * Status is an int with no named values here; unset, it reads as 0, the same as an
         * explicit 0.
         */
        private int Status;
        private int TotalPrizePool;
        private int CompleteCount;
        private String CreateTime;
        private String LastModifyTime;
        /**
         * The other nested classes carry an ActivityID int, but nothing here ties those to this
         * ID, so any matching is left to callers.
         */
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
         * The parameter has the same name as the field, so this.ID is required; a bare ID = ID
         * would assign the parameter to itself and leave the field unchanged.
         */
        public void setID(int ID) {
            this.ID = ID;
        }
    }

    /**
     * Counters tied to an activity through ActivityID and to SHID, both plain ints. CurrentNode
     * and TodayPastNode are not bounded against NodeCount or the node list, and Reward and Ranking
     * accept any int, including negatives.
     */
    public static class ActivityUserBean {

        private int Reward;
        private int Ranking;
        private int SHID;
        private int ActivityID;
        private int CurrentNode;
        private int UserType;
        private int TodayPastNode;
        private String CreateTime;
        private String LastModifyTime;
        private int ID;

        public int getReward() {
            return Reward;
        }

        public void setRanking(int ranking) {
            Ranking = ranking;
        }

        public int getRanking() {
            return Ranking;
        }

        public void setReward(int reward) {
            Reward = reward;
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

        public void setActivityID(int activityID) {
            ActivityID = activityID;
        }

        public int getCurrentNode() {
            return CurrentNode;
        }

        public void setCurrentNode(int currentNode) {
            CurrentNode = currentNode;
        }

        public int getUserType() {
            return UserType;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public int getTodayPastNode() {
            return TodayPastNode;
        }

        public void setTodayPastNode(int todayPastNode) {
            TodayPastNode = todayPastNode;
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

        public void setID(int ID) {
            this.ID = ID;
        }
    }

    /**
     * One entry of the node list. NodeIndex is stored as given, so the list's order and the
     * NodeIndex values can disagree, and duplicate or skipped indexes are not rejected.
     */
    public static class ActivityNodeListBean {

        private int ActivityID;
        /**
         * NodeX and NodeY are doubles, so fractional values are kept; unset, they read as 0.0.
         */
        private double NodeX;
        private double NodeY;
        private int NodeIndex;
        private String NodeName;
        private String NodeExplain;
        private String CreateTime;
        private String LastModifyTime;
        private int ID;

        public int getActivityID() {
            return ActivityID;
        }

        public void setActivityID(int activityID) {
            ActivityID = activityID;
        }

        public double getNodeX() {
            return NodeX;
        }

        public void setNodeX(double nodeX) {
            NodeX = nodeX;
        }

        public double getNodeY() {
            return NodeY;
        }

        public void setNodeY(double nodeY) {
            NodeY = nodeY;
        }

        public int getNodeIndex() {
            return NodeIndex;
        }

        public void setNodeIndex(int nodeIndex) {
            NodeIndex = nodeIndex;
        }

        public String getNodeName() {
            return NodeName;
        }

        public void setNodeName(String nodeName) {
            NodeName = nodeName;
        }

        public String getNodeExplain() {
            return NodeExplain;
        }

        public void setNodeExplain(String nodeExplain) {
            NodeExplain = nodeExplain;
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

        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
