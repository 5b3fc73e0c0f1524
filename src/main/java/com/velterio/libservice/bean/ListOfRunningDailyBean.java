/*
 * Carries one day's records as a single Serializable object: a DailyBean with that day's totals
 * and sleep results, a list of DetailsBean entries, and a separate list of DetailsManualBean
 * entries with the same fields as DetailsBean. All four classes are plain holders whose getters
 * and setters store and return values unchanged. No total is recomputed from the detail lists and
 * no field is checked. The outer object only references its parts, so the DailyBean and lists can
 * be attached through the setters in any order. Only DetailsManualBean overrides toString, giving
 * a readable dump of every field.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes one from the class
 * structure; adding, removing or changing a field or a non-private method changes it, and older
 * serialized copies then fail to read back with InvalidClassException.
 */
public class ListOfRunningDailyBean implements Serializable {

    /**
     * Null until setDaily is called, and getDaily then returns null; because DailyBean is
     * Serializable, an instance stored here is written along with the outer object.
     */
    private DailyBean Daily;
    /**
     * For serialization to succeed, the list assigned here must itself be a Serializable
     * implementation such as ArrayList; a list type that is not Serializable makes
     * ObjectOutputStream throw NotSerializableException when the outer object is written.
     */
    private List<DetailsBean> Details;
    /**
     * The field is DetailsManual but its accessors are named getDetailsManuals and
     * setDetailsManuals, so tools that read properties through accessors see detailsManuals while
     * tools that read fields see DetailsManual; keep both names in mind when matching keys.
     */
    private List<DetailsManualBean> DetailsManual;

    /**
     * Returns the stored list itself, so changes made through the result change this object; null
     * until set.
     */
    public List<DetailsManualBean> getDetailsManuals() {
        return DetailsManual;
    }

    /**
     * Stores the caller's list object without copying; the same Serializable-list rule as for
     * Details applies.
     */
    public void setDetailsManuals(List<DetailsManualBean> detailsManuals) {
        this.DetailsManual = detailsManuals;
    }

    public DailyBean getDaily() {
        return Daily;
    }

    /**
     * Replaces the reference only; the two detail lists are left untouched, so a new Daily does
     * not have to agree with the entries already held.
     */
    public void setDaily(DailyBean Daily) {
        this.Daily = Daily;
    }

    public List<DetailsBean> getDetails() {
        return Details;
    }

    /**
     * Replaces the Details reference; the DailyBean totals are left as they were, so Step in Daily
     * does not follow the entries put here.
     */
    public void setDetails(List<DetailsBean> Details) {
        this.Details = Details;
    }

    /**
     * Daily summary carrying every field of HomeInfoBean.DailyBean plus the five sleep fields
     * FallAsleepTime, SleepAwakeTime, SleepQuality, SleepScore and SoberSleep; the two are
     * separate types, and only this one is Serializable.
     */
    public static class DailyBean implements Serializable {

        /**
         * SHID and ID are separate ints set independently; nothing here ties SHID to ID or to the
         * SHID values of the entries in Details.
         */
        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        /**
         * Step, Cal and Kilometres have no initializers, so they read 0 and 0.0 until set, the
         * same starting values as the explicit ones in HomeInfoBean.DailyBean.
         */
        private int Step;
        private int Cal;
        private double Kilometres;
        private int Heart;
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
         * BraceletMac here is not compared with the BraceletMac of the detail entries; each object
         * holds its own reference, set separately.
         */
        private String BraceletMac;
        private int WakeCount;
        private int HeartNormalCount;
        private int HeartAbnormalCount;
        private long DataTimeStamp;
        /**
         * FallAsleepTime and SleepAwakeTime are separate longs; no order between them is enforced
         * and no duration is derived from them.
         */
        private long FallAsleepTime;
        private long SleepAwakeTime;
        /**
         * SleepQuality is a String stored independently of the numeric SleepScore, so one is never
         * updated from the other.
         */
        private String SleepQuality;
        private int SleepScore;
        /**
         * TotalSleep is not computed from DeepSleep, LightSleep and SoberSleep: with DeepSleep 90,
         * LightSleep 200 and SoberSleep 10 set, getTotalSleep still returns 0 until setTotalSleep
         * is called.
         */
        private int TotalSleep;
        private int SoberSleep;
        /**
         * LastModifyTime is not refreshed when a setter runs; it changes only through
         * setLastModifyTime.
         */
        private long CreateTime;
        private long LastModifyTime;
        private int ID;
        /**
         * MaxHeart, MinHeart and LastHeart are declared last but their accessors come first; their
         * place in the class has no effect on behaviour, and nothing keeps MinHeart at or below
         * MaxHeart.
         */
        private int MaxHeart;
        private int MinHeart;
        private int LastHeart;

        public int getLastHeart() {
            return LastHeart;
        }

        public void setLastHeart(int lastHeart) {
            LastHeart = lastHeart;
        }

        public int getMinHeart() {
            return MinHeart;
        }

        public void setMinHeart(int minHeart) {
            MinHeart = minHeart;
        }

        public int getMaxHeart() {
            return MaxHeart;
        }

        public void setMaxHeart(int maxHeart) {
            MaxHeart = maxHeart;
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

        /**
         * DataTimeStamp is held as given, separately from Year, Month and Day; changing one does
         * not change the others.
         */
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
    }

    /**
     * One time-stamped detail entry for the day, with Hour and Minute added to the date fields and
     * device and bracelet details alongside the measurements. It has no toString override, so
     * printing it gives Object's class-name-and-hash form rather than the field dump
     * DetailsManualBean provides.
     */
    public static class DetailsBean implements Serializable {

        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        /**
         * Hour and Minute are unchecked ints; values outside a clock's range are stored as given.
         */
        private int Hour;
        private int Minute;
        private int Step;
        private int Cal;
        /**
         * Kilometres is the only double in the entry; the other measurements are ints, so only
         * this one keeps fractional values.
         */
        private double Kilometres;
        private int Heart;
        private int Oxygen;
        private int MaxBlood;
        private int MinBlood;
        /**
         * Device and bracelet values are Strings that start as null and are stored without parsing
         * or format checks.
         */
        private String DeviceType;
        private String DeviceSystem;
        private String DeviceIP;
        private String BraceletVersion;
        private String BraceletType;
        private String BraceletMac;
        private long DataTimeStamp;
        /**
         * DataType is a raw int; this class gives its values no meaning and accepts any number.
         */
        private int DataType;
        /**
         * HourStep is stored separately from Step, and neither is derived from the other or from
         * other entries in the list.
         */
        private int HourStep;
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

        public int getHour() {
            return Hour;
        }

        public void setHour(int Hour) {
            this.Hour = Hour;
        }

        public int getMinute() {
            return Minute;
        }

        public void setMinute(int Minute) {
            this.Minute = Minute;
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

        public void setMinBlood(int MinBlood) {
            this.MinBlood = MinBlood;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String DeviceType) {
            this.DeviceType = DeviceType;
        }

        public String getDeviceSystem() {
            return DeviceSystem;
        }

        public void setDeviceSystem(String DeviceSystem) {
            this.DeviceSystem = DeviceSystem;
        }

        public String getDeviceIP() {
            return DeviceIP;
        }

        public void setDeviceIP(String DeviceIP) {
            this.DeviceIP = DeviceIP;
        }

        public String getBraceletVersion() {
            return BraceletVersion;
        }

        public void setBraceletVersion(String BraceletVersion) {
            this.BraceletVersion = BraceletVersion;
        }

        public String getBraceletType() {
            return BraceletType;
        }

        public void setBraceletType(String BraceletType) {
            this.BraceletType = BraceletType;
        }

        public String getBraceletMac() {
            return BraceletMac;
        }

        public void setBraceletMac(String BraceletMac) {
            this.BraceletMac = BraceletMac;
        }

        public long getDataTimeStamp() {
            return DataTimeStamp;
        }

        public void setDataTimeStamp(long DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public int getDataType() {
            return DataType;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public int getHourStep() {
            return HourStep;
        }

        public void setHourStep(int HourStep) {
            this.HourStep = HourStep;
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
     * Has the same 25 fields as DetailsBean, with the same types, but is a distinct class: a
     * DetailsBean cannot be added to the DetailsManual list at compile time, so moving an entry
     * across means copying each field.
     */
    public static class DetailsManualBean implements Serializable {

        private int SHID;
        private int Year;
        private int Month;
        private int Day;
        /**
         * Hour and Minute are stored as given, as in DetailsBean, and toString prints them as
         * plain numbers, for example Hour=7 and Minute=5 with no padding.
         */
        private int Hour;
        private int Minute;
        private int Step;
        private int Cal;
        private double Kilometres;
        private int Heart;
        private int Oxygen;
        private int MaxBlood;
        private int MinBlood;
        private String DeviceType;
        private String DeviceSystem;
        private String DeviceIP;
        private String BraceletVersion;
        private String BraceletType;
        private String BraceletMac;
        private long DataTimeStamp;
        private int DataType;
        private int HourStep;
        private long CreateTime;
        private long LastModifyTime;
        private int ID;

        /**
         * Builds a one-line dump of all 25 fields in declaration order inside
         * DetailsManualBean{...}, wrapping the six String fields in single quotes; String
         * concatenation turns a null String into the text null, so an unset DeviceType prints as
         * DeviceType='null'.
         */
        @Override
        public String toString() {
            // Numbers are appended through Java's string conversion, so a bean with Step 3000 and
            // Kilometres 2.5 shows Step=3000 and Kilometres=2.5 in the text, while an unset
            // Kilometres shows Kilometres=0.0; the ID entry is last before the closing brace.
            return "DetailsManualBean{" +
                    "SHID=" + SHID +
                    ", Year=" + Year +
                    ", Month=" + Month +
                    ", Day=" + Day +
                    ", Hour=" + Hour +
                    ", Minute=" + Minute +
                    ", Step=" + Step +
                    ", Cal=" + Cal +
                    ", Kilometres=" + Kilometres +
                    ", Heart=" + Heart +
                    ", Oxygen=" + Oxygen +
                    ", MaxBlood=" + MaxBlood +
                    ", MinBlood=" + MinBlood +
                    ", DeviceType='" + DeviceType + '\'' +
                    ", DeviceSystem='" + DeviceSystem + '\'' +
                    ", DeviceIP='" + DeviceIP + '\'' +
                    ", BraceletVersion='" + BraceletVersion + '\'' +
                    ", BraceletType='" + BraceletType + '\'' +
                    ", BraceletMac='" + BraceletMac + '\'' +
                    ", DataTimeStamp=" + DataTimeStamp +
                    ", DataType=" + DataType +
                    ", HourStep=" + HourStep +
                    ", CreateTime=" + CreateTime +
                    ", LastModifyTime=" + LastModifyTime +
                    ", ID=" + ID +
                    '}';
        }

        /**
         * From here on the accessors match DetailsBean's one for one: each getter returns its
         * field and each setter stores the argument with no check.
         */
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

        public int getHour() {
            return Hour;
        }

        public void setHour(int Hour) {
            this.Hour = Hour;
        }

        public int getMinute() {
            return Minute;
        }

        public void setMinute(int Minute) {
            this.Minute = Minute;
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

        public void setMinBlood(int MinBlood) {
            this.MinBlood = MinBlood;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String DeviceType) {
            this.DeviceType = DeviceType;
        }

        public String getDeviceSystem() {
            return DeviceSystem;
        }

        public void setDeviceSystem(String DeviceSystem) {
            this.DeviceSystem = DeviceSystem;
        }

        public String getDeviceIP() {
            return DeviceIP;
        }

        public void setDeviceIP(String DeviceIP) {
            this.DeviceIP = DeviceIP;
        }

        public String getBraceletVersion() {
            return BraceletVersion;
        }

        public void setBraceletVersion(String BraceletVersion) {
            this.BraceletVersion = BraceletVersion;
        }

        public String getBraceletType() {
            return BraceletType;
        }

        public void setBraceletType(String BraceletType) {
            this.BraceletType = BraceletType;
        }

        public String getBraceletMac() {
            return BraceletMac;
        }

        public void setBraceletMac(String BraceletMac) {
            this.BraceletMac = BraceletMac;
        }

        public long getDataTimeStamp() {
            return DataTimeStamp;
        }

        /**
         * setDataTimeStamp changes only this field; Year, Month, Day, Hour and Minute keep their
         * earlier values.
         */
        public void setDataTimeStamp(long DataTimeStamp) {
            this.DataTimeStamp = DataTimeStamp;
        }

        public int getDataType() {
            return DataType;
        }

        public void setDataType(int DataType) {
            this.DataType = DataType;
        }

        public int getHourStep() {
            return HourStep;
        }

        public void setHourStep(int HourStep) {
            this.HourStep = HourStep;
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
         * IDs are stored as given; nothing checks that entries in the Details or DetailsManual
         * lists have distinct IDs.
         */
        public void setID(int ID) {
            this.ID = ID;
        }
    }
}
