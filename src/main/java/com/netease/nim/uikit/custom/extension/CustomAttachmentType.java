/*
 * Numeric message types shared by the parser's switch and each attachment's constructor. They are
 * grouped by range: the 200s hold emoticon and game messages, the 1000s and 10000s friend and
 * world messages, the 3000s and 9001 system and team notices, and the 11000s community notices.
 */
package com.netease.nim.uikit.custom.extension;

public interface CustomAttachmentType {
	String WORLD_MSG_SCENE_KEY = "world_msg_scene_key";

	/**
	 * Values used as case labels in the parser must stay distinct, because a duplicate case label
	 * does not compile.
	 */
	int CUSTOM_STICKER = 200;
	int CUSTOM_COLLECTION_EMOTICON = 201;
	int CUSTOM_CRAPS = 202;//掷色子
	int CUSTOM_GUESS = 203;//猜丁壳

	int APPLY_FRIEND = 1001;//添加好友消息
	int CUSTOM_WORLD_FIRE = 1002;//世界改变，小火苗
	int MSG_WORD_CARD_ADD_FRIEND = 1004;//名片，添加好友


	int MSG_WORLD_SCAN = 10001;//世界，名片
	/**
	 * The parser has no case for this type, so such messages become DefaultCustomAttachment.
	 */
	int MSG_WORLD_REPLY_TEXT = 10002;
	int MSG_WORLD_REPLY_VOICE = 10003;



	/****************************** 系统消息 ******************************/
	int SYSTEM_MSG = 9001;

	//显示所有系统消息标题，只有content
	int SYSTEM_NORMAL_TIP = 3001;
	int SYSTEM_REPORT_BLACK = 3002;
	int SYSTEM_ACCOUNT_FORBIDDEN = 3003;
	//成员学习状态更改
	int CUSTOM_MEMBER_STUDY_STATE_CHANGE = 3004;
	int CUSTOM_TEAM_REMOVE_MESSAGE = 3005;//从群里踢人消息,aite
	int CUSTOM_TEAM_DYNAMIC_CIRCLE = 3006;//大群更新动态
	int CUSTOM_TEAM_APPLY_JOIN = 3007;//隐藏所有申请加群消息
	int CUSTOM_TEAM_STUDY_OVER = 3008;//学习结束
	int CUSTOM_TEAM_ANTI_ADDICTION = 3009;//防沉迷提醒
	int CUSTOM_TEAM_INVITE_MEMBER = 3010;//群邀请成员
	int CUSTOM_LINK_SHARE = 3011;//链接分享给好友
	int CUSTOM_ROOM_SHARE = 3012;//链接分享，开播
	/**
	 * The parser has no case for this type either, so it also falls to the default attachment.
	 */
	int CUSTOM_MINE_GRAY = 3013;//我的 变灰
	int CUSTOM_TEAM_NEW_USER_INTRODUCE = 3014;//新成员介绍

	int MSG_TEAM_EXPERIENCE = 11001;//体验课到期，超管可见
	int MSG_TEAM_WELCOME = 11002;//欢迎老师加入，老师可见
	int MSG_TEAM_SHARE = 11003;//社群分享，老师可见
	int MSG_TEAM_RANK = 11004;//有新排名下发，社群内所有人可见
	int MSG_TEAM_FIND_OTHER = 11005;//群名称更改，老师可见
	int MSG_TEAM_PIC_URL = 11006;//社群分享，小助手可见
	int MSG_TEAM_ROOM_SHARE = 11007;//社群分享，助手可见
}
