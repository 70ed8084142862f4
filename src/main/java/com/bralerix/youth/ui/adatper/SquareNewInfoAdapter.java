/*
 * Binds each square post into one list row: avatar, mood icon, text, labels, voice clip, image
 * grid, link preview, hot comment and an emoji reaction row. A full bind runs through convert into
 * bindItem, while partial refreshes arrive as an Integer payload in onBindViewHolder, where 1
 * redraws only the voice clip and 2 only the emoji row. playingPosition holds the adapter position
 * of the row whose clip is playing; stopPlayingAudio turns that into a data index and refreshes it
 * with payload 1, and setNewData calls it before swapping data. Emoji taps change the model's
 * counts in place and report to EmojiClickListener, which must be set for taps to do anything.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.base.imgbrowser_lib.imageviewer.ViewerImageInfo;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.ClickGuard;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.model.square.MoodEmojiModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.fragment.square.SquareDynamicListFragment;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.view.CollapsibleTextView;
import com.bralerix.youth.view.MoodEmojiView;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout item_square_mood_new with an empty starting list; the header count is subtracted
 * wherever an adapter position must become a data index.
 */
public class SquareNewInfoAdapter extends BaseQuickAdapter<SquareDynamicModel, BaseViewHolder> {

    /**
     * Adapter position, headers included, of the row last bound with a playing clip, or -1 when
     * none. updateAudio writes it and stopPlayingAudio reads it.
     */
    int playingPosition = -1;

    Pair<Integer, Integer> tempPair = null;

    int selectedPosition = -1;

    /**
     * Entry with emoji id -1 that the add button reports; toggleEmoji stops right after the
     * callback for id -1, so this entry's counts are never changed.
     */
    private MoodEmojiModel addEmojiModel = new MoodEmojiModel(-1);

    /**
     * Compared against the SquareDynamicListFragment TYPE_ constants to pick the avatar margin,
     * the like or comment description and the analytic type.
     */
    int listType;

    //analytic
    String sourcePage;

    /**
     * While null, every emoji tap and the add button are ignored.
     */
    private EmojiClickListener emojiListener;

    /**
     * The registered child ids are handed to BaseQuickAdapter's child-click routing, so taps on
     * them go to the item child click listener rather than the row.
     */
    public SquareNewInfoAdapter(int listType) {
        super(R.layout.item_square_mood_new, new ArrayList<>());
        addChildClickViewIds(R.id.llAudioParent, R.id.llComment, R.id.ivHeader, R.id.ivMore, R.id.tvDelete, R.id.tvEdit, R.id.rlLink, R.id.ivSinglePic);
        this.listType = listType;
    }

    /**
     * Same as the other constructor, and also keeps sourcePage, which openPersonalCenter forwards.
     */
    public SquareNewInfoAdapter(int listType, String sourcePage) {
        super(R.layout.item_square_mood_new, new ArrayList<>());
        addChildClickViewIds(R.id.llAudioParent, R.id.llComment, R.id.ivHeader, R.id.ivMore, R.id.tvDelete, R.id.tvEdit, R.id.rlLink, R.id.ivSinglePic);
        this.listType = listType;
        this.sourcePage = sourcePage;
    }

    /**
     * Payload dispatch: an empty payload list, a position past the data size, position 0, a header
     * row (negative data index) or a missing item all fall back to a full bind. Otherwise the
     * header count is subtracted, so with one header, position 3 is data index 2.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (position > getData().size()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (position > 0) {
            int dataPos = position - getHeaderLayoutCount();
            if (dataPos < 0) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            SquareDynamicModel dynamicModel = getItemOrNull(dataPos);
            if (dynamicModel == null) {
                super.onBindViewHolder(holder, position, payloads);
                return;
            } else {
                // Only the first payload is read, and it must be an Integer or the cast throws.
                // Values other than 1 and 2 leave the row unchanged.
                int pos = (int) payloads.get(0);
                if (pos == 1) {
                    updateAudio(holder, dynamicModel);
                } else if (pos == 2) {
                    bindEmojis(holder, dynamicModel);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Partial audio redraw: a playing clip records this row's adapter position and shows elapsed
     * seconds from curDuration; a stopped clip shows the full duration and rewinds the animation
     * to frame 0. Nothing happens when the post has no voice or the row lacks these views.
     */
    private void updateAudio(BaseViewHolder holder, SquareDynamicModel dynamicModel) {

        TextView textView = holder.getView(R.id.tvAudioTime);
        LottieAnimationView lavAudio = holder.getView(R.id.lavAudio);

        if (dynamicModel.voice != null) {
            if (textView != null && lavAudio != null) {
                if (dynamicModel.voice.isPlaying) {
                    playingPosition = holder.getAdapterPosition();
                    textView.setText(String.format("%d\"", EditTextUtils.toSeconds(dynamicModel.voice.curDuration)));
                    lavAudio.playAnimation();
                } else {
                    textView.setText(String.format("%d\"", dynamicModel.voice.duration));
                    lavAudio.setFrame(0);
                    lavAudio.pauseAnimation();
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SquareDynamicModel item) {
        bindItem(helper, item);
    }

    /**
     * Full bind. Each view's visibility is set in both branches because rows are recycled and
     * would otherwise keep the previous post's state.
     */
    protected void bindItem(BaseViewHolder helper, SquareDynamicModel item) {
        ImageView imageView = helper.getView(R.id.ivHeader);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The margin is only adjusted when the avatar sits in a ConstraintLayout: 8dp for the
        // liked and commented lists, 0 for the rest.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            if (listType == SquareDynamicListFragment.TYPE_LIKED || listType == SquareDynamicListFragment.TYPE_COMMENTED) {
                ((ConstraintLayout.LayoutParams) layoutParams).topMargin = SmartUtil.dp2px(8);
                imageView.setLayoutParams(layoutParams);

            } else {
                ((ConstraintLayout.LayoutParams) layoutParams).topMargin = SmartUtil.dp2px(0);
                imageView.setLayoutParams(layoutParams);
            }

        }
        // Own posts get INVISIBLE rather than GONE, so the more button's space stays and the
        // header keeps its layout.
        ImageView ivDelete = helper.getView(R.id.ivMore);
        if (UserSession.isSelf(item.userId)) {
            ivDelete.setVisibility(View.INVISIBLE);
        } else {
            ivDelete.setVisibility(View.VISIBLE);
        }
        // The like or comment time text is prepared only for the liked and commented lists, but
        // both views are set to GONE below for every list type.
        View viewTopLine = helper.getView(R.id.viewTopLine);
        TextView tvLikeOrCmtDesc = helper.getView(R.id.tvLikeOrCmtDesc);
        tvLikeOrCmtDesc.setCompoundDrawablePadding(SmartUtil.dp2px(2));
        if (listType == SquareDynamicListFragment.TYPE_LIKED) {
            tvLikeOrCmtDesc.setVisibility(View.VISIBLE);
            viewTopLine.setVisibility(View.VISIBLE);
            tvLikeOrCmtDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.square_icon_like, 0, 0, 0);
            tvLikeOrCmtDesc.setText("我" + item.likeTime + "赞了Ta");
        } else if (listType == SquareDynamicListFragment.TYPE_COMMENTED) {
            tvLikeOrCmtDesc.setVisibility(View.VISIBLE);
            viewTopLine.setVisibility(View.VISIBLE);
            tvLikeOrCmtDesc.setCompoundDrawablesWithIntrinsicBounds(R.drawable.square_icon_comment, 0, 0, 0);
            tvLikeOrCmtDesc.setText("我" + item.cmtTime + "评论了该心情");
        }

        //TODO 暂不显示时间描述

        tvLikeOrCmtDesc.setVisibility(View.GONE);
        viewTopLine.setVisibility(View.GONE);

        // The gender is passed along with the head image URL to ImageLoader.loadAvatar.
        ImageLoader.loadAvatar(imageView, item.headImg, item.gender);
        // This visibility can be overridden further down by the upload status check.
        ImageView mood = helper.getView(R.id.ivMood);
        if (TextUtils.isEmpty(item.imogUrl)) {
            mood.setVisibility(View.GONE);
        } else {
            mood.setVisibility(View.VISIBLE);
        }
        ImageLoader.load(mood, item.imogUrl, R.color.transparent);

        SuperTextView studying = helper.getView(R.id.stvStudying);
        if (item.studyInfo != null) {
            studying.setVisibility(View.VISIBLE);
        } else {
            studying.setVisibility(View.GONE);
        }
        TextView tvTitle = helper.getView(R.id.tvTitle);
        if (!TextUtils.isEmpty(item.nickName)) tvTitle.setText(item.nickName);
        CollapsibleTextView collTv = helper.getView(R.id.collTv);
        collTv.setContentColor(ContextCompat.getColor(getContext(), R.color.color_10133B));
        if (!TextUtils.isEmpty(item.content)) {
            collTv.setDesc(item);
            collTv.setVisibility(View.VISIBLE);
        } else collTv.setVisibility(View.GONE);
        // clockList wins over labelList; plain label strings are wrapped as ClockDaysModel so one
        // binder draws both kinds.
        TagFlowLayout flowLabel = helper.getView(R.id.flowLabel);
        if (!CollectionUtils.isEmpty(item.clockList)) {
            flowLabel.setVisibility(View.VISIBLE);
            EditTextUtils.bindClockLabels(flowLabel, item.clockList, getContext());
        } else if (!CollectionUtils.isEmpty(item.labelList)) {
            List<ClockDaysModel> labelList = new ArrayList<>();
            flowLabel.setVisibility(View.VISIBLE);
            for (String label : item.labelList) {
                labelList.add(new ClockDaysModel(label));
            }
            EditTextUtils.bindClockLabels(flowLabel, labelList, getContext());
        } else {
            flowLabel.setVisibility(View.GONE);
        }
        TextView tvLocal = helper.getView(R.id.tvLocal);
        if (TextUtils.isEmpty(item.location)) tvLocal.setVisibility(View.GONE);
        else {
            tvLocal.setText(item.location);
            tvLocal.setVisibility(View.VISIBLE);
        }
        // The voice row repeats updateAudio's playing and stopped display, but without touching
        // playingPosition.
        LinearLayout layoutParent = helper.getView(R.id.llAudioParent);
        if (item.voice == null) layoutParent.setVisibility(View.GONE);
        else {
            layoutParent.setVisibility(View.VISIBLE);
            TextView textView = helper.getView(R.id.tvAudioTime);
            LottieAnimationView lavAudio = helper.getView(R.id.lavAudio);
            if (item.voice.isPlaying) {
                textView.setText(String.format("%d\"", EditTextUtils.toSeconds(item.voice.curDuration)));
                lavAudio.playAnimation();
            } else {
                textView.setText(String.format("%d\"", item.voice.duration));
                lavAudio.setFrame(0);
                lavAudio.pauseAnimation();
            }
        }
        EditTextUtils.bindVoiceLayout(item.voice, layoutParent, -1);

        bindEmojis(helper, item);

        TextView tvCheckTime = helper.getView(R.id.tvCheckIn);
        if (TextUtils.isEmpty(item.addTime)) tvCheckTime.setVisibility(View.GONE);
        else {
            tvCheckTime.setVisibility(View.VISIBLE);
            tvCheckTime.setText(item.addTime);
        }
        // The badge is capped at two digits: 150 shows "99+", 42 shows "42", and zero or less
        // hides it.
        TextView cmtNum = helper.getView(R.id.tvCount);
        if (item.commentCnt > 0) {
            cmtNum.setVisibility(View.VISIBLE);
            if (item.commentCnt > 99) cmtNum.setText("99+");
            else cmtNum.setText(String.valueOf(item.commentCnt));
        } else {
            cmtNum.setVisibility(View.GONE);
        }

        // index is the item's first position in the data by equals, or -1 if absent; it goes to
        // the image grid adapter.
        RecyclerView recyclerView = helper.getView(R.id.gridMoodPic);
        int index = -1;
        if (getData() != null) index = getData().indexOf(item);

        if (!TextUtils.isEmpty(item.nickName)) {

        } else {

        }
        // The grid gets both the holder's adapter position and the data index computed above.
        if (!CollectionUtils.isEmpty(item.imageList)) {
            recyclerView.setVisibility(View.VISIBLE);
            setupImageGrid(recyclerView, item.imageList, helper.getAdapterPosition(), index);
        } else recyclerView.setVisibility(View.GONE);

        LinearLayout llFailed = helper.getView(R.id.llFailedParent);
        // upload_status 2 shows the failure row and hides the mood icon while keeping its space;
        // any other status makes the mood icon visible.
        if (item.upload_status == 2) {
            llFailed.setVisibility(View.VISIBLE);
            mood.setVisibility(View.INVISIBLE);
        } else {
            llFailed.setVisibility(View.GONE);
            mood.setVisibility(View.VISIBLE);
        }

        // Link image corners use dp_2 and dp_0 dimensions; title and content come straight from
        // the link object.
        RelativeLayout linkLayout = helper.getView(R.id.rlLink);
        if (item.link != null) {
            linkLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadRoundImage((ImageView) helper.getView(R.id.ivLink), item.link.getImage(), ColorUtils.getDimension(R.dimen.dp_2), ColorUtils.getDimension(R.dimen.dp_0));
            helper.setText(R.id.tvLinkTitle, item.link.getTitle());
            helper.setText(R.id.tvLinkContent, item.link.getContent());
        } else {
            linkLayout.setVisibility(View.GONE);
        }
        // The cast requires rlLink's parent to be a LinearLayout. With no text body the
        // collapsible text is hidden, so the link card gets a 10dp gap instead.
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) linkLayout.getLayoutParams();
        if (TextUtils.isEmpty(item.content)) {
            layoutParams2.topMargin = SmartUtil.dp2px(10);
        } else {
            layoutParams2.topMargin = 0;
        }
        linkLayout.setLayoutParams(layoutParams2);

        // The hot comment block only appears when the post carries a non-empty comment string.
        LinearLayout llComment = helper.getView(R.id.llHotComment);
        if (TextUtils.isEmpty(item.comment)) {
            llComment.setVisibility(View.GONE);
        } else {
            llComment.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvComment, item.comment);
        }
    }

    /**
     * Maps listType to an AddFriendAnalyticType value; any type not listed falls back to TYPE_116,
     * the same value as the feed.
     */
    public int getAnalyticType() {
        if (listType == SquareDynamicListFragment.TYPE_FEED) {
            return AddFriendAnalyticType.TYPE_116.getType();
        } else if (listType == SquareDynamicListFragment.TYPE_LIKED) {
            return AddFriendAnalyticType.TYPE_117.getType();
        } else if (listType == SquareDynamicListFragment.TYPE_COMMENTED) {
            return AddFriendAnalyticType.TYPE_118.getType();
        } else if (listType == SquareDynamicListFragment.TYPE_EXTRA_1) {
            return AddFriendAnalyticType.TYPE_119.getType();
        } else if (listType == SquareDynamicListFragment.TYPE_EXTRA_2) {
            return AddFriendAnalyticType.TYPE_120.getType();
        }
        return AddFriendAnalyticType.TYPE_116.getType();
    }

    /**
     * Adds the "no more" footer only while no footer exists, so repeated calls add it once. It
     * does nothing until the adapter is attached to a RecyclerView.
     */
    public void showNoMoreFooter() {
        if (getFooterLayoutCount() <= 0) {
            if (getRecyclerViewOrNull() == null) return;
            View noMoreView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_view_no_more, null);
            TextView tvNoMore = noMoreView.findViewById(R.id.tvNoMore);
            if (tvNoMore != null) {
                tvNoMore.setText("暂无更多啦~");
            }
            addFooterView(noMoreView);
        }
    }

    /**
     * Span count by image count: 1, 2 and 3 give 1, 2 and 3 columns, 4 gives 2 (a 2x2 block), and
     * 5 or more give 3.
     */
    private void setupImageGrid(RecyclerView recyclerView, List<ImageInfoModel> list, int pos, int dataPos) {
        int size = list.size();
        int spanCount = size >= 5 ? 3 : (size > 3 ? 2 : size);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        recyclerView.setHasFixedSize(true);
        // A recycled grid already carries the decoration from its last bind, so the first one is
        // removed before adding a new one; otherwise spacing would pile up.
        if (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        // A single image gets no spacing decoration.
        if (size != 1)
            recyclerView.addItemDecoration(com.bralerix.youth.utils.SpaceItemDecoration.builder().setSpace(DensityUtil.dp2px(5)).build());
        // A new ImageGridAdapter is built on every bind; its click callback opens the viewer over
        // the same list and grid.
        ImageGridAdapter imageAdapter = new ImageGridAdapter(getContext(), list, dataPos,
                (position, view, mpos) ->
                        openImageViewer(list, recyclerView, position, view, mpos));
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Every element of list must be an ImageInfoModel. A file type of 1 sets the ViewerImageInfo flag,
     * and mpos is the clicked image that supplies the opening thumbnail.
     */
    private void openImageViewer(List list, RecyclerView recyclerView, int position, View view, ImageInfoModel mpos) {

        // Builds one viewer entry per model, keeping list order so the start position chosen by
        // the click matches.
        List<ViewerImageInfo> viewerList = new ArrayList<>();
        for (Object o : list) {
            ImageInfoModel item = (ImageInfoModel) o;
            viewerList.add(new ViewerImageInfo(item.getThumbnailImg(), item.getUrl(),
                    item.getFileType() == 1));
        }
        // The browser gets the raw model list plus the config; its send button passes the chosen
        // file's absolute path to RouterManager.startNewShareGlobalActivity.
        ImageBrowser.open(getContext(), list, new ImageBrowser.Config.Builder()
                        .setShowIndicator(true)
                        .setPosition(position)//指定初始位置
                        .setRecyclerView(recyclerView)  //指定recyclerview
                        .setImages(viewerList)
                        .setThumbnail(mpos.getThumbnailImg())
                        .build()

                , new com.base.imgbrowser_lib.browser.ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(getContext(), file.getAbsolutePath(), true); } });
    }

    /**
     * Truncation replaces the model's list with a subList view of its first three entries, so
     * later removals in toggleEmoji change that view.
     */
    private void bindEmojis(BaseViewHolder helper, SquareDynamicModel item) {
        // emojiList最多只保留前三个
        if (!CollectionUtils.isEmpty(item.emojiList) && item.emojiList.size() > 3) {
            item.emojiList = item.emojiList.subList(0, 3);
        }

        int size = CollectionUtils.isEmpty(item.emojiList) ? 0 : item.emojiList.size();
        MoodEmojiView emojiView1 = helper.getView(R.id.emojiView1);
        MoodEmojiView emojiView2 = helper.getView(R.id.emojiView2);
        MoodEmojiView emojiView3 = helper.getView(R.id.emojiView3);
        FrameLayout addEmoji = helper.getView(R.id.addEmoji);
        // Slots fill from the right: three emojis use views 1 to 3, two use views 2 and 3, one
        // uses view 3 only. Each view's listener is set again so it points at the right list
        // index, e.g. with two emojis view 2 toggles index 0.
        if (size > 2) {
            emojiView1.setVisibility(View.VISIBLE);
            emojiView2.setVisibility(View.VISIBLE);
            emojiView3.setVisibility(View.VISIBLE);

            emojiView1.bind(item.emojiList.get(0));
            emojiView2.bind(item.emojiList.get(1));
            emojiView3.bind(item.emojiList.get(2));

            emojiView1.setOnClickListener(view -> {
                onFirstEmojiClickFull(helper, item, view);
            });

            emojiView2.setOnClickListener(view -> {
                onSecondEmojiClickFull(helper, item, view);
            });

            emojiView3.setOnClickListener(view -> {
                onThirdEmojiClickFull(helper, item, view);
            });
        } else if (size > 1) {
            emojiView1.setVisibility(View.GONE);
            emojiView2.setVisibility(View.VISIBLE);
            emojiView3.setVisibility(View.VISIBLE);
            emojiView2.bind(item.emojiList.get(0));
            emojiView3.bind(item.emojiList.get(1));

            emojiView2.setOnClickListener(view -> {
                onFirstEmojiClickPair(helper, item, view);
            });

            emojiView3.setOnClickListener(view -> {
                onSecondEmojiClickPair(helper, item, view);
            });
        } else if (size > 0) {
            emojiView1.setVisibility(View.GONE);
            emojiView2.setVisibility(View.GONE);
            emojiView3.setVisibility(View.VISIBLE);
            emojiView3.bind(item.emojiList.get(0));

            emojiView3.setOnClickListener(view -> {
                onFirstEmojiClickSingle(helper, item, view);
            });
        } else {
            emojiView1.setVisibility(View.GONE);
            emojiView2.setVisibility(View.GONE);
            emojiView3.setVisibility(View.GONE);
        }

        // The add button is wired on every bind, whatever the number of emojis.
        addEmoji.setOnClickListener(view -> {
            onAddEmojiClick(item, view);
        });
    }

    /**
     * These handlers read the emoji by index when tapped, not when bound, so they act on the list
     * as it is at that moment.
     */
    private void onFirstEmojiClickFull(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(0));
    }

    private void onSecondEmojiClickFull(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(1));
    }

    private void onThirdEmojiClickFull(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(2));
    }

    private void onFirstEmojiClickPair(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(0));
    }

    private void onSecondEmojiClickPair(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(1));
    }

    private void onFirstEmojiClickSingle(BaseViewHolder helper, SquareDynamicModel item, View view) {
        toggleEmoji(helper, item, item.emojiList.get(0));
    }

    /**
     * Subject to the same listener and fast-click checks as toggleEmoji, and blocked once three
     * emojis are liked. It reports the sentinel id and changes no local state, so the list's new
     * state must come from elsewhere.
     */
    private void onAddEmojiClick(SquareDynamicModel item, View view) {
        if (emojiListener == null || ClickGuard.isFastClick()) return;
        if (item.emojiLikeCount >= 3) {
            ToastUtils.show("最多只能添加3个emoji表情");
            return;
        }
        emojiListener.onEmojiClick(item.dynamicId, addEmojiModel.getEmojiId(), addEmojiModel.isLiked());
    }


    /**
     * The cap applies only to adding: with emojiLikeCount at 3, tapping an unliked emoji shows the
     * toast, while tapping a liked one still removes it.
     */
    private void toggleEmoji(BaseViewHolder helper, SquareDynamicModel item, MoodEmojiModel model) {
        if (emojiListener == null || ClickGuard.isFastClick()) return;

        if (!model.isLiked() && item.emojiLikeCount >= 3) {
            ToastUtils.show("最多只能添加3个emoji表情");
            return;
        }

        // The listener gets the liked state from before the toggle.
        emojiListener.onEmojiClick(item.dynamicId, model.getEmojiId(), model.isLiked());
        // The sentinel id -1 is reported but never changed locally.
        if (model.getEmojiId() == -1) return;

        if (model.isLiked()) {
            item.emojiLikeCount--;
            model.setLiked(false);
            // The count never drops below zero: 0 stays 0, 2 becomes 1.
            model.setCount(model.getCount() == 0 ? model.getCount() : model.getCount() - 1);
            // An emoji whose count reaches zero leaves the list unless its id is 0.
            if (model.getEmojiId() != 0 && model.getCount() == 0) {
                item.emojiList.remove(model);
            }
        } else {
            item.emojiLikeCount++;
            model.setLiked(true);
            model.setCount(model.getCount() + 1);
        }
        // Rebinds only the emoji row on this holder directly, without a notify call.
        bindEmojis(helper, item);
    }

    /**
     * dataIndex is a data index, not an adapter position; one at or past the data size shows a
     * failure toast instead of opening the page.
     */
    public void openPersonalCenter(int dataIndex) {
        if (dataIndex >= getData().size()) {
            ToastUtils.show("操作失败");
            return;
        }
        SquareDynamicModel item = getData().get(dataIndex);
        PersonalCenterActivity.startWithGroup(getContext(), item.userId, sourcePage, getAnalyticType());
    }

    /**
     * Stopping first lets the playing index still refer to the old data before the list is
     * replaced.
     */
    @Override
    public void setNewData(@Nullable List<SquareDynamicModel> data) {
        stopPlayingAudio();
        playingPosition = -1;
        super.setNewData(data);
    }

    /**
     * Turns the stored adapter position into a data index and writes it back into the field; for
     * example with one header, 4 becomes 3. The matching item's voice is marked stopped and only
     * its audio views are refreshed.
     */
    public void stopPlayingAudio() {
        playingPosition = playingPosition - getHeaderLayoutCount();
        if (playingPosition < 0) return;
        if (playingPosition < getItemCount()) {
            SquareDynamicModel item = getItemOrNull(playingPosition);
            if (item == null || item.voice == null) return;
            item.voice.isPlaying = false;
            refreshItem(playingPosition, 1);
        }
    }

    /**
     * listPos is a data index and gets the header count added; pos is the payload, 1 for audio and
     * 2 for emojis, as dispatched in onBindViewHolder.
     */
    public void refreshItem(int listPos, int pos) {
        notifyItemChanged(listPos + getHeaderLayoutCount(), pos);
    }

    /**
     * Until this is called, emoji taps and the add button do nothing.
     */
    public void setEmojiListener(EmojiClickListener emojiListener) {
        this.emojiListener = emojiListener;
    }

    // emoji表情点击回调
    public interface EmojiClickListener {
        /**
         * emojiId is -1 for the add button; isLiked is the state before the tap, so true means the
         * user is removing the reaction.
         */
        void onEmojiClick(long dynamicId, int emojiId, boolean isLiked);
    }

}
