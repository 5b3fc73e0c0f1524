/*
 * Base for every custom attachment. It fixes the type code at construction and serialises as the
 * parser's {type, data} wrapper around whatever the subclass's packData returns. fromJson hands
 * only non-null input to the subclass's parseData.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件的基类
 */
public abstract class CustomAttachment implements MsgAttachment {

    protected int type; // 消息的类型

    protected CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
