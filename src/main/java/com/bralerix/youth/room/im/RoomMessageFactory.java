/*
 * Static builders for lines the room shows locally: the user's typed text as a MessageInfo to hand
 * to RoomImSession.sendMessage, the invite notices, and the current user as a RoomUserOnLineModel,
 * which the invite hint and the session's own arrival line use.
 */
package com.bralerix.youth.room.im;

import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.im.model.MessageInfo;

/**
 * Builds the room's plain chat lines and the local notices the room shows.
 */
public class RoomMessageFactory {

    /**
     * A line the user typed, sent in the user's name.
     */
    public static MessageInfo createTextMessage(String content, int msgType) {
        // self and read are both true, so RoomImSession.sendMessage attaches the sender's info
        // with levels.
        return new MessageInfo(msgType, content, true, true);
    }

    /**
     * The notice shown once an invite to the room has gone out.
     */
    public static CRoomTextMessage createDefaultMessage() {
        CRoomTextMessage message = new CRoomTextMessage(CRoomMsgType.OTHER);
        message.parseInviteMsgSendOut();
        return message;
    }

    /**
     * The owner's hint with a button that invites friends to the room.
     */
    public static CRoomTextMessage createInviteMessage(String content) {
        CRoomTextMessage message = new CRoomTextMessage(CRoomMsgType.ONE_BTN_MSG, CRoomMsgType.SUB_TYPE_INVITE_USER);
        message.parseInviteUserMessage(currentUser(), content);
        return message;
    }

    /**
     * The current user as a room member.
     */
    public static RoomUserOnLineModel currentUser() {
        UserInfoModel info = UserSession.getInstance().getUserInfo();
        // The full profile is used when it is loaded; otherwise only id, nickname and avatar come
        // from the session, and the other fields keep their defaults.
        if (info != null) {
            return new RoomUserOnLineModel(info);
        }
        RoomUserOnLineModel user = new RoomUserOnLineModel();
        user.userId = UserSession.getInstance().getUserId();
        user.nickName = UserSession.getInstance().getNickname();
        user.headImg = UserSession.getInstance().getAvatar();
        return user;
    }
}
