package com.bralerix.youth.room.im.model;

/**
 * These values double as list item types through CRoomTextMessage.getItemType, so each one must
 * stay unique.
 */
public interface CRoomMsgType {
    int TEXT = 0; // 常规文字消息
    int EMOJI = 1; // 表情消息
    int OTHER = 2; // 其他的类型
    int MEMBER_IN = 3; // 成员进入房间消息
    int HI_IMAGE = 4; // 招呼的图片
    int ONE_BTN_MSG = 5; // 具有按钮的通知消息
    int RESIDENT_MEMBER_IN = 6; // 驻场进入房间提醒消息
    int STICKER = 7; // 通用房间内Emoji表情
    int CUSTOM_EMOTION = 8;//游戏类型（剪刀石头布）等
    int CRAP = 9;// 掷骰子
    int GUESS = 10;  // 玩个小游戏
    int IMAGE = 11;  // 图片类型

    /**
     * Sub-types start at 10000, well clear of the message types above.
     */
    int SUB_TYPE_GLOBAL_GIFT = 10000;
    int SUB_TYPE_INVITE_USER = 10001;
}
