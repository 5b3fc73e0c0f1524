/*
 * Holds one user's daily record as mutable fields, with direct getters and setters and no checks
 * or derived values.
 */
package com.velterio.libservice.bean;

import java.util.List;

public class TodayClockBean {

    private int SHID;
    private String AvatarUrl;
    private String NickName;
    private int DaysUsed;
    private int Step;
    private int Cal;
    /**
     * Kilometres is typed Number, so any numeric subtype can be stored and is returned as is. The
     * caller picks the conversion: intValue() on 3.7 gives 3, while doubleValue() keeps 3.7.
     */
    private Number Kilometres;
    /**
     * ImgList is null until set and keeps the reference passed to setImgList.
     */
    private List<String> ImgList;

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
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

    public int getDaysUsed() {
        return DaysUsed;
    }

    public void setDaysUsed(int DaysUsed) {
        this.DaysUsed = DaysUsed;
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

    public Number getKilometres() {
        return Kilometres;
    }

    public void setKilometres(Number Kilometres) {
        this.Kilometres = Kilometres;
    }

    public List<String> getImgList() {
        return ImgList;
    }

    public void setImgList(List<String> ImgList) {
        this.ImgList = ImgList;
    }
}
