/*
 * Holds one comment as the server sends it, plus two screen positions that the list sets, with
 * replies nested in subCommentList. Many fields, among them content, headImg, type, url, duration
 * and addTime, have getters but no setters. Outside code can read them but cannot change them.
 */
package com.bralerix.youth.model.comment;

import java.io.Serializable;

/**
 * 一条评论。回复的楼中楼在 subCommentList 里；parentPosition、position 是界面上的位置，不来自服务端
 */
public class CommentModel implements Serializable {

    private long cmtId;
    private long dynamicId;
    private String userId;
    private String nickName;
    private String content;
    private int likeCnt;
    /**
     * 1 已点赞
     */
    private int isLike;
    /**
     * 0 表示一级评论
     */
    private long parentCmtId;
    /**
     * Only quoteNickname of this pair has a setter; quoteUserId is read-only from outside.
     */
    private String quoteUserId;
    private String quoteNickname;
    /**
     * Serializing a comment serializes this field too, so a non-null SubCommentListModel must
     * itself be Serializable, or writing fails with NotSerializableException.
     */
    private SubCommentListModel subCommentList;
    /**
     * Both positions start at 0 and change only through their setters, so an unset position can't
     * be told apart from the first row.
     */
    private int parentPosition;
    private int position;
    private String headImg;
    /**
     * 0 文字评论，3 语音评论（url、duration 为语音地址和秒数）
     */
    private int type;
    private String url;
    private long duration;
    private String addTime;

    public long getCmtId() {
        return cmtId;
    }

    public void setCmtId(long cmtId) {
        this.cmtId = cmtId;
    }

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getContent() {
        return content;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    /**
     * Only a stored value of 1 reads as liked, and 0, 2 or any other number reads as not liked;
     * the setter takes the raw integer.
     */
    public boolean getIsLike() {
        return isLike == 1;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public long getParentCmtId() {
        return parentCmtId;
    }

    public void setParentCmtId(long parentCmtId) {
        this.parentCmtId = parentCmtId;
    }

    public String getQuoteUserId() {
        return quoteUserId;
    }

    public String getQuoteNickname() {
        return quoteNickname;
    }

    public void setQuoteNickname(String quoteNickname) {
        this.quoteNickname = quoteNickname;
    }

    public SubCommentListModel getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(SubCommentListModel subCommentList) {
        this.subCommentList = subCommentList;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    public int getPosition() {
        return position;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public long getDuration() {
        return duration;
    }

    public String getAddTime() {
        return addTime;
    }
}
