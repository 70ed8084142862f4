/*
 * Describes one share action: the shared item, which is a room or group number with its type,
 * text, a forwarded IM message, a file path, or a link with title, description and image, plus the
 * chosen recipient. Callers fill it through setters. They then ask checkDataEmpty whether anything
 * is left to send, and isShareGroupOrRoom whether it is a room or group card. Both checks read
 * strings through the private isEmpty helper, so null and a zero-length string count the same.
 */
package com.bralerix.youth.model.share_info;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * What is being shared (group, room or link) and to whom it is shown.
 */
public class ShareDataModel implements Serializable {
    /**
     * Only 0 and 1 pass through isShareGroupOrRoom; any other value there makes it return -1 even
     * when a number is present.
     */
    private int type;
    private int groupType;
    private String idVal;
    private String number;
    private String name;
    private String tag;
    private String label;
    private String filePath;
    private String ownerId;
    private String youthId;
    private String userName;
    private String content;
    // 从消息列表转发的原消息
    private IMMessage message;
    // 选中的分享对象（最近联系人或选出的好友、群）
    private RecentContact recent;
    private String linkUrl;
    private String linkTitle;
    private String linkDes;
    private String linkImgPath;

    public ShareDataModel() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public String getIdVal() {
        return idVal;
    }

    public void setIdVal(String idVal) {
        this.idVal = idVal;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getYouthId() {
        return youthId;
    }

    public void setYouthId(String youthId) {
        this.youthId = youthId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public IMMessage getMessage() {
        return message;
    }

    public void setMessage(IMMessage message) {
        this.message = message;
    }

    public RecentContact getRecent() {
        return recent;
    }

    public void setRecent(RecentContact recent) {
        this.recent = recent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkDes() {
        return linkDes;
    }

    public void setLinkDes(String linkDes) {
        this.linkDes = linkDes;
    }

    public String getLinkImgPath() {
        return linkImgPath;
    }

    public void setLinkImgPath(String linkImgPath) {
        this.linkImgPath = linkImgPath;
    }

    /**
     * 没有可分享的内容：房间/小组号、文字、原消息、图片、链接都没有。
     */
    public boolean checkDataEmpty() {
        // Only these five fields count. name, idVal, recent and the link title or description are
        // ignored, so a model with a link title but no linkUrl is still empty. A string of spaces
        // is not empty here, since isEmpty checks only for null and zero length.
        return isEmpty(number) && isEmpty(content) && message == null
                && isEmpty(filePath) && isEmpty(linkUrl);
    }

    /**
     * 分享的是连麦房返回 0，小组返回 1，其他内容（没有房间/小组号）返回 -1。
     */
    public int isShareGroupOrRoom() {
        // The number check comes first, so with number null or "" the result is -1 even when type
        // is 0 or 1.
        if (isEmpty(number)) {
            return -1;
        }
        // Example: number "8001" with type 1 returns 1, and the same number with type 2 returns
        // -1.
        return type == 0 || type == 1 ? type : -1;
    }

    /**
     * True for null or length 0, without trimming, so " " counts as content.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
