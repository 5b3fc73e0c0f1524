/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromNick();

    String getFromAccount();

    String getContent();

    void setContent(String content);

    long getTime();

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    MsgAttachment getAttachment();

    AttachStatusEnum getAttachStatus();

    boolean isRemoteRead();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
