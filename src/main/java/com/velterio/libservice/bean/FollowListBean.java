/*
 * Holds one entry made of identity fields, name fields, a status and a nested DailyBean of per-day
 * readings, all as plain fields with getters and setters. The only accessor with logic is
 * getAvatarUrl, which turns a null field into an empty string so that readers never receive null
 * from it. This DailyBean is a separate type from HealthReportBean.DailyBean. Several same-named
 * fields have different types in the two, so values cannot be copied between them without
 * conversion.
 */
package com.velterio.libservice.bean;

public class FollowListBean {

    /**
     * ID and SHID are separate ints that both read as 0 when unset, and nothing checks that SHID
     * matches Daily's own SHID.
     */
    private int ID;
    private int SHID;

    /**
     * Null until set; the getter does not substitute an empty DailyBean, so readers of nested
     * values must check for null first.
     */
    private DailyBean Daily;
    private String NameRemarks;
    private String NickName;
    private String AvatarUrl;
    /**
     * Status is an int with no named values here, and an unset field reads as 0.
     */
    private int Status;
    /**
     * Kept as a String and never parsed or compared here.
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

    /**
     * Maps a null field to an empty string so that callers can use the result without a null
     * check. For example, after setAvatarUrl(null) this returns "", and after
     * setAvatarUrl("a.png") it returns "a.png". The field itself still holds null, so code that
     * reads the field directly does not get this substitution.
     */
    public String getAvatarUrl() {
        if(AvatarUrl==null){
            return "";
        }else{
            return AvatarUrl;
        }


    }

    /**
     * Accepts null; the conversion to an empty string happens only on read, in getAvatarUrl.
     */
    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Per-day readings tied to SHID and a Year, Month and Day triple. No code here checks that the
     * date is a real one or that a Min value does not exceed its Max value. Every int reads as 0
     * when unset, which is indistinguishable from a measured zero.
     */
    public static class DailyBean {
        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        private int Step;
        private int Cal;
        /**
         * An int here, so it holds whole numbers only; HealthReportBean.DailyBean declares the
         * same name as a double.
         */
        private int Kilometres;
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
         * A free-form String whose format is not checked.
         */
        private String BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        private int TotalSleep;
        private int SoberSleep;
        /**
         * An int here, unlike the long in HealthReportBean.DailyBean. It tops out at
         * Integer.MAX_VALUE (2147483647), so a larger value cannot be stored in this field.
         */
        private int DataTimeStamp;
        /**
         * FallAsleepTime and SleepAwakeTime are Strings here, while HealthReportBean.DailyBean
         * declares them as long and Object.
         */
        private String FallAsleepTime;
        private int SleepScore;
        /**
         * A String here but an Object in HealthReportBean.DailyBean, so the two cannot be assigned
         * to each other without a conversion.
         */
        private String SleepQuality;
        private String SleepAwakeTime;//睡眠唤醒
        private String CreateTime;
        private String LastModifyTime;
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

        public int getKilometres() {
            return Kilometres;
        }

        public void setKilometres(int Kilometres) {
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

        public int getDataTimeStamp() {
            return DataTimeStamp;
        }

        public void setDataTimeStamp(int DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public int getSleepScore() {
            return SleepScore;
        }

        public void setSleepScore(int SleepScore) {
            this.SleepScore = SleepScore;
        }

        public String getSleepQuality() {
            return SleepQuality;
        }

        public void setSleepQuality(String SleepQuality) {
            this.SleepQuality = SleepQuality;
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

        public String getFallAsleepTime() {
            return FallAsleepTime;
        }

        /**
         * The parameter name differs from the field only in case, so the bare name FallAsleepTime
         * already refers to the field and needs no this.
         */
        public void setFallAsleepTime(String fallAsleepTime) {
            FallAsleepTime = fallAsleepTime;
        }

        public String getSleepAwakeTime() {
            return SleepAwakeTime;
        }

        public void setSleepAwakeTime(String sleepAwakeTime) {
            SleepAwakeTime = sleepAwakeTime;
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
}
