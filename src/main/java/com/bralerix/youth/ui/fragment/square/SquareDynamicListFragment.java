/*
 * Shows a pull-to-refresh, paged list of posts whose source depends on the "requestCode" argument.
 * The feed (TYPE_FEED, split further by feedType and ageGroup) loads through DynamicViewModel
 * using the lastId cursor, and the liked and commented lists load through InteractViewModel using
 * pageIndex. initView builds the RecyclerView, then initDataSources subscribes LiveData observers
 * and issues the first load; results reach onDynamicListLoaded or onListLoaded, which replace or
 * append adapter data and set load-more and footers. A header built lazily by the first setLabels
 * call holds label chips, a tabbed top pager and a friend video strip. EventBus subscribers, a
 * contact observer and the detail-screen result patch rows in place.
 */
package com.bralerix.youth.ui.fragment.square;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.infrastructure.utils.activityresult.ActivityResultHelper;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.refresh.MaterialFooter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.NetworkUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.router.RouterManager;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.bralerix.youth.viewmodel.square.InteractViewModel;
import com.bralerix.youth.event.AgeMenuEvent;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.DynamicInfoUpdateEvent;
import com.bralerix.youth.event.LabelFollowEvent;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.DynamicListModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.square.MoodEmojiModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.VoiceInfoModel;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.chat_setting.AddFriendActivity;
import com.bralerix.youth.ui.activity.square.DynamicDetailActivity;
import com.bralerix.youth.ui.activity.square.DynamicListActivity;
import com.bralerix.youth.ui.activity.square.LinkBrowserActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.adatper.DynamicFriendVideoAdapter;
import com.bralerix.youth.ui.adatper.SquareLabelAdapter2;
import com.bralerix.youth.ui.adatper.SquareNewInfoAdapter;
import com.bralerix.youth.ui.dialogfragment.MoodEmojiPanelDialog;
import com.bralerix.youth.ui.fragment.SquareFragment;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.utils.SpaceItemDecoration;
import com.bralerix.youth.weight.TabTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:广场 交友信息 列表
 */
public class SquareDynamicListFragment extends BaseFragment {
    /**
     * Values compared with listType, which holds the "requestCode" argument, to choose the data
     * source, the analytics event names and the empty-state text.
     */
    public static int TYPE_FEED = 1;
    public static int TYPE_LIKED = 2;
    public static int TYPE_COMMENTED = 3;

    public static int TYPE_EXTRA_1 = 4;
    public static int TYPE_EXTRA_2 = 5;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Page size sent with every request. A returned page shorter than this counts as the last page
     * and turns load-more off.
     */
    private int pageSize = 10;

    /**
     * Copied from the "requestCode" argument. The feed factory always stores TYPE_FEED here.
     */
    private int listType;
    /**
     * Page counter for the liked and commented lists. 0 makes the next result replace the list,
     * and any higher value makes it append. Feed paging uses lastId instead, and for the feed only
     * onRefresh writes this field.
     */
    private int pageIndex;
    /**
     * Feed sub-kind from the "type" argument. 2 selects friends' posts and the contact observer, 1
     * makes the header load the current user's dynamics, and 0, 1 and 2 each start their own
     * analytics event.
     */
    public int feedType;

    int flag = 0;

    private LinearLayoutManager layoutManager;
    private SquareNewInfoAdapter listAdapter;
    private DynamicFriendVideoAdapter videoAdapter;

    private DynamicViewModel dynamicViewModel;
    private InteractViewModel interactViewModel;
    private EmojiViewModel emojiViewModel;

    private DynamicNewViewModel newInfoViewModel;

    private SquareLabelAdapter2 labelAdapter;

    /**
     * Feed cursor. While it is 0, the next result is handled as a first page: it finishes the
     * refresh spinner, replaces the data and merges the parent's pending posts. Otherwise results
     * are appended. Each successful response sets it again.
     */
    private long lastId;

    /**
     * Age filter passed to both feed requests. It is an empty string when the argument is missing,
     * and an AgeMenuEvent replaces it.
     */
    private String ageGroup;

    /**
     * Feed factory. requestCode is fixed to TYPE_FEED, so type ends up in feedType and ageGroup
     * filters the feed.
     */
    public static SquareDynamicListFragment newInstance(int type, String ageGroup) {
        SquareDynamicListFragment fragment = new SquareDynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("ageGroup", ageGroup);
        args.putInt("requestCode", TYPE_FEED);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Factory for any list kind. It sets neither "type" nor "ageGroup", so feedType stays 0 and
     * parseArguments turns ageGroup into an empty string.
     */
    public static SquareDynamicListFragment newInstance(int requestCode) {
        SquareDynamicListFragment fragment = new SquareDynamicListFragment();
        Bundle args = new Bundle();
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_info_list;
    }

    @Override
    protected void parseArguments(Bundle arg) {
        // Only the feed factory puts "type", so fragments from the other factory keep feedType at
        // its default of 0.
        if (arg.containsKey("type")) {
            feedType = arg.getInt("type");
        }
        ageGroup = arg.getString("ageGroup", "");
        // Bundle.getInt returns 0 when the key is missing, and 0 matches none of the TYPE_
        // constants.
        listType = arg.getInt("requestCode");
    }

    @Override
    protected void initData() {

    }

    /**
     * Each view model is created once, guarded by its null check, and observed with this fragment
     * as owner, so repeat calls never add a second observer. Both label streams go to setLabels,
     * and top models can arrive from either DynamicViewModel or DynamicNewViewModel.
     * DynamicNewViewModel exists only for the feed, so refreshTopData does nothing for the other
     * kinds.
     */
    private void initViewModels() {
        if (dynamicViewModel == null) {
            dynamicViewModel = LViewModelProviders.of(this, DynamicViewModel.class);

            dynamicViewModel.getDynamicListData().observe(this, this::onDynamicListLoaded);
            dynamicViewModel.getEmojiLikeSuccess().observe(this, this::onEmojiLikeSuccess);
            dynamicViewModel.getEmojiLikeFailed().observe(this, this::onEmojiLikeFailed);
            dynamicViewModel.getTopModels().observe(this, this::setTopModels);
            dynamicViewModel.getLabels().observe(this, this::setLabels);
            dynamicViewModel.getLabelsByAge().observe(this, this::setLabels);
        }

        if (emojiViewModel == null) {
            emojiViewModel = LViewModelProviders.of(this, EmojiViewModel.class);
            emojiViewModel.getEmojiAddError().observe(this, SquareDynamicListFragment::onEmojiAddError);
            emojiViewModel.getEmojiAddResult().observe(this, SquareDynamicListFragment::onEmojiAddResult);
        }

        if (newInfoViewModel == null && listType == TYPE_FEED) {
            newInfoViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);

            newInfoViewModel.getTopModels().observe(this, this::setTopModels);
            newInfoViewModel.getFriendVideos().observe(this, this::showFriendVideos);
        }
    }

    /**
     * Subscribes the liked or commented observer before the shared view models, then fires the
     * first non-append load. It must run after listAdapter is created because every observer
     * writes to the adapter. interactViewModel stays null for the feed, and loadData touches it
     * only in the liked and commented branches.
     */
    private void initDataSources() {
        if (listType == TYPE_LIKED) {
            if (interactViewModel == null) {
                interactViewModel = LViewModelProviders.of(this, InteractViewModel.class);
                interactViewModel.getLikedList().observe(this, this::onListLoaded);
            }
        } else if (listType == TYPE_COMMENTED) {
            if (interactViewModel == null) {
                interactViewModel = LViewModelProviders.of(this, InteractViewModel.class);
                interactViewModel.getCommentedList().observe(this, this::onListLoaded);
            }
        }

        initViewModels();

        loadData(false);
    }

    @Override
    protected void initView() {
        RecyclerUtils.disableOverScroll(rvList);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        // Load-more starts disabled. onDynamicListLoaded and onListLoaded switch it on only when a
        // full page arrives.
        refreshLayout.setEnableLoadMore(false);

        // Created before initDataSources so that a LiveData value delivered right after observe
        // already has an adapter to fill.
        listAdapter = new SquareNewInfoAdapter(listType);

        // With no item animator, the frequent refreshItem calls made during audio playback redraw
        // rows in place instead of running change animations.
        disableItemAnimator();

        rvList.setAdapter(listAdapter);

        // The handler must exist before bindListeners attaches the feed scroll listener, which
        // posts message 99 to it.
        handler = new SquareDynamicListFragment.FragmentHandler(this);

        // Without a connection the network-error empty view is shown at once, but the first load
        // below is still attempted.
        if (!NetworkUtils.isNetworkConnected(context)) {
            updateEmptyView(true);
        }

        initDataSources();

        bindListeners();

        // 新动态好友监听
        registerContactObserver(true);

        // Each event started here is ended under the same conditions in onDestroy, so listType and
        // feedType must not change in between.
        if (listType == TYPE_LIKED) {
            AnalyticsAgent.onEventStart("posts_I_liked");
        } else if (listType == TYPE_COMMENTED) {
            AnalyticsAgent.onEventStart("posts_I_commented");
        } else if (listType == TYPE_FEED) {
            // 广场页面
            if (feedType == 1) {
                AnalyticsAgent.onEventStart("middle_post");
            } else if (feedType == 2) {
                AnalyticsAgent.onEventStart("first_post");
            } else if (feedType == 0) {
                AnalyticsAgent.onEventStart("third_post");
            }
        }
    }

    /**
     * Wires the item clicks, the footer retry and pull-to-refresh for every list kind, and the
     * scroll callbacks only for the feed.
     */
    private void bindListeners() {
        listAdapter.setOnItemChildClickListener(this::onItemChildClick);
        listAdapter.setOnItemClickListener(this::onItemClick3);
        listAdapter.setEmojiListener(this::onEmojiPanelAction);

        MaterialFooter footer = new MaterialFooter(context);
        footer.setRetryClick(this::onRetryClick);
        refreshLayout.setRefreshFooter(footer);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For the liked and commented lists, pageIndex is 1 just before loadData raises it
                // to request page 2. The feed never advances pageIndex, so for the feed this event
                // fires only if pageIndex was left at 1.
                if (pageIndex == 1) AnalyticsAgent.onEvent("browerNextPage");
                loadData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (getParentFragment() instanceof SquareFragment) {
                    ((SquareFragment) getParentFragment()).refreshShake();
                }

                // Resetting both cursors makes the next result replace the list: lastId 0 for the
                // feed, pageIndex 0 for the liked and commented lists. Audio is stopped so that
                // nothing keeps playing for a row about to be replaced.
                lastId = 0;
                pageIndex = 0;
                loadData(false);
                AudioPlayer.getInstance().stop();
            }
        });

        if (listType == TYPE_FEED) {
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // A negative dy reports false. Every other dy, zero included, reports true and
                    // sets hasScrolledUp, which stops setLabels from jumping back to the top.
                    if (scrollListener != null) {
                        // 上滑
                        if (dy < 0) {
                            scrollListener.onScrolled2(false);
                        }
                        // 下滑
                        else {
                            hasScrolledUp = true;
                            scrollListener.onScrolled2(true);
                        }
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Settling to idle schedules message 99 one second later, and FragmentHandler
                    // turns it into onScrolled2(true). Any drag or fling before then cancels it
                    // and calls onScrollIdle. Example: the list stops at t=0, and the listener
                    // gets onScrolled2(true) at t=1s unless a new drag starts first.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.sendEmptyMessageDelayed(99, 1000);
                    } else {
                        handler.removeMessages(99);
                        if (scrollListener != null) {
                            scrollListener.onScrollIdle();
                        }
                    }
                }
            });
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.log("点击", position);
        // position is used as an index into getData().
        SquareDynamicModel model = listAdapter.getData().get(position);
        if (model == null) {
            return;
        }

        // Delete and edit are handled before the uploading check, so they work on items of any
        // upload status. Delete removes the row only when the parent is a SquareFragment, after
        // telling the parent to mark that mood_uuid.
        if (view.getId() == R.id.tvDelete) {
            if (getParentFragment() instanceof SquareFragment) {
                ((SquareFragment) getParentFragment()).markUploadFailed(model.mood_uuid);
                listAdapter.remove(position);
            }
            return;
        } else if (view.getId() == R.id.tvEdit) {
            MoodPublishActivity.start(context, model);
            return;
        }

        // Every other action on an item still uploading (upload_status 2) is blocked with a toast.
        if (model.upload_status == 2) {
            ToastUtils.show("发送中");
            return;
        }

        if (view.getId() == R.id.ivMore) {
            showMoreDialog(model, position);
        } else if (view.getId() == R.id.llComment) {
            // 评论点击
            openDynamicDetail(model, position);
        } else if (view.getId() == R.id.llAudioParent) {
            // Whatever the adapter treats as playing is stopped first. If the tapped voice is the
            // one AudioPlayer is playing, the tap only stops it.
            listAdapter.stopPlayingAudio();

            if (model.voice == null) {
                return;
            }

            if (AudioPlayer.getInstance().isPlaying(model.voice.url)) {
                AudioPlayer.getInstance().stop();
                return;
            }

            // onStart marks the voice as playing, starts the tapped view's animation and reports
            // the play. onStop clears the flag. Both onStop and onProgress redraw the row with
            // payload 1.
            AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                @Override
                public void onStart() {
                    model.voice.isPlaying = true;
                    stopAudioAnim(view);
                    dynamicViewModel.reportAudioPlay(model.dynamicId);
                }

                @Override
                public void onStop() {
                    model.voice.isPlaying = false;
                    listAdapter.refreshItem(position, 1);
                }

                @Override
                public void onProgress(int remain) {
                    // Elapsed time is derived from the remaining time. Example: duration 30 and
                    // remain 12 give curDuration 18.
                    model.voice.curDuration = model.voice.duration - remain;
                    listAdapter.refreshItem(position, 1);
                }
            }).play(model.voice.url);
        } else if (view.getId() == R.id.ivHeader) {
            listAdapter.openPersonalCenter(position);
        } else if (view.getId() == R.id.rlLink) {
            if (model.link == null) {
                return;
            }

            LinkBrowserActivity.start(context, model.link);
        } else if (view.getId() == R.id.ivSinglePic) {
            if (CollectionUtils.isEmpty(model.imageList)) {
                return;
            }
            // Opens at image 0. imageSendListener lets the browser's send action pass the file on
            // to the share screen.
            ImageBrowser.open(context, model.imageList, 0, imageSendListener);
        }
    }

    private void onItemClick3(BaseQuickAdapter adapter, View view, int position) {
        // ClickGuard drops rapid repeat taps so the detail screen is not opened twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (position < 0) {
            return;
        }

        // getItemOrNull returns null for an index outside the data, which the null check below
        // handles.
        SquareDynamicModel item = (SquareDynamicModel) adapter.getItemOrNull(position);
        if (item != null) {
            if (item.upload_status == 2) {
                ToastUtils.show("发送中");
                return;
            }
            openDynamicDetail(item, position);
        }
    }

    /**
     * emojiId -1 is the panel trigger: it opens MoodEmojiPanelDialog, whose pick goes to
     * applyEmojiLike. Any other id toggles that emoji directly, cancelling it when liked is true
     * and adding it otherwise.
     */
    private void onEmojiPanelAction(long dynamicId, int emojiId, boolean liked) {
        if (emojiId == -1) {
            MoodEmojiPanelDialog dialog = MoodEmojiPanelDialog.newInstance(dynamicId);
            dialog.show(getChildFragmentManager());
            dialog.setListener(this::applyEmojiLike);
        } else if (emojiViewModel != null) {
            if (liked) {
                emojiViewModel.cancelEmoji(dynamicId, emojiId);
            } else {
                emojiViewModel.addEmoji(dynamicId, emojiId);
            }
        }
    }

    /**
     * Updates the matching post before the request goes out. An emoji already in its list becomes
     * liked, and its count rises by one only if it was not liked before. A new emoji raises
     * emojiLikeCount and is inserted at index 1; for example [a, b] plus c gives [a, c, b]. The
     * row is then redrawn with payload 2.
     */
    private void applyEmojiLike(long dynamicId, MoodEmojiModel emojiModel) {
        List<SquareDynamicModel> list = listAdapter.getData();
        boolean picked = false;

        for (int j = 0; j < list.size(); j++) {
            SquareDynamicModel dm = list.get(j);
            if (dynamicId == dm.dynamicId) {
                for (MoodEmojiModel emoji : dm.emojiList) {
                    if (emoji.getEmojiId() != emojiModel.getEmojiId()) {
                        continue;
                    }
                    if (!emoji.isLiked()) {
                        emoji.setLiked(true);
                        emoji.setCount(emoji.getCount() + 1);
                    }

                    picked = true;
                    break;
                }

                if (!picked) {
                    dm.emojiLikeCount = dm.emojiLikeCount + 1;
                    dm.emojiList.add(1, emojiModel);
                }

                listAdapter.refreshItem(j, 2);
                break;
            }
        }

        // The add request is sent whether or not a post with this dynamicId was found in the list.
        emojiViewModel.addEmoji(dynamicId, emojiModel.getEmojiId());
    }

    private void onRetryClick(View view) {
        if (getParentFragment() instanceof SquareFragment) {
            ((SquareFragment) getParentFragment()).refreshShake();
        }
        // Clearing the no-more state is what lets autoLoadMore trigger onLoadMore again after a
        // failed page.
        refreshLayout.setNoMoreData(false);
        refreshLayout.autoLoadMore();
    }

    private void stopAudioAnim(View view) {
        // Starts the Lottie animation inside the tapped audio view, if that view contains one.
        LottieAnimationView lavAudio = view.findViewById(R.id.lavAudio);
        if (lavAudio != null) {
            lavAudio.playAnimation();
        }
    }

    private void registerContactObserver(boolean register) {
        // Called with true from initView and false from onDestroy. Both calls share the feedType 2
        // condition, so registration and unregistration stay paired.
        if (feedType == 2) {// 好友
            NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        }
    }

    /**
     * Only friend deletions change the list. Every post whose userId appears in the deleted list
     * is removed through the iterator over the adapter's own data list. That is why
     * notifyDataSetChanged and the empty-view update must follow. Example: deleting ["u1"] from
     * posts by u1, u2 and u3 leaves u2 and u3.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> list) {
        }

        @Override
        public void onDeletedFriends(List<String> list) {
            List<SquareDynamicModel> dynamicList = listAdapter.getData();
            boolean remove = false;

            if (dynamicList != null) {
                Iterator<SquareDynamicModel> iterator = dynamicList.iterator();
                while (iterator.hasNext()) {
                    SquareDynamicModel next = iterator.next();
                    for (String t : list) {
                        if (TextUtils.equals(next.userId, t)) {
                            iterator.remove();
                            remove = true;
                        }
                    }
                }
            }

            if (remove) {
                listAdapter.notifyDataSetChanged();
                updateEmptyView(false);
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> list) {

        }

        @Override
        public void onRemoveUserFromBlackList(List<String> list) {

        }
    };

    /**
     * 顶部内容
     */
    private List<DynamicSquareTopModel> topModels = new ArrayList<>(); // 房间动态和 语聊房
    /**
     * Pages of topViewPager, index-aligned with topModels. FragmentPagerAdapterImpl is given this
     * list once, so setTopModels refills it in place instead of replacing it.
     */
    private List<SquareTopRecommendFragment> topFragments = new ArrayList<>();
    private CommonNavigator navigator; // 头部 房间动态和 语聊房
    private FragmentPagerAdapterImpl topPagerAdapter; // 头部 房间动态和 语聊房
    /**
     * Builds one title per topModels entry, read from that list at call time. Tapping a title
     * selects the pager page with the same index.
     */
    private CommonNavigatorAdapter topNavigatorAdapter = new CommonNavigatorAdapter() {
        private HashMap<Integer, TabTitleView> titleCache = new HashMap<>();

        @Override
        public int getCount() {
            return topModels.size();
        }

        // Colours, size and margin are fixed here. index is captured by the click listener, so
        // each title always selects its own page.
        private TabTitleView createTitleView(final int index) {
            TabTitleView indicator = new TabTitleView(context);
            indicator.setMinScale(1.0f);
            indicator.setNone(true);
            indicator.setMarginStart(15);
            indicator.setNormalColor(R.color.gray_a5afb5);
            indicator.setSelectedColor(R.color.color_10133B);
            indicator.setText(topModels.get(index).getTitle());
            indicator.setTextSize(13);
            indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topViewPager.setCurrentItem(index);
                }
            });
            return indicator;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, int i) {
            return createTitleView(i);
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // Returning null leaves the navigator without an indicator under the titles.
            return null;
        }
    };

    /**
     * Delivers the delayed message 99 that turns an idle pause into onScrolled2(true).
     */
    private FragmentHandler handler;
    private RecyclerView gridLabelView;
    private List<String> labelNames;

    private RecyclerView friendVideoView;

    private LinearLayout roomsLayout;
    private LinearLayout videoLayout;

    private MagicIndicator magicIndicator;
    private ViewPager topViewPager;

    /**
     * Set by any scroll event with dy >= 0. Once true, setLabels no longer forces the list back to
     * the top.
     */
    private boolean hasScrolledUp; // 是否向上滑动过
    /**
     * Keyed by DynamicSquareTopModel type, so a refreshed top section reuses the existing page
     * fragment through updateData instead of creating a new one.
     */
    private HashMap<Integer, SquareTopRecommendFragment> topFragmentCache = new HashMap<>();
    private SquareDynamicListFragment.ScrollListener scrollListener;

    /**
     * Null until the first setLabels call. Once set, initHeader only refreshes the top data, so
     * the header is added to the adapter exactly once.
     */
    private View headerView;

    /**
     * Builds the header the first time and wires its three sections. roomsLayout and videoLayout
     * exist only after this runs, which is why setTopModels returns early before it.
     */
    private void initHeader() {
        if (headerView != null) {
            refreshTopData();
            return;
        }

        // 动态列表 header
        headerView = LayoutInflater.from(context).inflate(R.layout.header_view_square_dynamic, null);
        gridLabelView = headerView.findViewById(R.id.rvGridLabel);

        magicIndicator = headerView.findViewById(R.id.magicIndicator);
        topViewPager = headerView.findViewById(R.id.vpRecommend);
        roomsLayout = headerView.findViewById(R.id.llRooms);
        videoLayout = headerView.findViewById(R.id.llVideo);
        friendVideoView = headerView.findViewById(R.id.rvVideo);

        navigator = new CommonNavigator(context);
        navigator.setAdapter(topNavigatorAdapter);
        magicIndicator.setNavigator(navigator);

        videoAdapter = new DynamicFriendVideoAdapter();
        RecyclerUtils.initLinear(friendVideoView, 0);
        friendVideoView.setAdapter(videoAdapter);

        labelAdapter = new SquareLabelAdapter2();
        gridLabelView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        gridLabelView.addItemDecoration(new SpaceItemDecoration());
        gridLabelView.setHasFixedSize(true);
        gridLabelView.setAdapter(labelAdapter);

        videoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a click position past the end of the current video data.
                if (position >= videoAdapter.getData().size()) {
                    return;
                }

                AnalyticsAgent.onEvent("friend_video");

                DyFriendVideoModel model = videoAdapter.getData().get(position);
                // The video is marked read locally and its cell redrawn before the detail screen
                // opens on the video's dynamic list.
                model.setRead(true);
                videoAdapter.notifyItemChanged(position);
                DynamicDetailActivity.startWithIds(context, model.getDynamicList());
            }
        });

        labelAdapter.setOnItemClickListener(this::onLabelClick);

        listAdapter.addHeaderView(headerView);

        refreshTopData();
    }

    private void onLabelClick(BaseRecyclerAdapter adapter, View view, int position) {
        // labelNames is the list last passed to setLabels. These checks ignore a click whose
        // position is past the end of that list or whose label is empty.
        if (CollectionUtils.isEmpty(labelNames) || labelNames.size() <= position) {
            return;
        }
        String label = SquareDynamicListFragment.this.labelNames.get(position);
        if (TextUtils.isEmpty(label)) {
            return;
        }
        DynamicListActivity.startWithLabel(context, label);
    }

    /**
     * Top data loads only for the feed, since only the feed creates newInfoViewModel. feedType 1
     * loads the logged-in user's dynamics when a user id exists, and feedType 2 loads friend
     * videos. Results come back through the observers set in initViewModels.
     */
    private void refreshTopData() {
        if (newInfoViewModel != null) {
            if (feedType == 1) {
                String userId = UserSession.getInstance().getUserId();
                if (!TextUtils.isEmpty(userId)) {
                    newInfoViewModel.loadUserDynamics(userId);
                }
            }
            if (feedType == 2) newInfoViewModel.loadFriendVideos();
        }
    }

    /**
     * 移除发送中列表里对应的这条动态
     */
    public void onTagsUpdated(String moodUuid) {
        if (listAdapter == null) {
            return;
        }

        // Only the leading run of uploading rows is searched, so nothing is removed when the list
        // does not start with one. Example: statuses [2, 2, 0] give index 1, so only rows 0 and 1
        // are compared with moodUuid.
        int uploadingIndex = findUploadingIndex();
        if (uploadingIndex == -1) {
            return;
        }

        int index = indexOfMood(moodUuid, uploadingIndex);
        if (index == -1) {
            return;
        }

        listAdapter.remove(index);
    }

    /**
     * type 1 inserts dm as given, and type 2 first fills author and failure details through
     * fillPendingInfo. With no uploading block at the top, both go to index 0. With a block, an
     * unknown mood_uuid goes right after it. A known one is replaced only for type 1; for type 2
     * it is left as is.
     */
    public void insertDynamic(SquareDynamicModel dm, int type) {
        if (listAdapter == null) {
            return;
        }

        int uploadingIndex = findUploadingIndex();
        if (uploadingIndex == -1) {
            if (type == 2) {
                // 其他页面发表失败
                fillPendingInfo(dm);
                listAdapter.addData(uploadingIndex + 1, dm);
            } else if (type == 1) {
                listAdapter.addData(0, dm);
            }
            // Scrolls to the top so the newly inserted row is on screen.
            scrollToTop();
        } else {
            int index = indexOfMood(dm.mood_uuid, uploadingIndex);
            if (index == -1) {
                if (type == 1) listAdapter.addData(uploadingIndex + 1, dm);
                else {
                    fillPendingInfo(dm);
                    listAdapter.addData(uploadingIndex + 1, dm);
                }
                scrollToTop();
            } else {
                if (type == 1) {
                    listAdapter.remove(index);
                    // The block is measured again because removing the old row can shorten or end
                    // it. Example: block [0..1] with the match at 1 gives k 0 after removal, so dm
                    // goes to index 1.
                    int k = findUploadingIndex();
                    if (k == -1) {
                        listAdapter.addData(0, dm);
                    } else {
                        listAdapter.addData(k + 1, dm);
                    }
                }
            }
        }

        // Recomputes the empty-state footer, since the list may have gone from empty to non-empty.
        updateEmptyView(false);
    }

    private int indexOfMood(String moodUuid, int uploadingIndex) {
        // Checks indices 0 through uploadingIndex inclusive, skipping any past the end of the
        // data. Returns -1 when no mood_uuid matches.
        for (int i = 0; i <= uploadingIndex; i++) {
            if (listAdapter.getData().size() <= i) {
                continue;
            }
            if (TextUtils.equals(listAdapter.getData().get(i).mood_uuid, moodUuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the last index of the leading run of rows with upload_status 2, or -1 when the first
     * row is not uploading or the list is empty. Example: [2, 2, 0, 2] gives 1, because the scan
     * stops at the first other status.
     */
    private int findUploadingIndex() {
        if (listAdapter == null) {
            return -1;
        }

        if (CollectionUtils.isEmpty(listAdapter.getData())) {
            return -1;
        }

        int uploadingIndex = -1;
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            if (listAdapter.getData().get(i).upload_status == 2) uploadingIndex = i;
            else break;
        }

        return uploadingIndex;
    }

    /**
     * Does nothing unless a user is logged in. It copies the session's avatar, gender, nickname
     * and id into dm and shows the failure text in place of the time. A DynamicCreateModel keeps
     * its own status; any other model is marked 2.
     */
    private void fillPendingInfo(SquareDynamicModel dm) {
        if (UserSession.isLogin()) {
            dm.headImg = UserSession.getInstance().getAvatar();
            dm.gender = UserSession.getInstance().getGender();
            dm.nickName = UserSession.getInstance().getNickname();
            dm.userId = UserSession.getInstance().getUserInfo().getUserId();
            dm.addTime = "发送失败";

            if (dm instanceof DynamicCreateModel) {
                DynamicCreateModel createModel = (DynamicCreateModel) dm;
                dm.upload_status = createModel.status;

                // For voice posts the first file wins, then the first temp entry, then voicePath
                // with voiceDuration. Within a file, the local path is preferred and the remote
                // URL is used only when the local path is empty.
                if (!TextUtils.isEmpty(createModel.voicePath)) {
                    if (!CollectionUtils.isEmpty(createModel.files)) {
                        FileInfoModel fileInfoModel = createModel.files.get(0);
                        if (TextUtils.isEmpty(fileInfoModel.getLocalPath())) {
                            dm.voice = new VoiceInfoModel(fileInfoModel.getFileUrl(), fileInfoModel.getDuration());
                        } else {
                            dm.voice = new VoiceInfoModel(fileInfoModel.getLocalPath(), fileInfoModel.getDuration());
                        }
                    } else if (!CollectionUtils.isEmpty(createModel.temp)) {
                        FileInfoModel fileInfoModel = createModel.temp.get(0);
                        if (TextUtils.isEmpty(fileInfoModel.getLocalPath())) {
                            dm.voice = new VoiceInfoModel(fileInfoModel.getFileUrl(), fileInfoModel.getDuration());
                        } else {
                            dm.voice = new VoiceInfoModel(fileInfoModel.getLocalPath(), fileInfoModel.getDuration());
                        }
                    } else {
                        dm.voice = new VoiceInfoModel(createModel.voicePath, createModel.voiceDuration);
                    }
                } else if (!CollectionUtils.isEmpty(createModel.files)) {
                    if (CollectionUtils.isEmpty(createModel.files)) {
                        return;
                    }
                    // Without a voice path, the images are rebuilt from each file's local path,
                    // used for both fields, together with its order number.
                    List<ImageInfoModel> list = new ArrayList<>();
                    for (FileInfoModel fileItem : createModel.files) {
                        list.add(new ImageInfoModel(fileItem.getLocalPath(), fileItem.getLocalPath(), fileItem.getOrderNo()));
                    }
                    dm.imageList = list;
                }
            } else {
                dm.upload_status = 2;
            }
        }
    }


    /**
     * Secondary feed request: friend dynamics for feedType 2, otherwise dynamics for ageGroup. It
     * is issued on first-page loads, age changes and label follows, and its results come through
     * the DynamicViewModel observers.
     */
    private void requestDynamicList() {
        if (feedType == 2) {
            dynamicViewModel.loadFriendDynamics();
        } else {
            dynamicViewModel.loadDynamicsByAge(ageGroup);
        }
    }

    private void loadData(boolean loadmore) {
        // Does nothing until initViewModels has created dynamicViewModel.
        if (dynamicViewModel == null) {
            return;
        }

        // The feed request carries lastId, so whether the result replaces or appends depends on
        // lastId at response time. The secondary request runs only when not loading more.
        if (listType == TYPE_FEED) {
            dynamicViewModel.loadDynamicList(feedType, lastId, pageSize, ageGroup);
            if (!loadmore) {
                requestDynamicList();
            }
        } else if (listType == TYPE_LIKED) {
            // The liked and commented lists advance pageIndex before a load-more request, and a
            // refresh reuses the current value, which onRefresh has set to 0. Example: after two
            // load-mores pageIndex is 2, and a pull-to-refresh then requests page 0.
            if (loadmore) {
                pageIndex = pageIndex + 1;
            }
            interactViewModel.loadLikedDynamics(pageIndex, pageSize);
        } else if (listType == TYPE_COMMENTED) {
            if (loadmore) {
                pageIndex = pageIndex + 1;
            }
            interactViewModel.loadCommentedDynamics(pageIndex, pageSize);
        }
    }

    private void showMoreDialog(SquareDynamicModel model, int position) {
        ActionSheet.Builder builder = new ActionSheet.Builder();
        // Offers a single action: a private chat for friends, otherwise a not-interested report.
        if (model.isFriend()) {
            builder.addItem(getString(R.string.private_chat), view -> startPrivateChat(model, view));
        } else {
            builder.addItem(getString(R.string.not_like), view -> reportNotLike(model, position, view));
        }

        builder.build().show(getFragmentManager());
    }

    private void startPrivateChat(SquareDynamicModel model, View clickedView) {
        P2PMessageActivity.startFriendChat(context, model.userId);
    }

    private void reportNotLike(SquareDynamicModel model, int position, View view) {
        // Only the request is sent here. This method does not remove the row.
        dynamicViewModel.submitNotLike(model.dynamicId, position);
    }

    private void disableItemAnimator() {
        rvList.setItemAnimator(null);
    }

    /**
     * 拉取到动态列表后
     */
    private void onDynamicListLoaded(DynamicListModel listModel) {
        // While lastId is still 0 this result answers a refresh or first load, so the refresh
        // spinner is closed here.
        if (lastId == 0) {
            refreshLayout.finishRefresh();
        }

        if (pageIndex == 1) {
            AnalyticsAgent.onEvent("browerNextPage");
        }

        // A failed result only closes the load-more spinner and shows the message, leaving the
        // current rows untouched.
        if (listModel.isSuccess()) {
            if (listModel != null) {
                List<SquareDynamicModel> dataList = listModel.getDynamicList();
                if (dataList != null) {
                    listAdapter.removeAllFooterView();

                    // A first page replaces everything. When this feed matches the parent's
                    // recommended type, the parent's pending posts are placed ahead of the fetched
                    // ones.
                    if (lastId == 0) {
                        // 是否需要显示 “发送中”
                        if (listType == TYPE_FEED && getParentFragment() instanceof SquareFragment) {
                            int recommendedType = ((SquareFragment) getParentFragment()).getRecommendedType();
                            if (feedType == recommendedType) {
                                dataList.addAll(0, ((SquareFragment) getParentFragment()).getPendingDynamics());
                            }
                        }
                        listAdapter.setNewData(dataList);
                    } else {
                        listAdapter.addData(dataList);
                    }
                    // Updated after the replace-or-append decision above, so only later responses
                    // append.
                    lastId = listModel.getLastId();

                    // 是否到底
                    refreshLayout.setEnableLoadMore(dataList.size() < pageSize ? false : true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

                // This uses the updated lastId, so it also runs for a first page that returned a
                // nonzero cursor. The no-more footer appears when rows exist and the page came
                // back short or empty.
                if (lastId != 0) {
                    refreshLayout.finishLoadMore();
                    if (!CollectionUtils.isEmpty(listAdapter.getData()) && (dataList == null || dataList.size() < pageSize)) {
                        if (listAdapter.getFooterLayoutCount() > 0) {
                            listAdapter.removeAllFooterView();
                        }
                        listAdapter.showNoMoreFooter();
                    }
                }

                updateEmptyView(false);
            }
        } else {
            // finishLoadMore(300, false, true) closes a pending load-more as failed after 300 ms
            // and sets no-more-data. The retry footer's onRetryClick clears that state again.
            if (lastId != 0) {
                refreshLayout.finishLoadMore(300, false, true);
            }
            ToastUtils.show(listModel.message);
        }
    }

    private void onListLoaded(List<SquareDynamicModel> list) {
        // A null list only closes whichever spinner is active and leaves the data untouched.
        if (list != null) {
            // pageIndex 0 means a refresh, which replaces the data. Any other value appends.
            // Example: 10 rows on page 0 replace the list and keep load-more on, and 4 rows on
            // page 1 append, turn it off and add the no-more footer.
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
                listAdapter.setNewData(list);
            } else {
                refreshLayout.finishLoadMore();
                listAdapter.addData(list);
            }
            refreshLayout.setEnableLoadMore(list.size() >= pageSize);

            // Clears every footer, including the empty view, before this result's footer state is
            // chosen. updateEmptyView below adds the empty view back if the list is empty.
            listAdapter.removeAllFooterView();

            if (!CollectionUtils.isEmpty(listAdapter.getData()) && list.size() < pageSize) {
                if (listAdapter.getFooterLayoutCount() > 0) {
                    listAdapter.removeAllFooterView();
                }
                listAdapter.showNoMoreFooter();
            }
            updateEmptyView(false);
        } else {
            if (pageIndex == 0) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * 空视图
     */
    private void updateEmptyView(boolean isNoNetwork) {
        // The empty state is an adapter footer rather than a separate view, so it sits below the
        // header, and any data row makes it go away.
        if (CollectionUtils.isEmpty(listAdapter.getData())) {
            // The top offset is 130 when label chips are in the header and 170 otherwise.
            int topSpace = !CollectionUtils.isEmpty(labelNames) ? 130 : 170;
            if (isNoNetwork) {
                emptyView.showNetError(topSpace);
                emptyView.setOnRefreshListener(this::onEmptyRefresh);
            } else if (feedType == 2 || this.listType == TYPE_LIKED || this.listType == TYPE_COMMENTED) {
                this.setEmptyText();
            } else {
                emptyView.showEmptyText(R.drawable.empty_img_page, "这里的空间静悄悄的", topSpace);
            }

            // Added only when the adapter has no footer yet, so repeated calls do not stack it.
            if (listAdapter.getFooterLayoutCount() == 0) {
                listAdapter.addFooterView(emptyView);
            }
        } else {
            listAdapter.removeFooterView(emptyView);
        }
    }

    private void onEmptyRefresh() {
        // The network-error retry issues a non-append load with whatever cursors are current.
        loadData(false);
    }

    /**
     * Builds the hint with its keyword clickable and highlighted. keyEnd is keyIndex plus the
     * keyword's character count: 4 for "刷刷广场" and 6 for "认识新的朋友". For any other list kind it
     * returns before touching emptyView.
     */
    private void setEmptyText() {
        SpannableString hint = null;
        int keyIndex = -1;
        int keyEnd = -1;
        int resId = R.drawable.empty_img_page;

        if (this.listType == TYPE_LIKED || this.listType == TYPE_COMMENTED) {
            hint = new SpannableString("还没有互动哩？快去刷刷广场\n发现有趣的小可爱吧～");

            keyIndex = hint.toString().indexOf("刷刷广场");
            keyEnd = keyIndex + 4;

            resId = this.listType == TYPE_LIKED ? R.drawable.empty_img_friend : R.drawable.empty_img_comment;
        } else if (feedType == 2) {
            hint = new SpannableString("你还没有好友心情哦，快去认识新的朋友吧！");

            keyIndex = hint.toString().indexOf("认识新的朋友");
            keyEnd = keyIndex + 6;

            resId = R.drawable.empty_img_page;
        }

        if (hint == null) {
            return;
        }

        hint.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The interaction lists lead back to the main screen. The friends feed leads to
                // the add-friend screen.
                if (listType == TYPE_LIKED || listType == TYPE_COMMENTED) {
                    MainActivity.startSingleTop(context);
                } else {
                    AddFriendActivity.start(context);
                }
            }
        }, keyIndex, keyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Three colour spans split the text at keyIndex and keyEnd: grey before the keyword, blue
        // on the keyword and grey after it.
        hint.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), 0, keyIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), keyIndex, keyEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), keyEnd, hint.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        emptyView.showEmptySpannable(resId, hint, 150);
    }

    public void removeItemAt(int p) {
        // Ignores the call before the adapter exists or when p is not below getItemCount().
        if (this.listAdapter == null || listAdapter.getItemCount() <= p) {
            return;
        }

        this.listAdapter.remove(p);
    }

    /**
     * 设置标签
     *
     * @param labels
     */
    public void setLabels(List<String> labels) {
        // Labels are also what builds the header: the first call inflates it through initHeader,
        // and later calls only refresh the top data. labelNames is kept for onLabelClick and for
        // the empty view's top offset.
        this.labelNames = labels;

        initHeader();

        if (!CollectionUtils.isEmpty(labelNames)) {
            gridLabelView.setVisibility(View.VISIBLE);
            labelAdapter.setData(labels);
            // Jumps to the top to show the chips only until a scroll event has set hasScrolledUp.
            if (!hasScrolledUp) {
                scrollToTop();
            }
        } else {
            if (gridLabelView != null) {
                gridLabelView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reacts only to action 1 with type 4 and a non-empty value. Resetting lastId makes the
     * response replace the list. pageIndex is left unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAgeExpandEvent(AgeMenuEvent event) {
        if (event.getAction() == 1 && event.type == 4) {
            if (TextUtils.isEmpty(event.value)) {
                return;
            }

            ageGroup = event.value;
            this.lastId = 0;

            dynamicViewModel.loadDynamicList(feedType, this.lastId, pageSize, ageGroup);
            requestDynamicList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        // Only the first row whose dynamicId matches is removed.
        if (listAdapter == null || CollectionUtils.isEmpty(listAdapter.getData())) {
            return;
        }
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            SquareDynamicModel model = listAdapter.getData().get(i);
            if (model == null) {
                continue;
            }
            if (model.dynamicId == event.dynamicId) {
                listAdapter.remove(i);
                break;
            }
        }
    }

    /**
     * type 1 updates the comment count, and type 2 updates the like count and praised flag. Other
     * types change nothing, though the loop still stops at the first matching row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicUpdateEvent(DynamicInfoUpdateEvent event) {
        if (listAdapter == null || CollectionUtils.isEmpty(listAdapter.getData())) {
            return;
        }
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            SquareDynamicModel model = listAdapter.getData().get(i);
            if (model == null) {
                continue;
            }
            if (model.dynamicId == event.id) {
                if (event.type == 1) {
                    model.commentCnt = event.count;
                    // notifyItemChanged takes a RecyclerView position, which counts the header
                    // row, so the header count is added to the data index.
                    listAdapter.notifyItemChanged(i + listAdapter.getHeaderLayoutCount());
                } else if (event.type == 2) {
                    model.likeCnt = event.count;
                    model.praised = event.isDone;
                    listAdapter.notifyItemChanged(i + listAdapter.getHeaderLayoutCount());
                }
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLabelFollow(LabelFollowEvent event) {
        // Re-issues only the secondary request. The main list and its cursor are left as they are.
        requestDynamicList();
    }

    public void scrollToTop() {
        // Skips scrolling when the adapter holds no rows at all.
        if (listAdapter == null || listAdapter.getItemCount() <= 0) {
            return;
        }
        rvList.scrollToPosition(0);
    }

    /**
     * Keeps only a weak reference, so a pending delayed message does not keep a destroyed fragment
     * reachable. Only message 99 is handled, and it is dropped once the fragment or its scroll
     * listener is gone.
     */
    static class FragmentHandler extends Handler {
        private WeakReference<SquareDynamicListFragment> fragmentRef;

        public FragmentHandler(SquareDynamicListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (this.fragmentRef == null) {
                return;
            }
            if (msg.what == 99) {
                SquareDynamicListFragment fragment = this.fragmentRef.get();
                if (fragment == null || fragment.getScrollListener() == null) {
                    return;
                }
                fragment.getScrollListener().onScrolled2(true);
            }
        }
    }

    public SquareDynamicListFragment.ScrollListener getScrollListener() {
        return this.scrollListener;
    }

    /**
     * When no listener is set, the scroll callbacks and the delayed message have no effect.
     */
    public void setScrollListener(SquareDynamicListFragment.ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * onScrolled2 receives false when dy is negative, and true when dy is zero or positive and one
     * second after scrolling settles. onScrollIdle is called when the scroll state leaves idle,
     * that is when a drag or fling begins.
     */
    public interface ScrollListener {

        /**
         * 上下滑动return true
         */
        void onScrolled2(boolean isDownScroll);

        /**
         * 开始拖动或惯性滑动
         */
        void onScrollIdle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending message 99 so it cannot fire after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // Unregistered under the same feedType condition used to register.
        registerContactObserver(false);

        if (listType == TYPE_LIKED) {
            AnalyticsAgent.onEventEnd("posts_I_liked");
        } else if (listType == TYPE_COMMENTED) {
            AnalyticsAgent.onEventEnd("posts_I_commented");
        } else if (listType == TYPE_FEED) {
            if (feedType == 1) {
                AnalyticsAgent.onEventEnd("middle_post");
            } else if (feedType == 2) {
                AnalyticsAgent.onEventEnd("first_post");
            } else if (feedType == 0) {
                AnalyticsAgent.onEventEnd("third_post");
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Any voice playing from this list stops when the fragment becomes invisible.
        AudioPlayer.getInstance().stop();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    // 表情点赞
    private void onEmojiLikeSuccess(long dynamicId) {
    }

    private static void onEmojiAddResult(EmojiAddResultModel resultModel) {
    }

    private void onEmojiLikeFailed(long dynamicId) {
    }

    private static void onEmojiAddError(EmojiAddResultModel resultModel) {

    }

    // 打开详情时点击的位置，用于回传结果后刷新
    private int clickedPosition = -1;

    private void openDynamicDetail(SquareDynamicModel item, int position) {
        clickedPosition = position;

        Intent intent = new Intent(context, DynamicDetailActivity.class);
        // The item is passed as a Parcelable under "model". Request code 1001 is the one
        // onDetailResult checks.
        intent.putExtra("model", (android.os.Parcelable) item);

        ActivityResultHelper.with(getActivity()).startForResult(intent, 1001, this::onDetailResult);
    }

    /**
     * Merges the emoji state returned by the detail screen into the opened row. emojiLikeCount is
     * replaced by the "likeCount" extra. A returned emoji that is liked and not in the row gets
     * count 1 and is queued to be prepended. For every other returned emoji, each row entry with
     * the same id moves its count by one, copies its liked flag and is dropped at 0.
     */
    private void onDetailResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (clickedPosition == -1) {
            return;
        }

        if (listAdapter == null) {
            return;
        }

        if (requestCode == 1001 && data != null) {
            if (data.hasExtra("list")) {
                List<MoodEmojiModel> list = data.getParcelableArrayListExtra("list");
                long dynamicId = data.getLongExtra("dynamicId", 0);
                // Requires a non-empty list, a nonzero id and an in-range position. The id must
                // also match the row's dynamicId, so a result is never written onto a row that has
                // shifted.
                if (!CollectionUtils.isEmpty(list) && dynamicId != 0 && clickedPosition < listAdapter.getItemCount()) {
                    SquareDynamicModel item = listAdapter.getItemOrNull(clickedPosition);
                    if (item == null || CollectionUtils.isEmpty(item.emojiList)) {
                        return;
                    }

                    if (item.dynamicId == dynamicId) {
                        item.emojiLikeCount = data.getIntExtra("likeCount", 0);
                        List<MoodEmojiModel> append = new ArrayList<>();

                        for (MoodEmojiModel m : list) {
                            // contains relies on MoodEmojiModel equality. A returned emoji that is
                            // not liked and not in the row falls through to the loop below, which
                            // finds no match and changes nothing.
                            if (!item.emojiList.contains(m) && m.isLiked()) {
                                m.setCount(1);
                                append.add(m);
                                continue;
                            }

                            Iterator<MoodEmojiModel> iterator = item.emojiList.iterator();
                            while (iterator.hasNext()) {
                                MoodEmojiModel next = iterator.next();
                                if (next.getEmojiId() == m.getEmojiId()) {
                                    // Example: the row holds A with count 2 not liked, and the
                                    // detail returns A liked, so A becomes count 3 and liked. If
                                    // the detail returns A not liked while its count is 1, A drops
                                    // to 0 and is removed.
                                    next.setCount(m.isLiked() ? next.getCount() + 1 : next.getCount() - 1);
                                    next.setLiked(m.isLiked());
                                    if (next.getCount() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }

                        // New emojis are prepended only when the merged row has at most three
                        // entries. Before that, the entry equal to MoodEmojiModel(-1) is removed.
                        if (item.emojiList.size() <= 3 && !CollectionUtils.isEmpty(append)) {
                            MoodEmojiModel mark = new MoodEmojiModel(-1);
                            item.emojiList.remove(mark);
                            item.emojiList.addAll(0, append);
                        }

                        listAdapter.refreshItem(clickedPosition, 2);
                    }
                }
            }
        }
    }

    /**
     * Returns while the header is not built yet, so top data that arrives before the first
     * setLabels call is not shown. The pager adapter is created once over topFragments and bound
     * to the indicator. An empty list hides the rooms section.
     */
    public void setTopModels(List<DynamicSquareTopModel> models) {
        if (roomsLayout == null) {
            return;
        }

        if (topPagerAdapter == null) {
            topPagerAdapter = new FragmentPagerAdapterImpl(getChildFragmentManager(), topFragments);
            topViewPager.setAdapter(topPagerAdapter);
            ViewPagerHelper.bind(magicIndicator, topViewPager);
        }

        if (CollectionUtils.isEmpty(models)) {
            roomsLayout.setVisibility(View.GONE);
        } else {
            roomsLayout.setVisibility(View.VISIBLE);

            // Refilled in place because topNavigatorAdapter reads topModels by reference.
            topModels.clear();
            topModels.addAll(models);
            topNavigatorAdapter.notifyDataSetChanged();

            topFragments.clear();
            for (DynamicSquareTopModel model : models) {
                SquareTopRecommendFragment fragment = null;
                // A cached key whose value is null still leads to a new fragment. Either way the
                // cache entry is overwritten with the fragment used.
                if (topFragmentCache.containsKey(model.getType())) {
                    fragment = topFragmentCache.get(model.getType());
                    if (fragment != null) {
                        fragment.updateData(model.getList());
                    } else {
                        fragment = SquareTopRecommendFragment.newInstance(model.getList(), model.getType());
                    }
                } else {
                    fragment = SquareTopRecommendFragment.newInstance(model.getList(), model.getType());
                }
                topFragmentCache.put(model.getType(), fragment);
                topFragments.add(fragment);
            }

            topPagerAdapter.notifyDataSetChanged();
            // The offscreen limit equals the page count, so every top page stays alive. Example: 2
            // tabs give a limit of 2.
            topViewPager.setOffscreenPageLimit(topFragments.size());

            // Scrolls to the top only while the fragment is visible, so hidden tabs keep their
            // position.
            if (isSupportVisible()) {
                scrollToTop();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserEvent event) {
        // Action 8 reloads the header dynamics of the user id in the event, and only for feedType
        // 1.
        if (event.getAction() == 8) {
            if (feedType != 1) {
                return;
            }
            if (TextUtils.isEmpty(event.getValue())) {
                return;
            }
            if (newInfoViewModel != null) {
                newInfoViewModel.loadUserDynamics(event.getValue());
            }
        }
    }

    private void showFriendVideos(List<DyFriendVideoModel> videoModels) {
        // An empty or null list hides the whole video strip instead of showing an empty row.
        if (CollectionUtils.isEmpty(videoModels)) {
            videoLayout.setVisibility(View.GONE);
            return;
        }
        videoLayout.setVisibility(View.VISIBLE);
        videoAdapter.setNewData(videoModels);
    }

    private ImageBrowser.OnSendClickListener imageSendListener = new ImageBrowser.OnSendClickListener() {
        @Override
        public void onClickSend(File file) {
            // The browser's send action opens the share screen with the file's absolute path.
            RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true);
        }
    };
}
