/*
 * Flat record carrying the DynamicBean fields of ClockDetailBean except the image height and
 * width, with no users, flags or comments attached. CreateTime and LastModifyTime are Strings and
 * Kilometres is a primitive double rather than the long and Number types DynamicBean uses. Each
 * accessor reads or replaces one field with no checks or derived values.
 */
package com.velterio.libservice.bean;

public class ClockRecommonBean {
    private String DynamicImg;
    private String DynamicContent;
    private String Address;
    /**
     * Stored as Strings, so an unset value is null. Copying to or from DynamicBean's long
     * timestamps needs an explicit conversion that this class does not supply.
     */
    private String CreateTime;
    private String LastModifyTime;
    /**
     * Int fields read 0 when unset, which cannot be told apart from an explicit zero.
     */
    private int SHID;
    private int Cal;
    private int Step;
    private int DaysUsed;
    private int CommentCount;
    private int LikeCount;
    private int Status;
    private int ID;
    /**
     * Primitive double: an unset value reads 0.0, the same as a recorded zero, whereas
     * DynamicBean's nullable Number can signal absence.
     */
    private double Kilometres;

    public int getSHID() {
        return this.SHID;
    }

    public void setSHID(int shid) {
        this.SHID = shid;
    }

    public String getDynamicImg() {
        return this.DynamicImg;
    }

    public void setDynamicImg(String dynamicImg) {
        this.DynamicImg = dynamicImg;
    }

    public String getDynamicContent() {
        return this.DynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.DynamicContent = dynamicContent;
    }

    public int getCal() {
        return this.Cal;
    }

    public void setCal(int cal) {
        this.Cal = cal;
    }

    public int getStep() {
        return this.Step;
    }

    public void setStep(int step) {
        this.Step = step;
    }

    public double getKilometres() {
        return this.Kilometres;
    }

    public void setKilometres(double kilometres) {
        this.Kilometres = kilometres;
    }

    public int getDaysUsed() {
        return this.DaysUsed;
    }

    public void setDaysUsed(int daysUsed) {
        this.DaysUsed = daysUsed;
    }

    public String getAddress() {
        return this.Address;
    }

    public void setAddress(String address) {
        this.Address = address;
    }

    public int getCommentCount() {
        return this.CommentCount;
    }

    public void setCommentCount(int commentCount) {
        this.CommentCount = commentCount;
    }

    public int getLikeCount() {
        return this.LikeCount;
    }

    public void setLikeCount(int likeCount) {
        this.LikeCount = likeCount;
    }

    public int getStatus() {
        return this.Status;
    }

    public void setStatus(int status) {
        this.Status = status;
    }

    public String getCreateTime() {
        return this.CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getLastModifyTime() {
        return this.LastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.LastModifyTime = lastModifyTime;
    }

    public int getID() {
        return this.ID;
    }

    public void setID(int id) {
        this.ID = id;
    }
}
