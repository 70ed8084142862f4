/*
 * Binds one reply row under a top-level comment with its name line, content and like button; the
 * like view's click is registered here and its state is drawn by CommentAdapter.bindLike, so both
 * comment levels show likes the same way.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.comment.CommentModel;

import java.util.List;

/**
 * 一级评论下面的回复："昵称 回复 某人：内容"，右边可以点赞。点击、长按和点赞由 CommentAdapter 转给页面。
 */
public class SubCommentAdapter extends BaseRecyclerAdapter<CommentModel, BaseViewHolder> {

    public SubCommentAdapter(List<CommentModel> data) {
        super(R.layout.item_dynamic_sub_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {
        // A null nickname becomes an empty string so the reply line never shows "null".
        String name = item.getNickName() == null ? "" : item.getNickName();
        if (!TextUtils.isEmpty(item.getQuoteNickname())) {
            name = name + " 回复 " + item.getQuoteNickname();
        }
        helper.setText(R.id.tvSubName, name);
        // Type 3 shows a voice label with its duration instead of text, so a duration of 12 shows
        // as [语音] 12 followed by a double quote.
        helper.setText(R.id.tvSubContent, item.getType() == 3 ? String.format("[语音] %d\"", item.getDuration()) : item.getContent());
        helper.addOnClickListener(R.id.llSubCommentLike);
        CommentAdapter.bindLike(helper.getView(R.id.llSubCommentLike), item.getIsLike(), item.getLikeCnt());
    }
}
