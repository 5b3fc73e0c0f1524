package com.velterio.im.attach;

/**
 * 自定义消息类型
 */
public interface CustomAttachmentType {

    /**
     * InviteFrienf and Guess share the value 1, so a switch can list only one of them as a case.
     */
    int InviteFrienf = 1;//群邀请
    int Guess = 1;//猜拳
    int SnapChat = 2;//阅后即焚

    /**
     * 贴图表情
     */
    int Sticker = 3;

    /**
     * 白板
     */
    int RTS = 4;

    int RedPacket=5;//红包//收到或者是发出的红包信息

    int OpenedRedPacket=6;//领取成功的红包信息

    int Location=10;//地理位置信息

    int MyCard=8;//名片
}
