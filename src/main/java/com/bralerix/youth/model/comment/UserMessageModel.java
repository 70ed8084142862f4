/*
 * One entry in the user's message list, holding who acted, the message type and content, read
 * state and the avatars of users who liked. getItemType reduces messageType to three view types
 * for a multi-type list adapter, isRead turns the integer readFlag into a boolean, and getFilePath
 * turns emojiId into an asset path. Plain getters and setters cover the other fields.
 */
package com.bralerix.youth.model.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralerix.youth.constant.DynamicMsgType;

import java.util.List;

/**
 * 用户消息体
 */

public class UserMessageModel implements MultiItemEntity {

    private String messageId;
    private long dynamicId;
    private String operateUserId;//操作用户id
    private String nickName;//用户昵称
    private String headImg;//用户头像
    private int num;//数量
    private int messageType;//消息类型
    private int gender;//性别
    private long resourceId;//跳转id 根据类型使用
    private String content;//评论内容
    private int contentType;//内容类型

    /**
     * Read through isRead only; any value other than 1 counts as unread.
     */
    private int readFlag;
    private String messageTitle;//消息标题
    private String msgContent;//点赞标题


    /**
     * 不同表情
     */
    private long emojiId;//表情pngId




    /**********
     * newHeadImgList :点赞人的头像
     */
    private List<UserHeader> newHeadImgList;

    /**
     * Null until set, and the same list reference is returned, not a copy.
     */
    public List<UserHeader> getNewHeadImgList() {
        return newHeadImgList;
    }

    public void setNewHeadImgList(List<UserHeader> newHeadImgList) {
        this.newHeadImgList = newHeadImgList;
    }

    public void setMessageId(String messageId){
        this.messageId = messageId;
    }

    public String getMessageId(){
        return messageId;
    }

    public long getDynamicId(){
        return dynamicId;
    }

    public void setDynamicId(long dynamicId){
        this.dynamicId = dynamicId;
    }

    public void setOperateUserId(String operateUserId){
        this.operateUserId = operateUserId;
    }

    public String getOperateUserId(){
        return operateUserId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }


    public void setMessageType(int messageType){
        this.messageType = messageType;
    }

    public int getMessageType(){
        return messageType;
    }

    public void setMessageTitle(String title){
        this.messageTitle = title;
    }

    public String getMessageTitle(){
        return messageTitle;
    }

    public void setReadFlag(int readFlag){
        this.readFlag = readFlag;
    }

    /**
     * Only readFlag 1 gives true; 0, 2 or a negative value all give false.
     */
    public boolean isRead(){
        return readFlag==1?true:false;
    }

    public void setNickName(String nickName){
        this.nickName = nickName;
    }

    public String getNickName(){
        return nickName;
    }

    public void setHeadImg(String headImg){
        this.headImg = headImg;
    }

    public String getHeadImg(){
        return headImg;
    }

    public void setNum(int num){
        this.num = num;
    }

    public int getNum(){
        return num;
    }

    public String getMsgContent() {
        return msgContent;
    }


    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }


    /**
     * Has no setter in this class, so it stays 0 unless it is filled some other way.
     */
    public long getResourceId() {
        return resourceId;
    }

    public long getEmojiId() {
        return emojiId;
    }

    public String getFilePath(){//获取表情路径
        return "file:///android_asset/emoji/" + emojiId + ".png";
    }

    /**
     * Avatar and gender of one user in newHeadImgList, kept as public fields.
     */
    public static class UserHeader {
        public String headImg;
        public int gender;

    }

    /**
     * Collapses messageType into three view types. The MESS_103 check runs first, so an exact
     * match returns MESS_103's type. Otherwise any type at or above MESS_501's type returns
     * MESS_501's type, and every other value returns MESS_101's type. The adapter therefore needs
     * layouts for only these three types.
     */
    @Override
    public int getItemType() {
        if(messageType== DynamicMsgType.MESS_103.getType()){
            return DynamicMsgType.MESS_103.getType();
        }else if(messageType>= DynamicMsgType.MESS_501.getType()){
            return DynamicMsgType.MESS_501.getType();
        }else{
            return DynamicMsgType.MESS_101.getType();
        }
    }
}
