/*
 * Friend-page rows from MyFriendModel: avatar, remark or nickname, online dot, latest post text,
 * and a hug button for friends with a post. getLetterPosition serves letter-index jumps, and
 * OnEmojiClickListener receives the post id, emoji id and nickname when the hug button is tapped.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 好友页的好友列表：头像、备注名（没有备注用昵称）、在线绿点、最近一条动态；好友有动态时可点“抱抱”，
 * 用好友动态上的表情回应这条动态。数据按首字母分组，分组标题由 FriendSectionDecoration 画。
 */
public class MyFriendAdapter extends BaseRecyclerAdapter<FriendListModel.MyFriendModel, BaseViewHolder> {

    public interface OnEmojiClickListener {
        void onEmojiClick(long dynamicId, int emojiId, String nickName);
    }

    private OnEmojiClickListener onEmojiClickListener;

    public MyFriendAdapter() {
        super(R.layout.item_friend_row);
    }

    public void setOnEmojiClickListener(OnEmojiClickListener listener) {
        this.onEmojiClickListener = listener;
    }

    /**
     * 该分组第一个好友在 RecyclerView 里的位置（含头部），没有这个分组时为 -1。
     */
    public int getLetterPosition(String letter) {
        // Returns the first friend with that letter plus the header count, which is the group
        // start only while data stays grouped by letter. With no headers and the first "C" friend
        // at index 7 it returns 7; an absent letter gives -1.
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(letter, getData().get(i).getFirstLetter())) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListModel.MyFriendModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, !TextUtils.isEmpty(item.remark) ? item.remark : item.nickName);
        helper.setGone(R.id.vOnline, item.onlineStatus == 1);
        // The content line hides when empty, and null content is passed on as an empty string.
        helper.setGone(R.id.tvContent, !TextUtils.isEmpty(item.content));
        helper.setText(R.id.tvContent, item.content == null ? "" : item.content);
        View tvEmoji = helper.getView(R.id.tvEmoji);
        // dynamicId 0 means no post, so the hug button hides; its listener is still attached, but
        // a hidden view gets no taps.
        tvEmoji.setVisibility(item.dynamicId != 0 ? View.VISIBLE : View.GONE);
        tvEmoji.setOnClickListener(v -> {
            if (onEmojiClickListener != null) {
                // The emoji id is cast to int to match the listener signature.
                onEmojiClickListener.onEmojiClick(item.dynamicId, (int) item.emojiId, item.nickName);
            }
        });
    }
}
