/*
 * Callbacks for call, SMS, QQ and WeChat alerts, each given the caller's number or the message
 * text.
 */
package com.velterio.bracelet.service;

public interface IComeMessage {
    /**
     * sim卡消息提醒
     */
    void comePhoneRinging(String phoneNumber);

    /**
     * message：信息
     */
    void comeShortMessage(String message);


    /**
     * qq
     */
    void comeQQmessage(String message);

    /**
     * wx
     */
    void comeWxMessage(String message);
}
