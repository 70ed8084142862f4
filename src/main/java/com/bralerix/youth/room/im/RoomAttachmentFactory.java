/*
 * Static builders of what the room's chat lines carry. selfUserInfo reads the current user from
 * UserSession and is the sender of every line made here, and getUserInfo turns the same info into
 * a JSON object. The game and emoticon builders wrap their attachment text in a CRoomTextMessage
 * through createLine. Those msgTypes are the ones ImMessageSender.send hands to
 * RoomImSession.sendLine, so they go out as TYPE_CHAT lines.
 */
package com.bralerix.youth.room.im;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.custom.extension.CrapsAttachment;
import com.netease.nim.uikit.custom.extension.GuessAttachment;
import com.bralerix.youth.model.room.MessageUserInfo;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.im.model.MessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the attachments of the room's chat lines: the sender's info, stickers, games, emoticons
 * and pictures. The game lines carry their result, drawn here.
 */
public class RoomAttachmentFactory {

    /**
     * The current user as a chat line's sender, in the fields of MessageUserInfo. The levels shown
     * beside the name are added when withLevels is set.
     */
    public static JSONObject getUserInfo(boolean withLevels) throws JSONException {
        // Built from selfUserInfo so the JSON and object forms carry the same values. When levels
        // are asked for but no profile is loaded, the level keys still get whatever the getters
        // return for unset levels.
        MessageUserInfo info = selfUserInfo(withLevels);
        JSONObject userInfo = new JSONObject();
        userInfo.put("sendUserId", info.getSendUserId());
        userInfo.put("sendNickname", info.getSendNickname());
        userInfo.put("sendAvatar", info.getSendAvatar());
        if (withLevels) {
            userInfo.put("wealthLevel", info.getWealthLevel());
            userInfo.put("starLevel", info.getStarLevel());
            userInfo.put("djLevel", info.getDjLevel());
        }
        return userInfo;
    }

    /**
     * The current user as a chat line's sender.
     */
    public static MessageUserInfo selfUserInfo(boolean withLevels) {
        MessageUserInfo info = new MessageUserInfo();
        info.setSendUserId(UserSession.getInstance().getUserId());
        info.setSendNickname(UserSession.getInstance().getNickname());
        info.setSendAvatar(UserSession.getInstance().getAvatar());
        // The profile may be null, and then no level is set even when withLevels is true, while
        // id, nickname and avatar still come from the session.
        UserInfoModel user = UserSession.getInstance().getUserInfo();
        if (withLevels && user != null) {
            info.setWealthLevel(user.wealthLevel);
            info.setStarLevel(user.starLevel);
            info.setDjLevel(user.djLevel);
        }
        return info;
    }

    /**
     * A sticker from the panel: its catalog and its name in it.
     */
    public static JSONObject createStickerAttachment(String category, String sticker) throws JSONException {
        JSONObject attachment = new JSONObject();
        // The keys are catalog and chartlet, and a null value leaves its key out, since org.json's
        // put removes a mapping when given null.
        attachment.put("catalog", category);
        attachment.put("chartlet", sticker);
        return attachment;
    }

    /**
     * 猜拳：a line with a random rock, scissors or paper.
     */
    public static CRoomTextMessage createGuessMessage() {
        return createLine(CRoomMsgType.GUESS, new GuessAttachment().toJson(true));
    }

    /**
     * 掷骰子：a line with a random dice value.
     */
    public static CRoomTextMessage createDiceMessage() {
        return createLine(CRoomMsgType.CRAP, new CrapsAttachment().toJson(true));
    }

    /**
     * A line showing a collected emoticon; null when the emoticon has no url to show.
     */
    public static CRoomTextMessage createEmoticonMessage(EmoticonEntity emoticon) {
        // A null emoticon or an empty url yields null, so callers must check the result;
        // ImMessageSender.send ignores a null message.
        if (emoticon == null || TextUtils.isEmpty(emoticon.url)) {
            return null;
        }
        // The whole entity is serialized as the attachment text.
        return createLine(CRoomMsgType.CUSTOM_EMOTION, JsonUtils.toJson(emoticon));
    }

    /**
     * A picture picked or taken by the user, to send to the room.
     */
    public static MessageInfo buildImageMessage(String path, boolean self, boolean read) {
        // The content is the file path; RoomImSession.sendMessage sends IMAGE lines as an SDK
        // image message built from that file rather than as a custom one.
        return new MessageInfo(CRoomMsgType.IMAGE, path, self, read);
    }

    private static CRoomTextMessage createLine(int msgType, String attachment) {
        CRoomTextMessage message = new CRoomTextMessage(msgType);
        // Every line built here carries the sender with levels.
        message.setUserInfo(selfUserInfo(true));
        message.setAttachment(attachment);
        return message;
    }
}
