/*
 * Holds one record of amounts and identifiers (fields named RegAmount, Balance, RedBagID,
 * ActivityID, SourceSHID and others) as plain values behind getters and setters. It implements
 * Serializable for Java object serialization. Nothing links RegAmount to Balance; each changes
 * only through its own setter.
 */
package com.velterio.libservice.bean;

import java.io.Serializable;

public class RedBagBalanceBean implements Serializable {
    private int SHID;
    private int TenantID;
    private int RedBagID;
    /**
     * Amounts are ints, so they hold whole numbers only, from -2147483648 to 2147483647. No unit
     * or scaling is applied here.
     */
    private int RegAmount;
    private int Balance;
    private String Remark;
    /**
     * CreateTime and LastModifyTime are Strings kept exactly as set, with no parsing or format
     * check, so any text is stored as is.
     */
    private String CreateTime;
    private int Status;
    private int SourceSHID;
    private int ActivityID;
    private int Type;
    /**
     * IsDeleted defaults to false, so a bean built without calling setIsDeleted reads as not
     * deleted.
     */
    private boolean IsDeleted;
    private int ID;
    private String LastModifyTime;

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public int getTenantID() {
        return TenantID;
    }

    public void setTenantID(int TenantID) {
        this.TenantID = TenantID;
    }

    public int getRedBagID() {
        return RedBagID;
    }

    public void setRedBagID(int RedBagID) {
        this.RedBagID = RedBagID;
    }

    public int getRegAmount() {
        return RegAmount;
    }

    public void setRegAmount(int RegAmount) {
        this.RegAmount = RegAmount;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int Balance) {
        this.Balance = Balance;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getSourceSHID() {
        return SourceSHID;
    }

    public void setSourceSHID(int SourceSHID) {
        this.SourceSHID = SourceSHID;
    }

    public int getActivityID() {
        return ActivityID;
    }

    public void setActivityID(int ActivityID) {
        this.ActivityID = ActivityID;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getLastModifyTime() {
        return LastModifyTime;
    }

    public void setLastModifyTime(String LastModifyTime) {
        this.LastModifyTime = LastModifyTime;
    }
}
