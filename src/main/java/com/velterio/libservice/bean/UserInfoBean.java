/*
 * Holds one user's profile as mutable fields, with direct getters and setters that neither check
 * nor convert values. toString renders every field as a name=value pair, including LastModifyTime
 * and ID, whose accessors are declared after it.
 */
package com.velterio.libservice.bean;

public class UserInfoBean {

    private int SHID;
    /**
     * UserHeight, UserWeight, Age and Sex are plain ints with no unit or range enforced here. Each
     * is stored exactly as set and reads 0 until then.
     */
    private int UserHeight;
    private int UserWeight;
    private int TargetStep;
    private int Age;
    private String AvatarUrl;
    private String NickName;
    private int Sex;
    private int DaysUsed;
    private String RecommendCode;
    /**
     * RedBagBalance is an int, so it holds whole numbers only.
     */
    private int RedBagBalance;
    private String CreateTime;
    private String LastModifyTime;
    private int ID;

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public int getUserHeight() {
        return UserHeight;
    }

    public void setUserHeight(int UserHeight) {
        this.UserHeight = UserHeight;
    }

    public int getUserWeight() {
        return UserWeight;
    }

    public void setUserWeight(int UserWeight) {
        this.UserWeight = UserWeight;
    }

    public int getTargetStep() {
        return TargetStep;
    }

    public void setTargetStep(int TargetStep) {
        this.TargetStep = TargetStep;
    }

    public int getAge() {
        return Age;
    }

    public void setAge(int Age) {
        this.Age = Age;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String AvatarUrl) {
        this.AvatarUrl = AvatarUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public int getDaysUsed() {
        return DaysUsed;
    }

    public void setDaysUsed(int DaysUsed) {
        this.DaysUsed = DaysUsed;
    }

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String RecommendCode) {
        this.RecommendCode = RecommendCode;
    }

    public int getRedBagBalance() {
        return RedBagBalance;
    }

    public void setRedBagBalance(int RedBagBalance) {
        this.RedBagBalance = RedBagBalance;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, so a null AvatarUrl prints
        // as AvatarUrl='null'. For example, SHID 7 with NickName set to abc gives a string that
        // starts UserInfoBean{SHID=7 and contains NickName='abc'.
        return "UserInfoBean{" +
                "SHID=" + SHID +
                ", UserHeight=" + UserHeight +
                ", UserWeight=" + UserWeight +
                ", TargetStep=" + TargetStep +
                ", Age=" + Age +
                ", AvatarUrl='" + AvatarUrl + '\'' +
                ", NickName='" + NickName + '\'' +
                ", Sex=" + Sex +
                ", DaysUsed=" + DaysUsed +
                ", RecommendCode='" + RecommendCode + '\'' +
                ", RedBagBalance=" + RedBagBalance +
                ", CreateTime='" + CreateTime + '\'' +
                ", LastModifyTime='" + LastModifyTime + '\'' +
                ", ID=" + ID +
                '}';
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
