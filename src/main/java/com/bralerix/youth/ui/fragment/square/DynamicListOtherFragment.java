/*
 * Shows a paged feed of posts for either a label or a group, chosen by which argument key the
 * factory method stored. parseArguments turns that key into listType, which then picks the title,
 * the analytics page name, the header (a label detail header or a group video strip) and which
 * view model request fetches posts. initView builds the adapter, adds the label header, registers
 * the LiveData observers and asks for the first page, then wires listeners and the group video
 * header. Paging runs on the lastId cursor: zero means a first page or refresh, and
 * onDynamicListLoaded uses it to choose between replacing and appending rows before storing the
 * server's next cursor. The @Subscribe methods patch or remove rows when posts change elsewhere,
 * and voice playback goes through the shared AudioPlayer singleton.
 */
package com.bralerix.youth.ui.fragment.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.refresh.MaterialFooter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.NetworkUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.DynamicInfoUpdateEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicListModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.LabelDetailModel;
import com.bralerix.youth.model.square.MoodEmojiModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.VoiceInfoModel;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.ui.activity.clockin.OthersClockListActivity;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.activity.square.DynamicDetailActivity;
import com.bralerix.youth.ui.activity.square.LinkBrowserActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.adatper.DynamicFriendVideoAdapter;
import com.bralerix.youth.ui.adatper.SquareNewInfoAdapter;
import com.bralerix.youth.ui.adatper.LabelTagAdapter;
import com.bralerix.youth.ui.dialogfragment.MoodEmojiPanelDialog;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.EditTextUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   :标签/成员圈列表fragment
 * </pre>
 */
public class DynamicListOtherFragment extends BaseFragment {

    /**
     * Reassigned in initViewModels; every list, detail, follow and not-like request goes through
     * it.
     */
    private DynamicViewModel dynamicViewModel;
    private SquareNewInfoAdapter adapter;
    private String label, groupId, groupTip;
    private DynamicNewViewModel groupVideoViewModel;
    /**
     * Paging cursor: 0 asks for the first page, and after each successful load it holds the value
     * the server returned for the next page.
     */
    private long lastId;

    private View labelHeaderView, groupHeaderView;
    private RelativeLayout joinGroupLayout;
    private TextView studyTipView;
    private ImageView labelHeadImage, startHeadImage;
    private TextView dynamicCountView, startUserView, peopleCountView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    @BindView(R.id.tvJoinBtn)
    TextView tvJoinBtn;
    @BindView(R.id.tv_nav_center)
    TextView tv_nav_center;
    @BindView(R.id.tv_nav_right)
    SuperTextView tv_nav_right;

    private LinearLayout relationLabelLayout;
    private RecyclerView labelListView;
    private SuperTextView followButton;
    private LabelTagAdapter labelTagAdapter;
    private DynamicFriendVideoAdapter videoAdapter;
    /**
     * Set only in parseArguments to TYPE_EXTRA_1 for a label or TYPE_EXTRA_2 for a group; it stays
     * 0 if neither argument key is present.
     */
    private int listType;
    /**
     * Mirrors the server's follow state for the label, so onFollowClick knows whether to send
     * follow or unfollow.
     */
    private boolean isFollowed;
    private EmojiViewModel emojiViewModel;

    /**
     * Page size sent with each request; a page shorter than this is taken as the last one.
     */
    private int pageSize = 10;

    public static DynamicListOtherFragment newLabelInstance(String label) {
        DynamicListOtherFragment fragment = new DynamicListOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("label", label);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DynamicListOtherFragment newGroupInstance(String groupId) {
        DynamicListOtherFragment fragment = new DynamicListOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        if (arguments.containsKey("label")) {
            label = arguments.getString("label");
            // If both keys were present, the group branch below runs second and its listType wins;
            // each factory method stores only one key.
            listType = SquareDynamicListFragment.TYPE_EXTRA_1;
        }
        if (arguments.containsKey("groupId")) {
            groupId = arguments.getString("groupId");
            listType = SquareDynamicListFragment.TYPE_EXTRA_2;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_dynamic_list;
    }

    @Override
    protected void initTitleBar() {
        // Label mode shows the label with a leading '#'; group mode shows a fixed title.
        if (!TextUtils.isEmpty(label)) {
            tv_nav_center.setText("#" + label);
        } else if (!TextUtils.isEmpty(groupId)) {
            tv_nav_center.setText("小组成员圈");
        }
    }

    private void initViewModels() {
        dynamicViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        // The page name started here is ended in onDestroy under the same listType check.
        if (listType == SquareDynamicListFragment.TYPE_EXTRA_1) {
            AnalyticsAgent.onPageStart("tag_details");
            dynamicViewModel.getLabelDetailData().observe(this, this::bindLabelDetail);
        } else if (listType == SquareDynamicListFragment.TYPE_EXTRA_2) {
            AnalyticsAgent.onPageStart("group_details");
            dynamicViewModel.getGroupDetailData().observe(this, this::bindLabelDetail);
        }

        // The group video strip has its own view model; its observer is registered in both modes,
        // but only group mode requests videos.
        groupVideoViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        groupVideoViewModel.getVideoListData().observe(this, this::showVideoList);
        dynamicViewModel.getDynamicListData().observe(this, this::onDynamicListLoaded);
        dynamicViewModel.getEmojiAddResult().observe(this, DynamicListOtherFragment::handleEmojiAddResult);
        dynamicViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        dynamicViewModel.getFollowData().observe(this, f -> onFollowSuccess(f));
        dynamicViewModel.getUnfollowData().observe(this, f -> onUnfollowSuccess(f));

        // The null check means the emoji observers are registered on the first run only.
        if (emojiViewModel == null) {
            emojiViewModel = LViewModelProviders.of(this, EmojiViewModel.class);
            emojiViewModel.getEmojiRemoveResult().observe(this, f -> handleEmojiCancelResult(f));
            emojiViewModel.getEmojiAddResult().observe(this, g -> handleEmojiAddResult(g));
        }
    }

    /**
     * Updates the button from the confirmed result instead of optimistically on click, then
     * notifies other screens through EventBusHelper.
     */
    private void onFollowSuccess(BaseNullModel model) {
        ToastUtils.show("关注成功");
        updateFollowButton(true);
        EventBusHelper.notifyFollowChanged();

    }

    private void onUnfollowSuccess(BaseNullModel model) {
        ToastUtils.show("取消关注成功");
        updateFollowButton(false);
        EventBusHelper.notifyFollowChanged();

    }

    private void showVideoList(List<DyFriendVideoModel> list) {
        // An empty or null list hides the whole group header rather than leaving an empty strip;
        // the videos are only requested after that header is inflated.
        if (CollectionUtils.isEmpty(list)) {
            groupHeaderView.setVisibility(View.GONE);
            return;
        }
        videoAdapter.setNewData(list);
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(rvList);
        // In group mode the adapter also receives the groupId.
        if (listType == SquareDynamicListFragment.TYPE_EXTRA_2) {
            adapter = new SquareNewInfoAdapter(listType, groupId);
        } else {

            adapter = new SquareNewInfoAdapter(listType);
        }
        rvList.setAdapter(adapter);
        // The label header must exist before the observers are registered in loadInitialData,
        // because bindLabelDetail writes into its views.
        initLabelHeader();
        loadInitialData();
        // When offline, the network-error empty view with a retry action is shown at once instead
        // of waiting for a failed response.
        if (!NetworkUtils.isNetworkConnected(context)) {
            updateEmptyView(true);
        }
        bindListeners();
        // Runs after loadInitialData because it calls groupVideoViewModel, which initViewModels
        // creates.
        initGroupVideoHeader();
    }

    private void initGroupVideoHeader() {
        if (listType != SquareDynamicListFragment.TYPE_EXTRA_2) return;
        groupHeaderView = LayoutInflater.from(context).inflate(R.layout.header_group_circle_video, null, false);
        RecyclerView videoRv = groupHeaderView.findViewById(R.id.rvVideo);
        RecyclerUtils.initLinear(videoRv, 0);
        videoAdapter = new DynamicFriendVideoAdapter();
        videoRv.setAdapter(videoAdapter);
        adapter.addHeaderView(groupHeaderView);
        groupVideoViewModel.requestGroupVideos(groupId);
        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Ignores clicks whose position lies past the video data, so get(position) below
                // cannot go out of range.
                if (position >= videoAdapter.getData().size()) {
                    return;
                }
                AnalyticsAgent.onEvent("group_video");
                DyFriendVideoModel dyFriendVideoModel = videoAdapter.getData().get(position);
                // Marks the video as read locally and redraws only that cell before opening the
                // detail screen with the video's post ids.
                dyFriendVideoModel.setRead(true);
                videoAdapter.notifyItemChanged(position);
                DynamicDetailActivity.startWithIds(context, dyFriendVideoModel.getDynamicList());
            }
        });
    }


    private void loadInitialData() {
        initViewModels();
        // false makes this a first-page request, so in label mode the label detail is fetched as
        // well.
        requestDynamicList(false);
    }

    private void updateFollowButton(boolean isFollowed) {
        // Followed uses an outlined style with a 1dp stroke on white; not followed uses a solid
        // fill with stroke width 0, which hides the stroke color left over from the followed
        // style.
        this.isFollowed = isFollowed;
        if (this.isFollowed) {
            followButton.setText("已关注");
            followButton.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
            followButton.setStrokeColor(ColorUtils.getColor(R.color.color_39BBFF));
            followButton.setStrokeWidth((float) com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(1.0F));
            followButton.setSolid(ColorUtils.getColor(R.color.white));
        } else {
            followButton.setText("关注");
            followButton.setTextColor(ColorUtils.getColor(R.color.white));
            followButton.setStrokeWidth(0.0F);
            followButton.setSolid(ColorUtils.getColor(R.color.color_39BBFF));
        }
    }

    private void bindListeners() {

        // Child views inside a row (avatar, menu, comment, voice, link, picture) route to
        // onItemChildClick; a tap elsewhere on the row opens the detail.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> onItemChildClick(baseQuickAdapter, view, position));
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onItemClick2(baseQuickAdapter, view, position));
        final MaterialFooter footer = new MaterialFooter(context);
        footer.setRetryClick(view -> onRetryClick(view));
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestDynamicList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the cursor makes onDynamicListLoaded replace the list instead of
                // appending to it.
                lastId = 0;
                requestDynamicList(false);
            }
        });
        // The adapter passes position -1 to ask for the full emoji panel; any other value is
        // forwarded as the emoji argument, the same slot onEmojiLiked fills with an emoji id.
        adapter.setEmojiListener((dynamicId, position, like) -> onEmojiPanelAction(dynamicId, position, like));
    }

    private void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // getItemOrNull gives null for a position with no item, so stale or out-of-range clicks
        // return here.
        SquareDynamicModel model = (SquareDynamicModel) baseQuickAdapter.getItemOrNull(position);
        if (model == null) {
            return;
        }
        if (view.getId() == R.id.ivHeader) {
            adapter.openPersonalCenter(position);
        } else if (view.getId() == R.id.ivMore) {
            showMoreMenu(model, position);
        } else if (view.getId() == R.id.llComment) {
            DynamicDetailActivity.startWithModel(context, model);
        } else if (view.getId() == R.id.llAudioParent) {
            // Stops any voice the adapter is playing before the check below.
            adapter.stopPlayingAudio();
            // a second click on the voice that is playing stops it
            if (AudioPlayer.getInstance().isPlaying(model.voice.url)) {
                AudioPlayer.getInstance().stop();
                return;
            }
            // The singleton keeps a single callback, so each new play replaces the previous
            // listener; the callback captures this row's model, view and position.
            AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                @Override
                public void onStart() {
                    LogUtils.log("onStart");
                    model.voice.isPlaying = true;
                    updateVoicePlayState(view, model.voice);
                    // The play is reported to the server only once playback has actually started.
                    dynamicViewModel.reportAudioPlay(model.dynamicId);
                }

                @Override
                public void onStop() {
                    model.voice.isPlaying = false;
                    updateVoicePlayState(view, model.voice);
                }

                @Override
                public void onProgress(int progress) {
                    // Shows the time left: a 30 second clip with progress 12 shows 18, and the row
                    // is redrawn with flag 1.
                    model.voice.curDuration = model.voice.duration - progress;
                    adapter.refreshItem(position, 1);

                }
            }).play(model.voice.url);
        } else if (view.getId() == R.id.rlLink) {
            if (model.link == null) {
                return;
            }
            LinkBrowserActivity.start(context, model.link);
        } else if (view.getId() == R.id.ivSinglePic ) {
            if (CollectionUtils.isEmpty(model.imageList)) {
                return;
            }
            // Opens the picture list at index 0; sending an image from the browser passes its file
            // path to the share screen.
            com.base.imgbrowser_lib.browser.ImageBrowser.open(context, model.imageList, 0, new com.base.imgbrowser_lib.browser.ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true); } });
        }
    }

    private void onItemClick2(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Ignores rapid repeat taps so the detail screen is not opened twice.
        if (ClickGuard.isFastClick()) {
            return;
        }
        SquareDynamicModel model = (SquareDynamicModel) baseQuickAdapter.getItemOrNull(position);
        if (model != null) {
            DynamicDetailActivity.startWithModel(context, model);
        }
    }

    private void onRetryClick(View view) {
        // A failed load leaves the footer in no-more-data mode, so the flag is cleared before
        // loading more again.
        refreshLayout.setNoMoreData(false);
        refreshLayout.autoLoadMore();
    }

    private void onEmojiPanelAction(long dynamicId, int position, boolean like) {
        if (position == -1) {
            // Position -1 opens the picker dialog; a chosen emoji comes back through onEmojiLiked.
            MoodEmojiPanelDialog dialog = MoodEmojiPanelDialog.newInstance(dynamicId);
            dialog.show(getChildFragmentManager());
            dialog.setListener((dynId, emoji) -> onEmojiLiked(dynId, emoji));
        } else {
            if (emojiViewModel == null) return;
            // like tells whether the user already chose this emoji, so the tap toggles it off or
            // on.
            if (like) emojiViewModel.cancelEmoji(dynamicId, position);
            else emojiViewModel.addEmoji(dynamicId, position);
        }
    }

    private void onEmojiLiked(long dynamicId, MoodEmojiModel emojiModel) {
        //更新UI，emoji列表和总点赞数
        List<SquareDynamicModel> data = adapter.getData();
        // Updates the matching post locally first so the change shows at once, then sends the
        // request at the end.
        for (int i = 0; i < data.size(); i++) {
            SquareDynamicModel temp = data.get(i);
            if (dynamicId == temp.dynamicId) {
                boolean existed = false;
                for (MoodEmojiModel model : temp.emojiList) {
                    if (model.getEmojiId() == emojiModel.getEmojiId()) {
                        // Choosing an emoji already liked leaves its count alone; otherwise its
                        // count rises by 1, for example 4 becomes 5.
                        if (!model.isLiked()) {
                            model.setLiked(true);
                            model.setCount(model.getCount() + 1);
                        }
                        existed = true;
                        break;
                    }
                }
                // A new emoji raises the post's total and is inserted at index 1, which needs
                // emojiList to already hold at least one entry.
                if (!existed) {
                    temp.emojiLikeCount++;
                    temp.emojiList.add(1, emojiModel);
                }
                // Redraws only the matching row with flag 2, then stops at the first post with
                // that id.
                adapter.refreshItem(i, 2);
                break;
            }
        }
        // The request is sent even when no loaded post has this id or the emoji was already liked.
        emojiViewModel.addEmoji(dynamicId, emojiModel.getEmojiId());
    }

    private void initLabelHeader() {
        // Only label mode has this header, and the second check keeps it from being inflated and
        // added twice.
        if (listType != SquareDynamicListFragment.TYPE_EXTRA_1) return;
        if (labelHeaderView != null) return;
        labelHeaderView = LayoutInflater.from(context).inflate(R.layout.header_dynamic_by_label, null);
        joinGroupLayout = labelHeaderView.findViewById(R.id.rlJoinGroup);
        studyTipView = labelHeaderView.findViewById(R.id.tvStudyTip);
        labelHeadImage = labelHeaderView.findViewById(R.id.ivLabelHead);
        startHeadImage = labelHeaderView.findViewById(R.id.ivStartHead);
        dynamicCountView = labelHeaderView.findViewById(R.id.tvDynamicCount);
        startUserView = labelHeaderView.findViewById(R.id.tvStartUser);
        peopleCountView = labelHeaderView.findViewById(R.id.tvPeopleCount);
        relationLabelLayout = labelHeaderView.findViewById(R.id.llRelationLabel);
        labelListView = labelHeaderView.findViewById(R.id.rvLabelList);
        followButton = labelHeaderView.findViewById(R.id.stvFollow);
        // The follow button lives in the header, so its listener is set here rather than through
        // @OnClick.
        followButton.setOnClickListener(view -> onFollowClick(view));
        RecyclerUtils.initLinear(labelListView, 0);
        labelTagAdapter = new LabelTagAdapter();
        labelListView.setAdapter(labelTagAdapter);
        adapter.addHeaderView(labelHeaderView);
    }

    private void onFollowClick(View view) {
        // Picks the request from the last known state; the button changes only when the follow or
        // unfollow result arrives.
        if (isFollowed) {
            dynamicViewModel.unfollowLabel(label);
        } else {
            dynamicViewModel.followLabel(label);
        }
    }

    private void updateVoicePlayState(View container, VoiceInfoModel model) {
        // Looks up the animation and time text inside the clicked voice view, so only that row
        // changes.
        LottieAnimationView imageView = container.findViewById(R.id.lavAudio);
        TextView tvAudio = container.findViewById(R.id.tvAudioTime);
        if (imageView != null) {
            if (model.isPlaying) {
                imageView.playAnimation();
            } else {
                // On stop the full length is shown again, for example 30 as 30", and the animation
                // rewinds to frame 0.
                tvAudio.setText(String.format("%d\"", model.duration));
                imageView.setFrame(0);
                imageView.pauseAnimation();
            }
        }
    }

    //处理标签详情
    private void bindLabelDetail(LabelDetailModel model) {
        // A null detail leaves the header unchanged; this observer is also registered for group
        // detail data.
        if (model != null) {
            ImageLoader.loadRoundImage(labelHeadImage, model.getImage(), com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(5.0F));
            ImageLoader.loadAvatar(startHeadImage, model.getHeadImg(), model.getGender());
            startUserView.setText(model.getNickName());
            dynamicCountView.setText(model.getDynamicCountStr());
            peopleCountView.setText(model.getJoinCountStr());
            // The related-label row shows only when the detail carries labels.
            if (CollectionUtils.isEmpty(model.getLabelList())) {
                relationLabelLayout.setVisibility(View.GONE);
            } else {
                relationLabelLayout.setVisibility(View.VISIBLE);
                labelTagAdapter.setLabelList(model.getLabelList());
            }
            updateFollowButton(model.isFollow());
            tvJoinBtn.setVisibility(View.VISIBLE);
            //处理打卡
            if (model.getType() == 1) {
                tvJoinBtn.setText("打卡");
                tvJoinBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.square_icon_clockin_white, 0, 0, 0);
            } else {
                tvJoinBtn.setText("参与");
                tvJoinBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.square_icon_tag_white, 0, 0, 0);
            }
            // The right button with the clock-in user count is shown only for a count above 0 and
            // is never hidden again here.
            if (model.getClockUserCount() > 0) {
                tv_nav_right.setVisibility(View.VISIBLE);
                tv_nav_right.setText(ColorUtils.getString(R.string.x_people, model.getClockUserCount()));
            }
            if (!TextUtils.isEmpty(model.getGroupTip())) {
                // Kept so the right button's clock-list screen can receive the tip; the tip row
                // stays hidden when the tip is empty.
                groupTip = model.getGroupTip();
                joinGroupLayout.setVisibility(View.VISIBLE);
                studyTipView.setText(model.getGroupTip());
                joinGroupLayout.setOnClickListener(view -> onGroupTipClick(view));
            }
        }
    }

    private void onGroupTipClick(View view) {

        // Opens the team-finding screen at tab index 3.
        FindTeamActivity.startAtPosition(context, 3);
    }

    private void requestDynamicList(boolean isLoadMore) {
        // Returns until initViewModels has created the view model.
        if (dynamicViewModel == null) return;
        if (listType == SquareDynamicListFragment.TYPE_EXTRA_1) {
            // The label detail is refetched on the first page and refresh, not on each load more.
            if (!isLoadMore) {
                dynamicViewModel.requestLabelDetail(label);
            }
            dynamicViewModel.requestLabelDynamics(label, lastId, pageSize);
        } else if (listType == SquareDynamicListFragment.TYPE_EXTRA_2) {
            dynamicViewModel.requestGroupDynamics(groupId, lastId, pageSize);
        }
    }

    private void showMoreMenu(SquareDynamicModel model, int position) {
        ActionSheet.Builder dialogBuilder = new ActionSheet.Builder();
        // Friends get a private-chat entry; everyone else gets a not-interested entry.
        if (model.isFriend()) {
            dialogBuilder.addItem(getString(R.string.private_chat), view -> openPrivateChat(model, view));
        } else {
            dialogBuilder.addItem(getString(R.string.not_like), view -> dislikeDynamic(model, position, view));
        }
        dialogBuilder.build().show(getFragmentManager());
    }

    private void openPrivateChat(SquareDynamicModel model, View view) {
        P2PMessageActivity.startFriendChat(context, model.userId);
    }

    private void dislikeDynamic(SquareDynamicModel model, int position, View view) {
        // Passes the row position along with the post id to the view model.
        dynamicViewModel.submitNotLike(model.dynamicId, position);
    }

    //处理普通列表数据
    private void onDynamicListLoaded(DynamicListModel resultModel) {
        // lastId is still 0 only when this response answers a first-page or refresh request, so
        // that is when the pull-to-refresh spinner stops.
        if (lastId == 0) {
            refreshLayout.finishRefresh();
        }
        if (resultModel.isSuccess()) {
            DynamicListModel model = resultModel;
            if (model != null) {
                List<SquareDynamicModel> list = model.getDynamicList();
                if (list != null) {
                    // Clears footers, the empty view included, before the new rows arrive.
                    adapter.removeAllFooterView();
                    // Example with pageSize 10: a first page of 10 rows and cursor 57 replaces the
                    // data and keeps load more on; a next page of 4 rows is appended, updates the
                    // cursor and turns load more off.
                    if (lastId == 0) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    lastId = model.getLastId();
                    //低于pageSize就隐藏
                    refreshLayout.setEnableLoadMore(list.size() < pageSize ? false : true);
                } else {
                    //没有返回则直接隐藏加载更多
                    refreshLayout.setEnableLoadMore(false);
                }
                // lastId already holds the server's value here, so this branch runs whenever the
                // server returned a nonzero cursor, first page included.
                if (lastId != 0) {
                    refreshLayout.finishLoadMore();
                    if (!CollectionUtils.isEmpty(adapter.getData())) {
                        // A null or short page after data is shown puts up the no-more footer,
                        // after removing any other footer first.
                        if (list == null || list.size() < pageSize) {
                            //先移除
                            if (adapter.getFooterLayoutCount() > 0) {
                                adapter.removeAllFooterView();
                            }
                            adapter.showNoMoreFooter();
                        }
                    }
                }
                // Adds or removes the empty-state footer to match whether any rows are loaded.
                updateEmptyView(false);
            }
        } else {
            //加载失败
            if (lastId != 0) {
                // On a failed load-more the footer stops after 300 ms, marked as failed with no
                // more data; the retry click clears that state.
                refreshLayout.finishLoadMore(300, false, true);
            }
        }
    }

    private void updateEmptyView(boolean showRefresh) {
        // emptyView comes from BaseFragment and sits in the adapter's footer slot, so it is added
        // only when no footer is present.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            if (showRefresh) {
                // showRefresh picks the network-error style with a retry action; otherwise a plain
                // empty message is shown.
                emptyView.showNetError(170);
                emptyView.setOnRefreshListener(() -> onRefreshEmpty());
            } else {
                emptyView.showEmptyText(R.drawable.empty_img_page, "这里的空间静悄悄的", 130);
            }
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            adapter.removeFooterView(emptyView);
        }
    }

    private void onRefreshEmpty() {
        // Retrying from the empty view reloads from the current cursor as a first-page request.
        requestDynamicList(false);
    }

    //移除数据位置
    public void removeItem(int position) {
        // Positions not below the adapter's item count are ignored.
        if (adapter != null && adapter.getItemCount() > position) {
            adapter.remove(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        if (adapter == null || CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            SquareDynamicModel data = adapter.getData().get(i);
            if (data != null && data.dynamicId == event.dynamicId) {
                adapter.remove(i);
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicUpdateEvent(DynamicInfoUpdateEvent event) {
        if (adapter == null || CollectionUtils.isEmpty(adapter.getData())) {
            return;
        }
        for (int i = 0; i < adapter.getData().size(); i++) {
            SquareDynamicModel data = adapter.getData().get(i);
            if (data != null && data.dynamicId == event.id) {
                // Type 1 carries a new comment count and type 2 a new like count with the liked
                // flag; other types change nothing but still end the search.
                if (event.type == 1) {
                    //更新评论数量
                    data.commentCnt = event.count;
                    // Adapter positions include the header views, so the data index is shifted by
                    // the header count.
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                } else if (event.type == 2) {
                    //更新点赞数量
                    data.likeCnt = event.count;
                    data.praised = event.isDone;
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                }
                break;
            }
        }
    }


    @OnClick({R.id.tvJoinBtn, R.id.tv_nav_right, R.id.iv_nav_left})
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvJoinBtn) {
            // Opens the publish screen with the current label, which is null in group mode.
            MoodPublishActivity.start(context, label);
        } else if (view.getId() == R.id.tv_nav_right) {
            // A missing group tip is passed as an empty string.
            OthersClockListActivity.start(context, label, groupTip == null ? "" : groupTip);
        } else if (view.getId() == R.id.iv_nav_left) {
            activity.finish();
        }
    }

    private static void handleEmojiAddResult(EmojiAddResultModel m) {

    }

    private static void handleEmojiCancelResult(EmojiAddResultModel m) {

    }

    @Override
    protected boolean needsLazyLoad() {
        // Asks BaseFragment to load lazily.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the analytics page started in initViewModels for the same listType.
        if (listType == SquareDynamicListFragment.TYPE_EXTRA_1) {
            AnalyticsAgent.onPageEnd("tag_details");
        } else if (listType == SquareDynamicListFragment.TYPE_EXTRA_2) {
            AnalyticsAgent.onPageEnd("group_details");
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops voice playback whenever the fragment goes out of view.
        AudioPlayer.getInstance().stop();
    }
}
