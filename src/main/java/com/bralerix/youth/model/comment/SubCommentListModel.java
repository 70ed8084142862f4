/*
 * One page of sub-comments, with a total count and lastId for paging.
 */
package com.bralerix.youth.model.comment;

import java.util.List;

public class SubCommentListModel {
    public List<CommentModel> commentList;
    public int total;
    public long lastId;
}
