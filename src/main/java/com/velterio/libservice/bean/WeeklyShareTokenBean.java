/*
 * Holds one weekly summary keyed by a token string: step, calorie, sleep and heart figures,
 * several scores and a ranking. Each is kept as a mutable field with a direct getter and setter.
 * No method computes anything, so averages, totals and scores are only what a caller stored.
 * Nothing ties AvgStep to TotalStep or MinHeart to MaxHeart.
 */
package com.velterio.libservice.bean;

public class WeeklyShareTokenBean {

    private String Token;
    /**
     * StatrTime and EndTime are kept as strings exactly as set. Nothing here parses them or checks
     * that one comes before the other.
     */
    private String StatrTime;
    private String EndTime;
    /**
     * Every int field, including the scores, HealthScoreRanking, SHID and ID, reads 0 until set,
     * so an unset score cannot be told apart from a real zero.
     */
    private int HealthScore;
    private int DaysUsed;
    private int TotalStep;
    private int AvgStep;
    private int TotalCal;
    /**
     * TotalKilometres is a String, while TotalStep and TotalCal are ints. Callers must parse it
     * before doing arithmetic, and a non-numeric value is stored without complaint.
     */
    private String TotalKilometres;
    private int CompleteDay;
    private int AvgDeepSleep;
    private int AvgLightSleep;
    /**
     * AvgFallAsleepTime and SleepQuality are strings stored as given, with no format imposed.
     */
    private String AvgFallAsleepTime;
    private int SleepScore;
    private int AvgHeart;
    /**
     * MaxHeart and MinHeart have independent setters, and nothing keeps MinHeart at or below
     * MaxHeart.
     */
    private int MaxHeart;
    private int MinHeart;
    private int HeartScore;
    private int StepScore;
    private String SleepQuality;
    private int HealthScoreRanking;
    private String CreateTime;
    private String LastModifyTime;
    private int ID;
    /**
     * SHID is declared last, but its accessors come first in the class; declaration order has no
     * effect on behaviour.
     */
    private int SHID;

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getStatrTime() {
        return StatrTime;
    }

    public void setStatrTime(String StatrTime) {
        this.StatrTime = StatrTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public int getHealthScore() {
        return HealthScore;
    }

    public void setHealthScore(int HealthScore) {
        this.HealthScore = HealthScore;
    }

    public int getDaysUsed() {
        return DaysUsed;
    }

    public void setDaysUsed(int DaysUsed) {
        this.DaysUsed = DaysUsed;
    }

    public int getTotalStep() {
        return TotalStep;
    }

    public void setTotalStep(int TotalStep) {
        this.TotalStep = TotalStep;
    }

    public int getAvgStep() {
        return AvgStep;
    }

    public void setAvgStep(int AvgStep) {
        this.AvgStep = AvgStep;
    }

    public int getTotalCal() {
        return TotalCal;
    }

    public void setTotalCal(int TotalCal) {
        this.TotalCal = TotalCal;
    }

    public String getTotalKilometres() {
        return TotalKilometres;
    }

    public void setTotalKilometres(String TotalKilometres) {
        this.TotalKilometres = TotalKilometres;
    }

    public int getCompleteDay() {
        return CompleteDay;
    }

    public void setCompleteDay(int CompleteDay) {
        this.CompleteDay = CompleteDay;
    }

    public int getAvgDeepSleep() {
        return AvgDeepSleep;
    }

    public void setAvgDeepSleep(int AvgDeepSleep) {
        this.AvgDeepSleep = AvgDeepSleep;
    }

    public int getAvgLightSleep() {
        return AvgLightSleep;
    }

    public void setAvgLightSleep(int AvgLightSleep) {
        this.AvgLightSleep = AvgLightSleep;
    }

    public String getAvgFallAsleepTime() {
        return AvgFallAsleepTime;
    }

    public void setAvgFallAsleepTime(String AvgFallAsleepTime) {
        this.AvgFallAsleepTime = AvgFallAsleepTime;
    }

    public int getSleepScore() {
        return SleepScore;
    }

    public void setSleepScore(int SleepScore) {
        this.SleepScore = SleepScore;
    }

    public int getAvgHeart() {
        return AvgHeart;
    }

    public void setAvgHeart(int AvgHeart) {
        this.AvgHeart = AvgHeart;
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

    public int getHeartScore() {
        return HeartScore;
    }

    public void setHeartScore(int HeartScore) {
        this.HeartScore = HeartScore;
    }

    public int getStepScore() {
        return StepScore;
    }

    public void setStepScore(int StepScore) {
        this.StepScore = StepScore;
    }

    public String getSleepQuality() {
        return SleepQuality;
    }

    public void setSleepQuality(String SleepQuality) {
        this.SleepQuality = SleepQuality;
    }

    public int getHealthScoreRanking() {
        return HealthScoreRanking;
    }

    public void setHealthScoreRanking(int HealthScoreRanking) {
        this.HealthScoreRanking = HealthScoreRanking;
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
