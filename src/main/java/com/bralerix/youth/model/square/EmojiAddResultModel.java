/*
 * Reports the result of sending an emoji to a post: the post id as a long, the emoji id and the
 * other user's nickname, on top of what BaseModel carries.
 */
package com.bralerix.youth.model.square;

import com.bralerix.youth.model.base.BaseModel;

/**
 * 给动态送表情（抱抱等）的结果，nickName 为对方昵称。
 */
public class EmojiAddResultModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private long dynamicId;
    private int emojiId;
    private String nickName;

    public long getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(long dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(int emojiId) {
        this.emojiId = emojiId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

}
