/*
 * Holds one page of friends as a public list of MyFriendModel rows, which is null until something
 * sets it. Each row is a mutable holder whose identity is its userId alone, because equals and
 * hashCode compare nothing else. Rows can be shallowly cloned, so the same friend can sit in
 * several list groups, each copy with its own firstLetter.
 */
package com.bralerix.youth.model.friend;

import android.text.TextUtils;

import java.util.List;

/**
 * 一页好友
 */
public class FriendListModel {

    /**
     * Public and unchecked: it may be null, and it may hold the same userId twice, since nothing
     * here removes duplicates.
     */
    public List<MyFriendModel> list;

    /**
     * 一个好友。服务器给的字段与本地好友表 friend_info 的列一一对应（见 UserInfoDatabase_Impl）；
     * firstLetter 和 onlineStatus 只在列表里用，不存表。两个好友以 userId 判断是否同一个。
     */
    public static class MyFriendModel implements Cloneable {
        /**
         * Kept as text here; FriendInfoModel.fromFriends turns it into a number and treats null as
         * 0.
         */
        public String id;
        public String userId;
        public String nickName;
        /**
         * 备注名，没设备注时服务器给的是昵称
         */
        public String remark;
        public String headImg;
        public String userTagStr;
        public String ageGroupName;
        public int gender;
        public int dynamicCnt;
        public int registerDay;
        public int friendStatus;
        /**
         * 与我的关系标签，没有时为 null
         */
        public String relation;
        public long dynamicId;
        public long emojiId;
        public String content;
        public int type;
        /**
         * Private, unlike its neighbours, so it is reached only through isStar and setStar; it is
         * false when unset.
         */
        private boolean star;

        /**
         * 1 为在线
         */
        public int onlineStatus;
        /**
         * 列表分组：拼音首字母、"#"、"星标好友" 或 "在线好友"
         */
        private String firstLetter;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getUserTagStr() {
            return userTagStr;
        }

        public void setUserTagStr(String userTagStr) {
            this.userTagStr = userTagStr;
        }

        public String getAgeGroupName() {
            return ageGroupName;
        }

        public void setAgeGroupName(String ageGroupName) {
            this.ageGroupName = ageGroupName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getDynamicCnt() {
            return dynamicCnt;
        }

        public void setDynamicCnt(int dynamicCnt) {
            this.dynamicCnt = dynamicCnt;
        }

        public int getRegisterDay() {
            return registerDay;
        }

        public void setRegisterDay(int registerDay) {
            this.registerDay = registerDay;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public long getDynamicId() {
            return dynamicId;
        }

        public void setDynamicId(long dynamicId) {
            this.dynamicId = dynamicId;
        }

        public long getEmojiId() {
            return emojiId;
        }

        public void setEmojiId(long emojiId) {
            this.emojiId = emojiId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public boolean isStar() {
            return star;
        }

        public void setStar(boolean star) {
            this.star = star;
        }

        /**
         * onlineStatus is public and has this setter but no getter, so readers take the field
         * directly.
         */
        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        /**
         * 浅拷贝：列表里同一好友在“星标”“在线”分组各放一份，各有自己的 firstLetter
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies every field by value: the strings are shared, which is harmless
            // because strings can't change, and setting firstLetter on the copy leaves the
            // original alone. The class implements Cloneable, so the exception is not thrown here;
            // callers cast the Object result to MyFriendModel.
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // A subclass instance is also compared by userId, since instanceof accepts subclasses.
            if (!(o instanceof MyFriendModel)) {
                return false;
            }
            // Two rows with the same userId are equal whatever else differs, and two null userIds
            // also count as equal. So a star-group copy equals its original: list.remove(friend)
            // removes the first row with that userId, which may be the copy, and a HashSet keeps
            // only one of them.
            return TextUtils.equals(userId, ((MyFriendModel) o).userId);
        }

        @Override
        public int hashCode() {
            // Matches equals: a null userId hashes to 0, the same value for every row without a
            // userId.
            return userId == null ? 0 : userId.hashCode();
        }
    }
}
