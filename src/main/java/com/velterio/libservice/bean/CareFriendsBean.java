/*
 * Plain mutable record of one cared-for contact, with a nested DailyBean carrying that contact's
 * per-day activity, heart, blood, oxygen and sleep figures. Each field has a getter that returns
 * it and a setter that stores the argument unchanged, with no validation, derivation or
 * cross-field checks. Unset ints and longs read as 0, the double as 0.0, and Strings and Daily as
 * null, so callers must handle a missing Daily before reading its members.
 */
package com.velterio.libservice.bean;

/**
 * desc：关心联系人
 */
public class CareFriendsBean {
    /**
     * ID and SHID here are independent of the fields with the same names inside DailyBean; setting
     * one pair never updates the other.
     */
    private int ID;
    private int SHID;
    /**
     * Holds a reference, not a copy: setDaily stores the passed object and getDaily returns that
     * same object, so later changes to it are visible through this bean.
     */
    private DailyBean Daily;
    private String NameRemarks;
    private String NickName;
    private String AvatarUrl;
    /**
     * Kept as a raw int; no status values are defined or checked here.
     */
    private int Status;

    /**
     * A String here but a long in DailyBean, so comparing or sorting the two creation times needs
     * an explicit conversion first.
     */
    private String CreateTime;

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

    public void setDaily(DailyBean daily) {
        Daily = daily;
    }

    public String getNameRemarks() {
        return NameRemarks;
    }

    public void setNameRemarks(String nameRemarks) {
        NameRemarks = nameRemarks;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing CareFriendsBean;
     * like the outer class it only stores and returns values.
     */
    public static class DailyBean {

        /**
         * The date is split into three ints with no range check, so a Month of 0 or 13 is stored
         * as given; callers that build a calendar date must validate it.
         */
        private int Year;
        private int Month;
        private int Day;
        private int Step;
        private int Cal;
        /**
         * The only floating-point field; the other counts, readings and scores are whole ints or
         * longs.
         */
        private double Kilometres;
        private int Heart;
        /**
         * Min and max pairs such as MinHeart and MaxHeart, or MinBlood and MaxBlood, are set
         * separately, so nothing keeps min at or below max.
         */
        private int MaxHeart;
        private int MinHeart;
        private int LastHeart;
        private int Oxygen;
        private int MaxBlood;
        private int MinBlood;
        /**
         * TotalSleep is a separate field, not computed from DeepSleep, LightSleep or SoberSleep,
         * so a total that disagrees with its parts is kept as given.
         */
        private int DeepSleep;
        private int LightSleep;
        /**
         * TargetStep, Step and YesterdayStep are stored side by side; no progress or difference is
         * derived from them here.
         */
        private int TargetStep;
        private int FishShellNumber;
        private int FishShellType;
        private int YesterdayStep;
        /**
         * Stored as a free-form String with no format check.
         */
        private String BraceletMac;
        /**
         * WakeCount and the two heart counts are plain ints with no sign check, so negative values
         * are accepted.
         */
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        /**
         * These long time values carry no unit in this class; nothing here converts them or checks
         * that SleepAwakeTime follows FallAsleepTime.
         */
        private long DataTimeStamp;
        private long FallAsleepTime;
        private long SleepAwakeTime;
        /**
         * Quality is a String while SleepScore is an int; the two are not tied together in this
         * class.
         */
        private String SleepQuality;
        private int SleepScore;
        private int TotalSleep;
        private int SoberSleep;
        /**
         * Long here, unlike the String CreateTime of the outer class; LastModifyTime is not
         * updated automatically when a setter runs.
         */
        private long CreateTime;
        private long LastModifyTime;
        /**
         * Both setters store any int, including 0, so 0 here cannot be told apart from never set.
         */
        private int ID;
        private int SHID;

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

        public void setDataTimeStamp(long DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public long getFallAsleepTime() {
            return FallAsleepTime;
        }

        public void setFallAsleepTime(long FallAsleepTime) {
            this.FallAsleepTime = FallAsleepTime;
        }

        public long getSleepAwakeTime() {
            return SleepAwakeTime;
        }

        public void setSleepAwakeTime(long SleepAwakeTime) {
            this.SleepAwakeTime = SleepAwakeTime;
        }

        public String getSleepQuality() {
            return SleepQuality;
        }

        public void setSleepQuality(String SleepQuality) {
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

        public int getSHID() {
            return SHID;
        }

        public void setSHID(int SHID) {
            this.SHID = SHID;
        }
    }
}
