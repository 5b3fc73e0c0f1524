/*
 * Holds the fields of a group invitation or group notice, registered under type code 1. The parser
 * builds it only on the messagetype "1" path, so parseData reads from the top-level message object
 * rather than from a nested data object.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 邀请用户成群和群通知
 */
public class InviteIntoGroupAttachment extends CustomAttachment {
    private String messagetype;//1：系统通知 2：普通群通知 3：拉人进群 4:被提出群聊  5 普通发红包 6 成功领取红包
    private String invitemsg;//拉人入群的话                       群红包
    private String inviter;//邀请人id
    /**
     * Display nickname of the inviter, read from the "inviternick" key; the inviter's id is kept
     * separately in inviter.
     */
    private String inviternick;
    private String owner;//接收邀请的用户
    private String count;//红包个数

    public InviteIntoGroupAttachment() {
        super(CustomAttachmentType.InviteFrienf);
    }

    /**
     * Each field is copied as a string. An absent key leaves that field null, and a numeric value
     * such as a count comes back as its text.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.invitemsg = data.getString("invitemsg");
        this.inviter = data.getString("inviter");
        this.owner = data.getString("owner");
        this.count = data.getString("count");
        this.messagetype = data.getString("messagetype");
        this.inviternick = data.getString("inviternick");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        return data;
    }

    public String getInvitemsg() {
        return invitemsg;
    }

    public void setInvitemsg(String invitemsg) {
        this.invitemsg = invitemsg;
    }

    public String getInviter() {
        return inviter;
    }

    public void setInviter(String inviter) {
        this.inviter = inviter;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getInviternick() {
        return inviternick;
    }

    public void setInviternick(String inviternick) {
        this.inviternick = inviternick;
    }
}
