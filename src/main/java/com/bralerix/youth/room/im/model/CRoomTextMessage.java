/*
 * A room chat message whose type code also serves as its adapter item type, and whose display text
 * is a SpannableStringBuilder built with SpanUtils. Each parse or build method takes one event (a
 * gift, a member arriving, an invite, a global gift, a resident change or a tip), colours the
 * names and the joining words, and stores the result in spanMsgContent. Most of these methods also
 * fill userInfo with the sender. Calling a second builder replaces the stored span instead of
 * appending to it.
 */
package com.bralerix.youth.room.im.model;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.MessageUserInfo;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.im.attachment.GiftAttachment;
import com.bralerix.youth.room.im.attachment.GlobalGiftAttachment;
import com.bralerix.youth.room.im.attachment.ResidentApplyAttachment;

public class CRoomTextMessage extends CRoomMessage {
    private String msgContent; // 消息内容
    private MessageUserInfo userInfo; // 用户信息
    /**
     * Defaults to 0, the TEXT code. getItemType returns it, and parseMemberInMessage can overwrite
     * it.
     */
    private int msgType = 0;//消息类型
    private int btnTextType;
    protected SpannableStringBuilder spanMsgContent; // 消息内容
    /**
     * Holds JSON text; parseGlobalGiftMessage fills it by serialising its attachment.
     */
    private String attachment;

    public CRoomTextMessage(int msgType) {
        this.msgType = msgType;
    }

    public CRoomTextMessage(int msgType, int btnTextType) {
        this.msgType = msgType;
        this.btnTextType = btnTextType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public SpannableStringBuilder getSpanMsgContent() {
        return spanMsgContent;
    }

    public void setSpanMsgContent(SpannableStringBuilder spanMsgContent) {
        this.spanMsgContent = spanMsgContent;
    }

    public MessageUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(MessageUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getBtnTextType() {
        return btnTextType;
    }

    public void setBtnTextType(int btnTextType) {
        this.btnTextType = btnTextType;
    }

    /**
     * Returns msgType, so the adapter layout follows any later setMsgType call, such as the one in
     * parseMemberInMessage.
     */
    @Override
    public int getItemType() {
        return msgType;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    /**
     * Needs non-null fromUser and toUser, because their fields are read without checks. With
     * sender "A", receiver "B" and gift "Rose", the result is "A 送给 B: Rose": names in
     * color_FFFFFF, the joining word in white_60 and the gift name in color_FFD76F. An empty
     * receiver name also drops the ": ", because both are appended together.
     */
    public void parseGiftMessage(GiftAttachment giftAttachment) {
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(giftAttachment.getFromUser().userId);
        userInfo.setSendAvatar(giftAttachment.getFromUser().headImg);
        userInfo.setSendNickname(giftAttachment.getFromUser().nickName);
        setUserInfo(userInfo);
        int nameColor = ColorUtils.getColor(R.color.color_FFFFFF);
        int otherTipColor = ColorUtils.getColor(R.color.white_60);
        int giftNameColor = ColorUtils.getColor(R.color.color_FFD76F);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setFontSize(-1);
        if (!TextUtils.isEmpty(giftAttachment.getFromUser().nickName)) {
            spanUtils.append(giftAttachment.getFromUser().nickName).setForegroundColor(nameColor);
        }
        spanUtils.append(" 送给 ").setForegroundColor(otherTipColor);
        if (!TextUtils.isEmpty(giftAttachment.getToUser().nickName)) {
            spanUtils.append(giftAttachment.getToUser().nickName + ": ").setForegroundColor(nameColor);
        }
        if (!TextUtils.isEmpty(giftAttachment.getGiftName())) {
            spanUtils.append(giftAttachment.getGiftName()).setForegroundColor(giftNameColor);
        }

        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Resident is checked first, then isInvite. resident 1 switches msgType to RESIDENT_MEMBER_IN
     * and writes a single white sentence. Otherwise, isInvite 1 adds the accepted-invite phrase
     * and any other value adds the plain arrival phrase. An empty nickname appends no text and
     * leaves msgType unchanged, but userInfo is still filled.
     */
    public void parseMemberInMessage(RoomUserOnLineModel user, int resident, int isInvite) {
        int nameColor = ColorUtils.getColor(R.color.color_FFFFFF);
        int otherTipColor = ColorUtils.getColor(R.color.white_60);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setFontSize(-1);
        if (!TextUtils.isEmpty(user.nickName)) {
            if (resident == 1) {
                setMsgType(CRoomMsgType.RESIDENT_MEMBER_IN);
                spanUtils.append("驻场成员 " + user.nickName + " 来了").setForegroundColor(nameColor);
            } else {
                if (isInvite == 1) {
                    spanUtils.append(user.nickName).setForegroundColor(nameColor);
                    spanUtils.append(" 接受了邀请,赶来了").setForegroundColor(otherTipColor);
                } else {
                    spanUtils.append(user.nickName).setForegroundColor(nameColor);
                    spanUtils.append(" 来了").setForegroundColor(otherTipColor);
                }
            }
        }
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(user.userId);
        userInfo.setSendAvatar(user.headImg);
        userInfo.setSendNickname(user.nickName);
        setUserInfo(userInfo);
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * A plain tip line in white_60 with no font-size call. userInfo is not touched, so it keeps
     * whatever it held before.
     */
    public void buildTipMsg(String msg) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(msg).setForegroundColor(ColorUtils.getColor(R.color.white_60));
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Shows msg verbatim in white and records the given user as the sender; user must be non-null.
     */
    public void parseInviteUserMessage(RoomUserOnLineModel user, String msg) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(msg).setForegroundColor(ColorUtils.getColor(R.color.color_FFFFFF));
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(user.userId);
        userInfo.setSendAvatar(user.headImg);
        userInfo.setSendNickname(user.nickName);
        setUserInfo(userInfo);
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Unlike the other builders, this one takes the sender from the logged-in account in
     * UserSession, not from the attachment. The whole attachment is also kept as JSON in the
     * attachment field.
     */
    public void parseGlobalGiftMessage(GlobalGiftAttachment attachment) {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append(attachment.content).setForegroundColor(ColorUtils.getColor(R.color.color_FFFFFF));
        MessageUserInfo userInfo = new MessageUserInfo();
        userInfo.setSendUserId(UserSession.getInstance().getUserId());
        userInfo.setSendAvatar(UserSession.getInstance().getAvatar());
        userInfo.setSendNickname(UserSession.getInstance().getNickname());
        setUserInfo(userInfo);
        this.attachment = JsonUtils.toJson(attachment);
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * apply true gives "name 申请 入驻房间" and false gives "name 成为了 驻场成员". userInfo is not touched,
     * and an empty nickName leaves the sentence starting with its leading space.
     */
    public void parseResidentMsg(ResidentApplyAttachment attachment, boolean apply) {
        int nameColor = ColorUtils.getColor(R.color.color_FFFFFF);
        int otherTipColor = ColorUtils.getColor(R.color.white_60);
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setFontSize(-1);
        if (!TextUtils.isEmpty(attachment.nickName)) {
            spanUtils.append(attachment.nickName).setForegroundColor(nameColor);
        }
        if (apply) {
            spanUtils.append(" 申请 ").setForegroundColor(otherTipColor);
            spanUtils.append("入驻房间").setForegroundColor(nameColor);
        } else {
            spanUtils.append(" 成为了 ").setForegroundColor(otherTipColor);
            spanUtils.append("驻场成员").setForegroundColor(nameColor);
        }
        setSpanMsgContent(spanUtils.create());
    }

    /**
     * Fixed confirmation text in white that does not depend on any argument or user.
     */
    public void parseInviteMsgSendOut() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.setFontSize(-1);
        int nameColor = ColorUtils.getColor(R.color.color_FFFFFF);
        spanUtils.append("邀请已发送，你的小伙伴正在赶来").setForegroundColor(nameColor);
        setSpanMsgContent(spanUtils.create());
    }
}
