/*
 * Serializable set of public fields for a new comment: text in content, voice in url with
 * duration, and the reply target in the parent, quote and position fields.
 */
package com.bralerix.youth.model.comment;

import java.io.Serializable;

public class CommentCreateModel implements Serializable {
    public int type;// 评论类型
    public int parentPosition; //父评论的位置
    public int position;//回复的评论位置
    public String url;// 语音url
    public String content;
    public long duration;//语音时长
    public long dynamicId; // 动态ID
    public long parentCmtId;//表示回复的评论ID
    public long quoteCmtId;
    public String quoteUserId;//表示回复的评论的用户ID
    public String quoteContent;//表示回复的评论的内容
}
