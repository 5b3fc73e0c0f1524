/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members the app calls, working on this device. */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageImpl;

import java.io.File;

/** Builds outgoing messages from the logged-in account. */
public class MessageBuilder {
    private static MessageImpl create(String sessionId, SessionTypeEnum type, MsgTypeEnum msgType) {
        return new MessageImpl(sessionId, type, msgType, NIMClient.getAccount());
    }

    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.text);
        message.uuid = "";
        message.time = time;
        return message;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum type, File file, String displayName) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.image);
        message.attachment = new ImageAttachment(file, displayName);
        return message;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.video);
        message.attachment = new VideoAttachment(file, duration, width, height, displayName);
        return message;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum type, File file, long duration) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.audio);
        message.attachment = new AudioAttachment(file, duration);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content, MsgAttachment attachment) {
        return createCustomMessage(sessionId, type, content, attachment, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, String content,
                                                MsgAttachment attachment, CustomMessageConfig config) {
        MessageImpl message = create(sessionId, type, MsgTypeEnum.custom);
        message.content = content;
        message.attachment = attachment;
        message.config = config;
        return message;
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum type) {
        return create(sessionId, type, MsgTypeEnum.tip);
    }
}
