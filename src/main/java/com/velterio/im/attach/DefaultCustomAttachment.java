/*
 * Fallback for unrecognised type codes. It keeps the received data object as a JSON string and
 * parses it back when sending, so the payload survives unchanged but goes out under type 0.
 */
package com.velterio.im.attach;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义消息：未知
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void parseData(JSONObject data) {
        this.content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        } catch (Exception e) {

        }

        return data;
    }

    public String getContent() {
        return content;
    }
}
