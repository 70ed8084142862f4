/*
 * Binds the top-level comments of a post. Each row shows the author, the content (prefixed with
 * the quoted name for replies), an optional voice clip, the like area and a nested list of replies
 * with a load-more link. Voice playback uses the single player from CommentHelper. The id of the
 * comment being played is kept in playingCmtId, player callbacks update it, and the whole list is
 * redrawn so only that row's duration looks selected. Reply taps, long presses and like taps in
 * the nested list, and the load-more link, are forwarded to CommentActionListener; avatar and like
 * taps on a top-level row go through the adapter's own child-click listener.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.callback.AudioStopCallback;
import com.bralerix.youth.helper.CommentHelper;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.SubCommentListModel;
import com.bralerix.youth.utils.AudioPlayer;

import java.util.ArrayList;

/**
 * 动态的一级评论列表。每条评论下面是它的回复（SubCommentAdapter），回复没有全部加载时显示"展开更多回复"。
 * 语音评论共用 CommentHelper 的播放器，同一时间只播一条；开始播放前让页面停掉自己的语音（AudioStopCallback）。
 */
public class CommentAdapter extends BaseRecyclerAdapter<CommentModel, BaseViewHolder> {

    /**
     * 动态详情页
     */
    public static final int FROM_DETAIL = 257;
    /**
     * 一条评论和它的回复（消息进入的评论页）
     */
    public static final int FROM_THREAD = 258;

    public interface CommentActionListener {

        /**
         * 点了一条回复：评论里带着一级评论在列表里的位置（含头部）和回复的位置
         */
        void onReplyClick(CommentModel comment);

        void onDeleteClick(CommentModel comment, int commentPosition, int subCommentPosition);

        void onLikeClick(View view, CommentModel commentModel);

        void onLoadMoreSubComments(long commentId, long subLastId);
    }

    /**
     * Used only to create the layout manager for each reply list.
     */
    private final Context context;
    private final int fromType;
    /**
     * Optional; when present it is asked to stop the page's own audio before a voice comment
     * starts, so two clips never play at once.
     */
    private final AudioStopCallback audioStopCallback;
    /**
     * Cleared by release, after which every forwarding lambda in this adapter does nothing.
     */
    private CommentActionListener commentActionListener;
    /**
     * 动态正文，作为一级评论回复对象的说明
     */
    private String dynamicContent;
    /**
     * 正在播放的语音评论
     */
    private long playingCmtId = -1;

    public CommentAdapter(Context context, int fromType, AudioStopCallback audioStopCallback) {
        super(R.layout.item_dynamic_comment, new ArrayList<>());
        this.context = context;
        this.fromType = fromType;
        this.audioStopCallback = audioStopCallback;
    }

    public void setCommentActionListener(CommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentModel item) {
        ImageLoader.loadAvatar(helper.getView(R.id.ivCommentAvatar), item.getHeadImg());
        helper.setText(R.id.tvCommentName, item.getNickName());
        helper.setText(R.id.tvCommentTime, item.getAddTime());
        // These clicks are reported through the adapter's item child-click listener, not through
        // CommentActionListener.
        helper.addOnClickListener(R.id.ivCommentAvatar, R.id.llCommentLike);

        // 楼中楼的回复写成"回复 某人：内容"
        String content = item.getContent();
        // A non-zero parent id with a quoted name turns "hi" from a reply to A into "回复 A：hi"; a
        // reply with no quoted name is shown as plain content.
        if (item.getParentCmtId() != 0 && !TextUtils.isEmpty(item.getQuoteNickname())) {
            content = "回复 " + item.getQuoteNickname() + "：" + content;
        }
        TextView contentView = helper.getView(R.id.tvCommentContent);
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // Only top-level comments on the detail page get the post text as their accessibility
        // description, so screen readers hear what the comment answers.
        if (fromType == FROM_DETAIL && item.getParentCmtId() == 0 && !TextUtils.isEmpty(dynamicContent)) {
            contentView.setContentDescription("评论动态：" + dynamicContent);
        }

        bindVoice(helper, item);
        bindLike(helper.getView(R.id.llCommentLike), item.getIsLike(), item.getLikeCnt());
        bindSubComments(helper, item);
    }

    private void bindVoice(BaseViewHolder helper, CommentModel item) {
        View voiceView = helper.getView(R.id.llCommentVoice);
        // The voice area appears only for type 3 with a non-empty URL; any other comment hides it,
        // and binding stops here.
        if (item.getType() != 3 || TextUtils.isEmpty(item.getUrl())) {
            voiceView.setVisibility(View.GONE);
            return;
        }
        voiceView.setVisibility(View.VISIBLE);
        TextView durationView = helper.getView(R.id.tvCommentVoiceDuration);
        // A 12-second clip shows as 12"; the duration text is selected only in the row whose id
        // matches playingCmtId.
        durationView.setText(String.format("%d\"", item.getDuration()));
        durationView.setSelected(playingCmtId == item.getCmtId());
        voiceView.setOnClickListener(v -> toggleVoice(item));
    }

    private void toggleVoice(CommentModel item) {
        AudioPlayer player = CommentHelper.getInstance().getPlayer();
        // Tapping the clip that is already playing stops it instead of restarting it.
        if (playingCmtId == item.getCmtId()) {
            stopVoice(CommentHelper.getInstance());
            return;
        }
        if (audioStopCallback != null) {
            audioStopCallback.stopAudio();
        }
        // A fresh callback is set on every play, so player events always refer to the comment that
        // was tapped last.
        player.setCallback(new AudioPlayer.AudioPlayCallback() {
            @Override
            public void onStart() {
                playingCmtId = item.getCmtId();
                // Redrawing the whole list clears the selected state of whichever row was playing
                // before.
                notifyDataSetChanged();
            }

            @Override
            public void onStop() {
                // Only clears the mark if this comment is still the one marked, so a stop that
                // arrives late from an earlier clip cannot unmark a clip that has started since.
                if (playingCmtId == item.getCmtId()) {
                    playingCmtId = -1;
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(int seconds) {
            }
        }).play(item.getUrl());
    }

    /**
     * 停掉正在播放的语音评论
     */
    public void stopVoice(CommentHelper helper) {
        // The player is always stopped, while a redraw happens only when a row was actually
        // marked.
        helper.getPlayer().stop();
        if (playingCmtId != -1) {
            playingCmtId = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * 页面销毁时调用：停止语音，不再回调页面
     */
    public void release() {
        stopVoice(CommentHelper.getInstance());
        // Nulling the listener also silences the lambdas already attached to reply lists and
        // load-more links, since they read this field when they run.
        commentActionListener = null;
    }

    private void bindSubComments(BaseViewHolder helper, CommentModel item) {
        RecyclerView subList = helper.getView(R.id.rvSubList);
        TextView moreView = helper.getView(R.id.tvMoreSubComment);
        SubCommentListModel subModel = item.getSubCommentList();
        // Missing or empty replies hide both the nested list and the load-more link, so a recycled
        // row does not keep another comment's replies.
        if (subModel == null || CollectionUtils.isEmpty(subModel.commentList)) {
            subList.setVisibility(View.GONE);
            moreView.setVisibility(View.GONE);
            return;
        }
        subList.setVisibility(View.VISIBLE);
        // The position includes header rows; it is written into every reply together with the
        // reply's own index, which onReplyClick relies on and onDeleteClick also receives.
        int parentPosition = helper.getAdapterPosition();
        for (int i = 0; i < subModel.commentList.size(); i++) {
            CommentModel sub = subModel.commentList.get(i);
            sub.setParentPosition(parentPosition);
            sub.setPosition(i);
        }
        // A recycled row keeps its RecyclerView, so the layout manager is created only the first
        // time that view is bound.
        if (subList.getLayoutManager() == null) {
            subList.setLayoutManager(new LinearLayoutManager(context));
        }
        // A new SubCommentAdapter is created on each bind, wrapping the reply list that was just
        // tagged with positions.
        SubCommentAdapter subAdapter = new SubCommentAdapter(subModel.commentList);
        subAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (commentActionListener != null) {
                commentActionListener.onReplyClick(subAdapter.getItem(position));
            }
        });
        subAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (commentActionListener != null) {
                commentActionListener.onDeleteClick(subAdapter.getItem(position), parentPosition, position);
            }
            // Returning true consumes the long press so it is not also handled as a click.
            return true;
        });
        subAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (commentActionListener != null) {
                commentActionListener.onLikeClick(view, subAdapter.getItem(position));
            }
        });
        subList.setAdapter(subAdapter);

        // Load-more shows the number of replies not yet loaded: total 10 with 3 loaded reads
        // "展开7条回复", and the tap passes lastId so the next page continues after the last loaded
        // reply.
        if (subModel.total > subModel.commentList.size()) {
            moreView.setVisibility(View.VISIBLE);
            moreView.setText(String.format("展开%d条回复", subModel.total - subModel.commentList.size()));
            moreView.setOnClickListener(v -> {
                if (commentActionListener != null) {
                    commentActionListener.onLoadMoreSubComments(item.getCmtId(), subModel.lastId);
                }
            });
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞区：心形图标和数量，数量为 0 时不显示
     */
    static void bindLike(View likeView, boolean isLike, int count) {
        ImageView likeIcon = likeView.findViewById(R.id.ivCommentLike);
        TextView countView = likeView.findViewById(R.id.tvCommentLikeCount);
        likeIcon.setImageResource(isLike ? R.drawable.square_icon_love_sel : R.drawable.square_icon_love);
        countView.setSelected(isLike);
        if (count > 0) {
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            // INVISIBLE rather than GONE keeps the space of the count, so the icon does not shift
            // when a count appears.
            countView.setVisibility(View.INVISIBLE);
        }
    }
}
