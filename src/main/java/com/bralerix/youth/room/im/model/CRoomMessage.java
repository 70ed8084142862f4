/*
 * Base list item for room chat. It carries the sender id, avatar and nickname plus display flags,
 * and implements MultiItemEntity so an adapter can pick a layout from getItemType. The base class
 * reports type 0 and returns null for the emoji URL and game results; subclasses such as
 * CRoomTextMessage override getItemType.
 */
package com.bralerix.youth.room.im.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

import java.util.List;

public class CRoomMessage implements MultiItemEntity {

    /**
     * mNeedShow and mLeftShow have no setters, so only subclasses or code in the same package can
     * move them off their defaults of false and true.
     */
    protected boolean mNeedShow = false;
    protected boolean mLeftShow = true;
    private boolean mShowResult = false;

    /**
     * These are converted from dp to pixels once, when the class loads, and are shared by every
     * instance.
     */
    protected static final int padding = DensityUtil.dp2px(4.0F);
    protected static final int iconSpace = DensityUtil.dp2px(6.0F);

    private String sendUserId;
    private String sendAvatar;
    private String sendNickName;
    private boolean isRead;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public boolean needShow() {
        return mNeedShow;
    }

    public boolean hasShowResult() {
        return mShowResult;
    }

    public boolean isLeftShow() {
        return mLeftShow;
    }

    public void setShowResult(boolean showResult) {
        mShowResult = showResult;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getEmojiUrl() {
        return null;
    }

    public List<String> getGameResultArray() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
