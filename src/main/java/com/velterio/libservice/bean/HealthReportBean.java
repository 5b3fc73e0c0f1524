/*
 * Holds the same entry fields as FollowListBean plus a nested DailyBean of per-day readings. Here
 * both classes implement Serializable, so an instance can go through Java serialization as a
 * whole. Unlike FollowListBean, getAvatarUrl returns the stored value as it is, including null,
 * and CreateTime is an untyped Object. Several readings use wider or looser types than
 * FollowListBean.DailyBean: Kilometres is a double, the time fields are longs, and SleepAwakeTime
 * and SleepQuality are Objects.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;

/**
 * Serialization writes every non-transient field, including Daily and the Object-typed CreateTime.
 * Any non-serializable value stored in an Object field makes writeObject throw
 * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from the
 * class's shape. Adding, removing or retyping a field changes that value, and reading older
 * serialized forms then fails with InvalidClassException.
 */
public class HealthReportBean implements Serializable {

    private int ID;
    private int SHID;
    /**
     * Must hold a serializable DailyBean, or null, for the outer object to serialize; the nested
     * class meets this by implementing Serializable.
     */
    private DailyBean Daily;
    private String NameRemarks;
    private String NickName;
    /**
     * Unlike FollowListBean.getAvatarUrl, nothing here replaces null, so callers may receive null.
     */
    private String AvatarUrl;
    private int Status;
    /**
     * Declared as Object, so any value type is accepted and readers must check or cast what they
     * get. The nested DailyBean uses long for its own CreateTime instead.
     */
    private Object CreateTime;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public DailyBean getDaily() {
        return Daily;
    }

    public void setDaily(DailyBean Daily) {
        this.Daily = Daily;
    }

    public String getNameRemarks() {
        return NameRemarks;
    }

    public void setNameRemarks(String NameRemarks) {
        this.NameRemarks = NameRemarks;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public Object getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(Object CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Static nested, so it holds no reference to an outer HealthReportBean and serializes on its
     * own. It declares no serialVersionUID either, so changing its fields also changes its derived
     * stream identity.
     */
    public static class DailyBean implements Serializable {

        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        private int Step;
        private int Cal;
        /**
         * A double, so a fractional value such as 3.7 is kept, unlike the int field of the same
         * name in FollowListBean.DailyBean.
         */
        private double Kilometres;
        private int Heart;
        private int MaxHeart;
        private int MinHeart;
        private int LastHeart;
        private int Oxygen;
        private int MaxBlood;
        private int MinBlood;
        private int DeepSleep;
        private int LightSleep;
        private int TargetStep;
        private int FishShellNumber;
        private int FishShellType;
        private int YesterdayStep;
        private String BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        /**
         * DataTimeStamp, FallAsleepTime, CreateTime and LastModifyTime are longs. Unset, they read
         * as 0, which a reader cannot tell apart from a stored zero.
         */
        private long DataTimeStamp;
        private long FallAsleepTime;
        /**
         * SleepAwakeTime and SleepQuality are Objects, so the type actually stored decides both
         * what readers must cast to and whether serialization succeeds.
         */
        private Object SleepAwakeTime;
        private Object SleepQuality;
        private int SleepScore;
        private int TotalSleep;
        private int SoberSleep;
        private long CreateTime;
        private long LastModifyTime;
        private int ID;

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

        public int getMaxHeart() {
            return MaxHeart;
        }

        public void setMaxHeart(int MaxHeart) {
            this.MaxHeart = MaxHeart;
        }

        public int getMinHeart() {
            return MinHeart;
        }

        public void setMinHeart(int MinHeart) {
            this.MinHeart = MinHeart;
        }

        public int getLastHeart() {
            return LastHeart;
        }

        public void setLastHeart(int LastHeart) {
            this.LastHeart = LastHeart;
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

        /**
         * Takes a long, so an int argument widens without loss.
         */
        public void setDataTimeStamp(long DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public long getFallAsleepTime() {
            return FallAsleepTime;
        }

        public void setFallAsleepTime(long FallAsleepTime) {
            this.FallAsleepTime = FallAsleepTime;
        }

        public Object getSleepAwakeTime() {
            return SleepAwakeTime;
        }

        public void setSleepAwakeTime(Object SleepAwakeTime) {
            this.SleepAwakeTime = SleepAwakeTime;
        }

        public Object getSleepQuality() {
            return SleepQuality;
        }

        public void setSleepQuality(Object SleepQuality) {
            this.SleepQuality = SleepQuality;
        }

        public int getSleepScore() {
            return SleepScore;
        }

        public void setSleepScore(int SleepScore) {
            this.SleepScore = SleepScore;
        }

        public int getTotalSleep() {
            return TotalSleep;
        }

        public void setTotalSleep(int TotalSleep) {
            this.TotalSleep = TotalSleep;
        }

        public int getSoberSleep() {
            return SoberSleep;
        }

        public void setSoberSleep(int SoberSleep) {
            this.SoberSleep = SoberSleep;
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
}
