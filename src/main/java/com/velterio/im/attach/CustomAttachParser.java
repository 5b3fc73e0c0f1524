/*
 * Maps an incoming custom-message JSON payload to a CustomAttachment subclass. It also builds the
 * {type, data} wrapper that CustomAttachment.toJson sends out. parse picks the subclass in one of
 * two ways: from a string "messagetype" key, with the subclass filled from the whole object, or
 * from an integer "type" key, with the subclass filled from the nested "data" object.
 */
package com.velterio.im.attach;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject obj = JSON.parseObject(json);
            String messagetype  = obj.getString("messagetype");
            // The messagetype path wins whenever it is present. For example,
            // {"messagetype":"5","Amount":"10"} yields a RedPacketAttachment read from these
            // top-level keys. A value other than 1, 5 or 6 leaves the attachment null, and null is
            // returned.
            if (!TextUtils.isEmpty(messagetype)){
                int mt = Integer.parseInt(messagetype);
                switch (mt) {
                    case 1:
                        attachment = new InviteIntoGroupAttachment();
                        break;

                    case 5:
                        attachment = new RedPacketAttachment();//红包
                        break;
                    case 6:
                        attachment = new RedPacketOpenedAttachment();//红包领取成功的消息
                        break;
                }
            }else {
                // A missing "type" key fails when the value is unboxed; the exception is caught
                // below and null is returned. Unknown types fall back to DefaultCustomAttachment,
                // so the message still gets an attachment.
                int type = obj.getInteger(KEY_TYPE);
                JSONObject data = obj.getJSONObject(KEY_DATA);
                switch (type) {
                    case CustomAttachmentType.SnapChat:
                        // 阅后即焚按贴图处理
                    case CustomAttachmentType.Sticker:
                        attachment = new StickerAttachment();
                        break;
                    case CustomAttachmentType.Location:
                        attachment = new LocationAttachments();
                        break;
                    case CustomAttachmentType.OpenedRedPacket:
                        attachment = new RedPacketOpenedAttachment();//红包领取成功的消息
                        break;
                    default:
                        attachment = new DefaultCustomAttachment();
                        break;
                }
                // A missing "data" object passes null here, which fromJson ignores, so the
                // attachment's fields stay unset.
                attachment.fromJson(data);
                return attachment;
            }


            if (attachment != null) {
                attachment.fromJson(obj);
            }
        }catch (Exception e){
            // A non-numeric messagetype, malformed JSON and the failures above all end here. The
            // caller gets either null or an attachment whose parsing stopped part way.
            LogUtils.e("attach","e=="+e.getMessage());
        }
        return attachment;
    }

    /**
     * The data key is left out when data is null, so packData(3, null) gives {"type":3}.
     */
    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
