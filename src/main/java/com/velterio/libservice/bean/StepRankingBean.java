/*
 * Holds one row of a step ranking: an SHID, a Step count, a StepRanking value, avatar and nickname
 * display fields, and an IsFollow flag, all stored as given. StepRanking is never derived from
 * Step here, so the two agree only if whatever fills them keeps them consistent.
 */
package com.velterio.libservice.bean;

public class StepRankingBean {
    private int SHID;
    private int Step;
    private int StepRanking;
    private String AvatarUrl;
    private String NickName;
    private boolean IsFollow;

    public int getSHID() {
        return SHID;
    }

    public void setSHID(int SHID) {
        this.SHID = SHID;
    }

    public int getStep() {
        return Step;
    }

    public void setStep(int Step) {
        this.Step = Step;
    }

    public int getStepRanking() {
        return StepRanking;
    }

    public void setStepRanking(int StepRanking) {
        this.StepRanking = StepRanking;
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

    public boolean isIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(boolean IsFollow) {
        this.IsFollow = IsFollow;
    }
}
