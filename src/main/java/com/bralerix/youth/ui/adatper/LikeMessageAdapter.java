/*
 * Binds like-detail rows from UserMessageModel: avatar, nickname, an emoji image only for
 * MESS_103, and a fixed text that tells comment likes (MESS_102) from every other type, which
 * reads as a post like. Avatar taps go to the adapter's child click callback.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.DynamicMsgType;
import com.bralerix.youth.model.comment.UserMessageModel;

import java.util.List;

/**
 * 点赞详情：给同一条动态点赞（或发表情）的人，头像可点开个人主页。
 */
public class LikeMessageAdapter extends BaseRecyclerAdapter<UserMessageModel, BaseViewHolder> {

    public LikeMessageAdapter(Context context, List<UserMessageModel> data) {
        super(R.layout.item_square_like_message, data);
    }

    /**
     * Empties the adapter's own data list in place, then redraws.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageModel item) {
        ImageLoader.loadAvatar(helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.addOnClickListener(R.id.ivAvatar);
        helper.setText(R.id.tvName, item.getNickName());
        boolean isEmoji = item.getMessageType() == DynamicMsgType.MESS_103.getType();
        // The emoji view is shown only when the image is also loaded, so rows of other types never
        // display a leftover emoji.
        helper.setGone(R.id.ivEmoji, isEmoji);
        if (isEmoji) {
            ImageLoader.load(helper.getView(R.id.ivEmoji), item.getFilePath());
        }
        helper.setText(R.id.tvContent, item.getMessageType() == DynamicMsgType.MESS_102.getType() ? "赞了你的评论" : "赞了你的动态");
    }
}
