/*
 * Carries a set of aggregate values (fields named for totals of steps, calories and kilometres,
 * averages of sleep and heart figures, and heart-count totals) together with a list of per-day
 * records of the nested DailyListBean type. Nothing is computed here: each getter returns exactly
 * what the matching setter last stored. Any totals or averages are therefore only as consistent
 * with the daily list as the code that fills both. Both the outer and nested class implement
 * Serializable, so an instance and its list can go through Java object serialization as long as
 * every value reachable from them is serializable too.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every field starts at its Java default until a setter runs: 0 or 0.0 for numbers, and null for
 * SleepQuality and DailyList. A caller therefore cannot tell an unset total from a real zero.
 */
public class ListOfRunningListBean implements Serializable {

    private int TotalStep;
    private int TotalCal;
    private double TotalKilometres;
    /**
     * The sleep and heart averages are doubles while the matching DailyListBean fields are ints,
     * so an average can carry a fraction a daily field cannot: daily values 3 and 4 average to
     * 3.5, which fits here but would not fit a daily field.
     */
    private double AvgDeepSleep;
    private double AvgLightSleep;
    private int TotalHeartNormalCount;
    private int TotalHeartAbnormalCount;
    private double AvgHeart;
    private double AvgTotalSleep;
    private double AvgSoberSleep;
    /**
     * This SleepQuality is a String, while DailyListBean declares its own SleepQuality as Object.
     * They are separate fields, so a value read from a daily record needs a cast or toString
     * before it can be stored here.
     */
    private String SleepQuality;
    private List<DailyListBean> DailyList;

    public int getTotalStep() {
        return TotalStep;
    }

    public void setTotalStep(int TotalStep) {
        this.TotalStep = TotalStep;
    }

    public int getTotalCal() {
        return TotalCal;
    }

    public void setTotalCal(int TotalCal) {
        this.TotalCal = TotalCal;
    }

    public double getTotalKilometres() {
        return TotalKilometres;
    }

    public void setTotalKilometres(double TotalKilometres) {
        this.TotalKilometres = TotalKilometres;
    }

    public double getAvgDeepSleep() {
        return AvgDeepSleep;
    }

    public void setAvgDeepSleep(double AvgDeepSleep) {
        this.AvgDeepSleep = AvgDeepSleep;
    }

    public double getAvgLightSleep() {
        return AvgLightSleep;
    }

    public void setAvgLightSleep(double AvgLightSleep) {
        this.AvgLightSleep = AvgLightSleep;
    }

    public int getTotalHeartNormalCount() {
        return TotalHeartNormalCount;
    }

    public void setTotalHeartNormalCount(int TotalHeartNormalCount) {
        this.TotalHeartNormalCount = TotalHeartNormalCount;
    }

    public int getTotalHeartAbnormalCount() {
        return TotalHeartAbnormalCount;
    }

    public void setTotalHeartAbnormalCount(int TotalHeartAbnormalCount) {
        this.TotalHeartAbnormalCount = TotalHeartAbnormalCount;
    }

    public double getAvgHeart() {
        return AvgHeart;
    }

    public void setAvgHeart(double AvgHeart) {
        this.AvgHeart = AvgHeart;
    }

    public double getAvgTotalSleep() {
        return AvgTotalSleep;
    }

    public void setAvgTotalSleep(double AvgTotalSleep) {
        this.AvgTotalSleep = AvgTotalSleep;
    }

    public double getAvgSoberSleep() {
        return AvgSoberSleep;
    }

    public void setAvgSoberSleep(double AvgSoberSleep) {
        this.AvgSoberSleep = AvgSoberSleep;
    }

    public String getSleepQuality() {
        return SleepQuality;
    }

    public void setSleepQuality(String SleepQuality) {
        this.SleepQuality = SleepQuality;
    }

    /**
     * Returns the stored list reference itself, not a copy, so adding or removing elements through
     * the result changes this bean's list. The result is null until setDailyList is called with a
     * list, so callers iterating it must handle null.
     */
    public List<DailyListBean> getDailyList() {
        return DailyList;
    }

    /**
     * Keeps the passed list itself, including null. For Java serialization to succeed, the list
     * implementation must be serializable as well as its elements (ArrayList is, for example).
     */
    public void setDailyList(List<DailyListBean> DailyList) {
        this.DailyList = DailyList;
    }

    /**
     * One per-day record: fields named Year, Month and Day sit beside step, calorie, heart, blood,
     * oxygen and sleep values and bookkeeping fields. Every value is stored as given with no
     * validation, so a Month of 13 or a negative Step is kept unchanged.
     */
    public static class DailyListBean implements Serializable {

        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        private int Step;
        private int Cal;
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
        /**
         * BraceletMac is typed Object, as are FallAsleepTime, SleepAwakeTime and SleepQuality, so
         * they accept any value and callers must check or cast what they read back. During Java
         * serialization, a non-serializable value in any of them makes writing the bean fail with
         * NotSerializableException.
         */
        private Object BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        /**
         * DataTimeStamp, CreateTime and LastModifyTime are long, so they can hold values above the
         * int limit of 2147483647. No unit or conversion is applied to them here.
         */
        private long DataTimeStamp;
        private Object FallAsleepTime;
        private Object SleepAwakeTime;
        private Object SleepQuality;
        private int SleepScore;
        private int TotalSleep;
        private int SoberSleep;
        private long CreateTime;
        private long LastModifyTime;
        /**
         * ID and SHID are plain fields. This class does not override equals or hashCode, so two
         * records with the same ID and SHID are still distinct objects in a set or as map keys.
         */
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

        public Object getBraceletMac() {
            return BraceletMac;
        }

        public void setBraceletMac(Object BraceletMac) {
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

        public Object getFallAsleepTime() {
            return FallAsleepTime;
        }

        public void setFallAsleepTime(Object FallAsleepTime) {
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
