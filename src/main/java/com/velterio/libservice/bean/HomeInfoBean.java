/*
 * Holds the data for one combined summary: a few whole-number totals on the outer object, one
 * DailyBean with that day's measured values, and a list of ActivityBean entries. Every member is a
 * private field reached through a plain getter and setter. These store and return the value
 * exactly as given, with no checks, conversion or derived values. Objects are filled by calling
 * the setters in any order, since nothing here needs one field set before another. Reference
 * fields start as null and number fields as zero until set. The getters hand back the stored
 * objects and list themselves, so callers share state with the bean.
 */
package com.velterio.libservice.bean;

import java.util.List;

/**
 * Does not implement Serializable, unlike ListOfRunningDailyBean, so writing an instance with
 * ObjectOutputStream throws NotSerializableException; neither nested class here is Serializable
 * either.
 */
public class HomeInfoBean {

    /**
     * Field names keep their leading capital, so any mapping that matches keys to field names must
     * use exactly this spelling, while accessor-based tools see the usual property names such as
     * redBagBalance.
     */
    private int RedBagBalance;
    private int StepRanking;
    private DailyBean Daily;
    /**
     * The explicit zero equals the default for an int, so removing it changes nothing;
     * ExerciseTime reads 0 until setExerciseTime is called.
     */
    private int ExerciseTime = 0;
    /**
     * Null until setActivity is called; getActivity returns null in that case, so callers that
     * iterate must check first.
     */
    private List<ActivityBean> Activity;

    public int getRedBagBalance() {
        return RedBagBalance;
    }

    public void setRedBagBalance(int redBagBalance) {
        RedBagBalance = redBagBalance;
    }

    public int getStepRanking() {
        return StepRanking;
    }

    public void setStepRanking(int stepRanking) {
        StepRanking = stepRanking;
    }

    /**
     * Returns the stored DailyBean itself, so calling its setters changes the values this
     * HomeInfoBean holds; null until setDaily is called.
     */
    public DailyBean getDaily() {
        return Daily;
    }

    public void setDaily(DailyBean daily) {
        Daily = daily;
    }

    public int getExerciseTime() {
        return ExerciseTime;
    }

    public void setExerciseTime(int exerciseTime) {
        ExerciseTime = exerciseTime;
    }

    /**
     * Returns the list held in the field, not a copy: adding or removing entries through the
     * result changes this bean's contents.
     */
    public List<ActivityBean> getActivity() {
        return Activity;
    }

    /**
     * Keeps the caller's list object, so later changes the caller makes to that list show up here;
     * passing null clears the value.
     */
    public void setActivity(List<ActivityBean> activity) {
        Activity = activity;
    }

    /**
     * One day's values for the summary. It is a different type from
     * ListOfRunningDailyBean.DailyBean, which has every field declared here plus FallAsleepTime,
     * SleepAwakeTime, SleepQuality, SleepScore and SoberSleep, so moving data between the two
     * means copying field by field.
     */
    public static class DailyBean {

        private int SHID;
        /**
         * Year, Month and Day are stored separately from DataTimeStamp and none is derived from
         * another; no range, such as that of a month number, is checked.
         */
        private int Year;
        private int Month;
        private int Day;
        /**
         * These three initializers repeat Java's defaults of 0 and 0.0, so a fresh object reads
         * Step 0, Cal 0 and Kilometres 0.0 either way.
         */
        private int Step = 0;
        private int Cal = 0;
        private double Kilometres = 0.0;
        private int Heart;
        private int LastHeart;
        private int Oxygen;
        /**
         * MaxBlood and MinBlood are independent ints; nothing keeps MaxBlood at or above MinBlood,
         * so a setter call with swapped values is stored as is.
         */
        private int MaxBlood;
        private int MinBlood;
        private int DeepSleep;
        private int LightSleep;
        /**
         * TotalSleep is not computed from DeepSleep and LightSleep: with DeepSleep 120 and
         * LightSleep 240 set, getTotalSleep still returns 0 until setTotalSleep is called.
         */
        private int TotalSleep;
        private int TargetStep;
        private int FishShellNumber;
        private int FishShellType;
        private int YesterdayStep;
        /**
         * The only String in this class; it is null until set, and no format check is made on the
         * value.
         */
        private String BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        /**
         * DataTimeStamp, CreateTime and LastModifyTime are longs passed through unchanged; no unit
         * is applied, and LastModifyTime is not updated when another setter runs.
         */
        private long DataTimeStamp;
        private long CreateTime;
        private long LastModifyTime;
        private int ID;
        private int MaxHeart;

        /**
         * 最小心率
         */
        private int MinHeart;

        public int getLastHeart() {
            return LastHeart;
        }

        public void setLastHeart(int lastHeart) {
            LastHeart = lastHeart;
        }

        public int getTotalSleep() {
            return TotalSleep;
        }

        public void setTotalSleep(int totalSleep) {
            TotalSleep = totalSleep;
        }

        public int getSHID() {
            return SHID;
        }

        public void setSHID(int SHID) {
            this.SHID = SHID;
        }

        public int getYear() {
            return Year;
        }

        public void setYear(int Year) {
            this.Year = Year;
        }

        public int getMonth() {
            return Month;
        }

        public void setMonth(int Month) {
            this.Month = Month;
        }

        public int getDay() {
            return Day;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }

        public int getStep() {
            return Step;
        }

        public void setStep(int Step) {
            this.Step = Step;
        }

        public int getCal() {
            return Cal;
        }

        public void setCal(int Cal) {
            this.Cal = Cal;
        }

        public double getKilometres() {
            return Kilometres;
        }

        public void setKilometres(double Kilometres) {
            this.Kilometres = Kilometres;
        }

        public int getHeart() {
            return Heart;
        }

        public void setHeart(int Heart) {
            this.Heart = Heart;
        }

        public int getOxygen() {
            return Oxygen;
        }

        public void setOxygen(int Oxygen) {
            this.Oxygen = Oxygen;
        }

        public int getMaxBlood() {
            return MaxBlood;
        }

        public void setMaxBlood(int MaxBlood) {
            this.MaxBlood = MaxBlood;
        }

        public int getMinBlood() {
            return MinBlood;
        }

        public int getMaxHeart() {
            return MaxHeart;
        }

        public void setMaxHeart(int maxHeart) {
            MaxHeart = maxHeart;
        }

        public int getMinHeart() {
            return MinHeart;
        }

        public void setMinHeart(int minHeart) {
            MinHeart = minHeart;
        }

        /**
         * setMinBlood sits after the heart accessors rather than next to getMinBlood; member order
         * has no effect on behaviour.
         */
        public void setMinBlood(int MinBlood) {
            this.MinBlood = MinBlood;
        }

        public int getDeepSleep() {
            return DeepSleep;
        }

        public void setDeepSleep(int DeepSleep) {
            this.DeepSleep = DeepSleep;
        }

        public int getLightSleep() {
            return LightSleep;
        }

        public void setLightSleep(int LightSleep) {
            this.LightSleep = LightSleep;
        }

        public int getTargetStep() {
            return TargetStep;
        }

        public void setTargetStep(int TargetStep) {
            this.TargetStep = TargetStep;
        }

        public int getFishShellNumber() {
            return FishShellNumber;
        }

        public void setFishShellNumber(int FishShellNumber) {
            this.FishShellNumber = FishShellNumber;
        }

        public int getFishShellType() {
            return FishShellType;
        }

        public void setFishShellType(int FishShellType) {
            this.FishShellType = FishShellType;
        }

        public int getYesterdayStep() {
            return YesterdayStep;
        }

        public void setYesterdayStep(int YesterdayStep) {
            this.YesterdayStep = YesterdayStep;
        }

        public String getBraceletMac() {
            return BraceletMac;
        }

        public void setBraceletMac(String BraceletMac) {
            this.BraceletMac = BraceletMac;
        }

        public int getWakeCount() {
            return WakeCount;
        }

        public void setWakeCount(int WakeCount) {
            this.WakeCount = WakeCount;
        }

        public int getHeartNormalCount() {
            return HeartNormalCount;
        }

        public void setHeartNormalCount(int HeartNormalCount) {
            this.HeartNormalCount = HeartNormalCount;
        }

        public int getHeartAbnormalCount() {
            return HeartAbnormalCount;
        }

        public void setHeartAbnormalCount(int HeartAbnormalCount) {
            this.HeartAbnormalCount = HeartAbnormalCount;
        }

        public long getDataTimeStamp() {
            return DataTimeStamp;
        }

        public void setDataTimeStamp(long DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(long CreateTime) {
            this.CreateTime = CreateTime;
        }

        public long getLastModifyTime() {
            return LastModifyTime;
        }

        public void setLastModifyTime(long LastModifyTime) {
            this.LastModifyTime = LastModifyTime;
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }
    }

    /**
     * One entry of the Activity list, with text, image and map fields, a time window, node counts
     * and reward figures, all stored through plain accessors like the rest of the file.
     */
    public static class ActivityBean {

        private String ActivityName;
        private String ActivityImg;
        private String MapImg;
        /**
         * MapWidth and MapHeight are doubles, unlike the int counts around them, so fractional
         * sizes such as 1.5 are kept as set.
         */
        private double MapWidth;
        private double MapHeight;
        /**
         * StartTime and EndTime are independent; nothing requires StartTime to come before
         * EndTime.
         */
        private long StartTime;
        private long EndTime;
        private int NodeCount;
        private int NodeDayCount;
        private int NodeStep;
        private String ActivityExplain;
        private String ActivityReward;
        /**
         * Status is a raw int; this class attaches no meaning to its values and accepts any
         * number.
         */
        private int Status;
        private int TotalPrizePool;
        private int CompleteCount;
        private long CreateTime;
        private long LastModifyTime;
        private int ID;

        public String getActivityName() {
            return ActivityName;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public String getActivityImg() {
            return ActivityImg;
        }

        public void setActivityImg(String ActivityImg) {
            this.ActivityImg = ActivityImg;
        }

        public String getMapImg() {
            return MapImg;
        }

        public void setMapImg(String MapImg) {
            this.MapImg = MapImg;
        }

        public double getMapWidth() {
            return MapWidth;
        }

        public void setMapWidth(double MapWidth) {
            this.MapWidth = MapWidth;
        }

        public double getMapHeight() {
            return MapHeight;
        }

        public void setMapHeight(double MapHeight) {
            this.MapHeight = MapHeight;
        }

        public long getStartTime() {
            return StartTime;
        }

        public void setStartTime(long StartTime) {
            this.StartTime = StartTime;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setEndTime(long EndTime) {
            this.EndTime = EndTime;
        }

        public int getNodeCount() {
            return NodeCount;
        }

        public void setNodeCount(int NodeCount) {
            this.NodeCount = NodeCount;
        }

        public int getNodeDayCount() {
            return NodeDayCount;
        }

        public void setNodeDayCount(int NodeDayCount) {
            this.NodeDayCount = NodeDayCount;
        }

        public int getNodeStep() {
            return NodeStep;
        }

        public void setNodeStep(int NodeStep) {
            this.NodeStep = NodeStep;
        }

        public String getActivityExplain() {
            return ActivityExplain;
        }

        public void setActivityExplain(String ActivityExplain) {
            this.ActivityExplain = ActivityExplain;
        }

        public String getActivityReward() {
            return ActivityReward;
        }

        public void setActivityReward(String ActivityReward) {
            this.ActivityReward = ActivityReward;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getTotalPrizePool() {
            return TotalPrizePool;
        }

        public void setTotalPrizePool(int TotalPrizePool) {
            this.TotalPrizePool = TotalPrizePool;
        }

        public int getCompleteCount() {
            return CompleteCount;
        }

        public void setCompleteCount(int CompleteCount) {
            this.CompleteCount = CompleteCount;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(long CreateTime) {
            this.CreateTime = CreateTime;
        }

        public long getLastModifyTime() {
            return LastModifyTime;
        }

        public void setLastModifyTime(long LastModifyTime) {
            this.LastModifyTime = LastModifyTime;
        }

        public int getID() {
            return ID;
        }

        /**
         * IDs are stored as given; nothing checks that two ActivityBean entries in the same list
         * have different IDs.
         */
        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
