/*
 * Mutable row model for a chat list. It flattens one message into plain fields kept next to the
 * original IMMessage. The fields cover text, sender and timing data, per-row state such as read
 * and playing, and media and location content. The class only stores values: nothing here derives
 * one field from another or keeps them in step with imMessage.
 */
package com.velterio.im.bean;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天列表的一条消息。msgType: 1 文本, 2 图片, 3 语音, 4 视频, 5 位置, 6 提示, 7 贴图
 */
public class MessageEntity {
    private String message;
    private int msgType;
    private boolean mine;
    private long msgTime;
    /**
     * Independent of the flat fields: setting it does not update them, and setting them does not
     * change it.
     */
    private IMMessage imMessage;
    /**
     * A plain int with no values defined in this class, unlike msgType whose codes are listed
     * above.
     */
    private int chatType;
    private String nick;
    private String fromAccount;
    private String uuid;
    private String tid;
    private boolean read;
    private String imagePath;
    // 语音时长(秒)
    private long time;
    private String filePath;
    /**
     * A plain flag with no tie to any player, so callers must set and clear it themselves.
     */
    private boolean playing;
    private String address;
    /**
     * Doubles here, while LocationAttachments carries coordinates as strings, so filling these
     * requires parsing.
     */
    private double latitude;
    private double longitude;
    private String title;
    private String map_url;

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int msgType) { this.msgType = msgType; }
    public boolean isMine() { return mine; }
    public void setMine(boolean mine) { this.mine = mine; }
    public long getMsgTime() { return msgTime; }
    public void setMsgTime(long msgTime) { this.msgTime = msgTime; }
    public IMMessage getImMessage() { return imMessage; }
    public void setImMessage(IMMessage imMessage) { this.imMessage = imMessage; }
    public int getChatType() { return chatType; }
    public void setChatType(int chatType) { this.chatType = chatType; }
    public String getNick() { return nick; }
    public void setNick(String nick) { this.nick = nick; }
    public String getFromAccount() { return fromAccount; }
    public void setFromAccount(String fromAccount) { this.fromAccount = fromAccount; }
    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public boolean isRead() { return read; }
    public void setRead(boolean read) { this.read = read; }
    public String getImagePath() { return imagePath; }
    public void setImagePath(String imagePath) { this.imagePath = imagePath; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isPlaying() { return playing; }
    public void setPlaying(boolean playing) { this.playing = playing; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getMap_url() { return map_url; }
    public void setMap_url(String map_url) { this.map_url = map_url; }
}
