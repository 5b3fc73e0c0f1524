/*
 * Holds the details of a red packet that was claimed successfully, under type code 6. The parser
 * creates it on two paths. On the messagetype "6" path, parseData reads the top-level message
 * object; on the type 6 path, it reads the nested "data" object. The same key names must therefore
 * appear at whichever level the sender used.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息：领取成功的红包
 */
public class RedPacketOpenedAttachment extends CustomAttachment {


    /**
     * Same field set and key names as RedPacketAttachment, all stored as text and package-private.
     */
    String  Count,GroupRedBagType,OrderNo,MessageId,OpenRedBagAccid,SendAccid,Status,
            messagetype,RedbagID,Title,Amount,paytype;


    public RedPacketOpenedAttachment() {
        // Uses the interface constant, equal to 6, so toJson writes type 6.
        super(CustomAttachmentType.OpenedRedPacket);
    }

    /**
     * Keys are case-sensitive, and each absent key leaves its field null. For example, a payload
     * with only "OpenRedBagAccid" and "RedbagID" fills just those two fields.
     */
    @Override
    protected void parseData(JSONObject data) {
        this.Count=data.getString("Count");
        this.GroupRedBagType=data.getString("GroupRedBagType");
        this.OrderNo=data.getString("OrderNo");
        this.MessageId=data.getString("MessageId");
        this.OpenRedBagAccid=data.getString("OpenRedBagAccid");
        this.SendAccid=data.getString("SendAccid");
        this.Status=data.getString("Status");
        this.messagetype=data.getString("messagetype");
        this.RedbagID=data.getString("RedbagID");
        this.Title=data.getString("Title");
        this.Amount=data.getString("Amount");
        this.paytype=data.getString("paytype");

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();

        return data;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getGroupRedBagType() {
        return GroupRedBagType;
    }

    public void setGroupRedBagType(String groupRedBagType) {
        GroupRedBagType = groupRedBagType;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    /**
     * Read from "OpenRedBagAccid" and kept separately from the sender's id in SendAccid.
     */
    public String getOpenRedBagAccid() {
        return OpenRedBagAccid;
    }

    public void setOpenRedBagAccid(String openRedBagAccid) {
        OpenRedBagAccid = openRedBagAccid;
    }

    public String getSendAccid() {
        return SendAccid;
    }

    public void setSendAccid(String sendAccid) {
        SendAccid = sendAccid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getRedbagID() {
        return RedbagID;
    }

    public void setRedbagID(String redbagID) {
        RedbagID = redbagID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * Raw text as received; no numeric conversion is done here.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

}
