/*
 * BaseModel carrying one page of comments. lastId is the paging key for the next request, and
 * total counts every comment, not only this page.
 */
package com.bralerix.youth.model.comment;

import com.bralerix.youth.model.base.BaseModel;

import java.util.List;

public class CommentListModel extends BaseModel {

    public List<CommentModel> commentList; // 评论列表
    public int total; // 总评论数
    public long lastId; // 分页用的lastId
    public CommentListModel(int status, String msg) {
        super(status, msg);
    }
}
