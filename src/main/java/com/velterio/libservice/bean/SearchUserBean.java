/*
 * Represents one user entry (fields named ID, SHID, NickName, AvatarUrl, NameRemarks, Status and
 * CreateTime) with an optional nested DailyBean of per-day figures. Equality is narrowed to SHID
 * alone: equals and hashCode both read only that field. Collections therefore treat any two
 * entries with the same SHID as one user, whatever their other fields hold. Both classes implement
 * Serializable, so an entry and its DailyBean can pass through Java object serialization together.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;
import java.util.Objects;

public class SearchUserBean implements Serializable {

    private int ID;
    private int SHID;
    /**
     * Daily starts null and is never created here, so code reading getDaily must handle an entry
     * without daily data.
     */
    private DailyBean Daily;
    private String NameRemarks;
    private String NickName;
    private String AvatarUrl;
    private int Status;
    private String CreateTime;

    /**
     * Returns true only when o is non-null, of exactly this runtime class, and has the same SHID.
     * Because the check uses getClass rather than instanceof, a subclass instance never equals a
     * plain SearchUserBean. ID, NickName, Daily and the rest are ignored: two entries with SHID 7
     * but different nicknames are equal, and a HashSet keeps only the first one added. Since SHID
     * defaults to 0, two entries whose SHID was never set are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SearchUserBean that = (SearchUserBean) o;
        return SHID == that.SHID;
    }

    /**
     * Hashes the same single field that equals compares, so equal entries always have equal hash
     * codes. Objects.hash wraps SHID in a one-element array and returns 31 + SHID; SHID 5 yields
     * 36.
     */
    @Override
    public int hashCode() {
        return Objects.hash(SHID);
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

    /**
     * Changing SHID changes both equality and hash code. Set it before the entry goes into a
     * HashSet or becomes a HashMap key, and leave it unchanged while it is there, or lookups will
     * search the wrong bucket.
     */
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

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * DailyBean repeats most fields of ListOfRunningListBean.DailyListBean with different types:
     * Kilometres and DataTimeStamp are int, and BraceletMac, FallAsleepTime, SleepAwakeTime,
     * SleepQuality, CreateTime and LastModifyTime are String. It does not override equals or
     * hashCode, so unlike its outer class, two DailyBean instances are equal only when they are
     * the same object.
     */
    public static class DailyBean implements Serializable {

        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        private int Step;
        private int Cal;
        /**
         * Kilometres is an int here, so it holds whole numbers only. A caller with 3.7 must round
         * or truncate first; a cast (int) 3.7 gives 3.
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
        private String BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        /**
         * DataTimeStamp is an int, so its largest value is 2147483647. A long above that, cast to
         * int, keeps only its low 32 bits and becomes a different number.
         */
        private int DataTimeStamp;
        private String FallAsleepTime;
        private String SleepAwakeTime;
        private String SleepQuality;
        private int SleepScore;
        private int TotalSleep;
        private int SoberSleep;
        /**
         * CreateTime and LastModifyTime are Strings stored without any format check, so any text,
         * including an empty one, is kept as given.
         */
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

        public String getFallAsleepTime() {
            return FallAsleepTime;
        }

        public void setFallAsleepTime(String FallAsleepTime) {
            this.FallAsleepTime = FallAsleepTime;
        }

        public String getSleepAwakeTime() {
            return SleepAwakeTime;
        }

        public void setSleepAwakeTime(String SleepAwakeTime) {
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
