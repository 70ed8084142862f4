/*
 * Shows the user's friend list as a letter-sectioned RecyclerView with a header row, an A–Z side
 * bar and a footer. The cached list from FriendHelper is shown first through applyFriendList(…,
 * false). The server list then arrives through AddFriendViewModel.getFriendListData and
 * onFriendListLoaded, and applyFriendList(…, true) merges it into the adapter's list in place and
 * mirrors each change to the local store. Starred and online friends are cloned into
 * pseudo-sections named "星标好友" and "在线好友" at the top of the same list, so one userId can appear in
 * several rows. Extra per-friend info is then requested in pages of 50 as the user scrolls; the
 * loading flag and loadMaxCount carry state between loadFriendRange and applyExtraInfo. IM contact
 * observers, custom notifications and EventBus events patch the same adapter list, the letters
 * list and the local store directly.
 */
package com.bralerix.youth.ui.fragment.friend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.storage.PreferenceUtils;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.BarHeightUtil;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.extension.FriendApplyCustomAttachment;
import com.netease.nim.uikit.custom.extension.UserGrayChangeAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.event.ApplyFriendMsgReadEvent;
import com.bralerix.youth.event.FriendAgreeEvent;
import com.bralerix.youth.event.FriendApplyCountEvent;
import com.bralerix.youth.helper.FriendHelper;
import com.bralerix.youth.model.friend.AllFriendListModel;
import com.bralerix.youth.model.friend.FriendExtraInfoModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.model.friend.FriendLockedModel;
import com.bralerix.youth.model.friend.FriendTogetherModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.ui.activity.chat_setting.NewFriendsActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.friend.MyTeamActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.MyFriendAdapter;
import com.bralerix.youth.ui.dialogfragment.RemoveLockedFriendDialog;
import com.bralerix.youth.ui.fragment.friend.adapter.FriendTogetherAdapter;
import com.bralerix.youth.ui.friendsort.FriendNameComparator;
import com.bralerix.youth.ui.friendsort.FriendSectionDecoration;
import com.bralerix.youth.ui.friendsort.LetterOrderComparator;
import com.bralerix.youth.ui.friendsort.PinyinUtils;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.bralerix.youth.weight.FriendListSlideBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import norrator.hello.library.event.ChangeFriendRelationEvent;
import norrator.hello.library.event.ChangeFriendStarEvent;
import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的好友
 */
public class MyFriendFragment extends BaseFragment {

    /**
     * Letter index beside the list; its entries come from the letters list, and its top margin is
     * set in code in initView and updateTogether.
     */
    @BindView(R.id.bar_list)
    FriendListSlideBarView barList;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The adapter's getData() list is the shared state of this class: most handlers mutate it in
     * place and then call notifyDataSetChanged, instead of handing the adapter a new list.
     */
    private MyFriendAdapter myFriendAdapter;
    private ConstraintLayout llTogether;
    private TextView tvNewFriendCount;
    /**
     * Side-bar labels: uppercase A–Z, "#" for names not starting with a Latin letter, and the
     * short labels "星标" and "在线" for the two pseudo-sections, which are kept at the front.
     */
    private List<String> letters;
    private AddFriendViewModel viewModel;
    private EmojiViewModel emojiViewModel;
    private FriendSectionDecoration itemDecoration;
    private DynamicNewViewModel eventViewModel;
    private FriendTogetherAdapter togetherAdapter;
    private EmptyCallback emptyCallback;
    /**
     * Only ever set to true, when a server list with at least 3 friends arrives; showStarTip does
     * nothing until then.
     */
    private boolean isHasMoreFriend;

    /**
     * Adapter index just past the last range whose extra info was requested; the scroll listener
     * measures distance from it, and reloadFriends resets it to 0.
     */
    private int loadMaxCount = 0;

    /**
     * Hook for the host, fired when the user taps the link text of the empty-state view.
     */
    public interface EmptyCallback {
        void onEmptyCallback();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_friend;
    }

    /**
     * Arguments are an empty Bundle; parseArguments reads nothing from it.
     */
    public static MyFriendFragment newInstance() {
        MyFriendFragment fragment = new MyFriendFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean useEventBus() {
        // Opts into EventBus delivery, which the @Subscribe handlers at the end of the class rely
        // on.
        return true;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Paired with onPageEnd in onDestroy.
        AnalyticsAgent.onPageStart("friend_list");
        // Relation add/remove results from DynamicNewViewModel are re-posted as sticky events, so
        // onChangeFriendRelationEvent in this fragment applies them to the list.
        eventViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        eventViewModel.getRelationRemoveData().observe(this, friendViewModel -> postRemoveRelation(friendViewModel));
        eventViewModel.getRelationAddData().observe(this, friendViewModel -> postMarkRelation(friendViewModel));

        //设置刷新头部margin
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Offsets the refresh layout by status bar plus action bar height so the list starts below
        // both.
        lp.topMargin = DensityUtil.getStatusBarHeight(context) + BarHeightUtil.getActionBarHeight(context);
        refreshLayout.setLayoutParams(lp);

        FrameLayout.LayoutParams barListLp = (FrameLayout.LayoutParams) barList.getLayoutParams();
        // The side bar sits a further 130dp lower to clear the header; updateTogether moves it to
        // 270dp when the together row becomes visible.
        barListLp.topMargin = DensityUtil.getStatusBarHeight(context) + BarHeightUtil.getActionBarHeight(context)
                + DensityUtil.dp2px(130.0F);
        barList.setLayoutParams(barListLp);

        rvList.setLayoutManager(new LinearLayoutManager(context));
        myFriendAdapter = new MyFriendAdapter();
        rvList.setAdapter(myFriendAdapter);
        letters = new ArrayList<>();

        // View models must exist before addHeaderView and any friend request; ensureViewModels
        // also triggers their initial load.
        ensureViewModels();

        addHeaderView();

        // Load-more is off because paging here only fetches extra info, driven by the scroll
        // listener below. Pull-to-refresh resets paging and requests the server list, and
        // onFriendListLoaded ends the refresh animation.
        refreshLayout.setEnableLoadMore(false);
        //刷新加载
        refreshLayout.setOnRefreshListener(this::refreshFriends);

        myFriendAdapter.setOnItemClickListener((adapter, view, position) -> openFriendProfile(adapter, view, position));
        myFriendAdapter.setOnItemLongClickListener((adapter, view, position) -> showFriendOptions(adapter, view, position));
        myFriendAdapter.setOnEmojiClickListener((friendId, textId, posName) -> sendEmoji(friendId, textId, posName));

        // RecyclerView 滑动监听
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy正：手指向上滑动;dx:正，手指左滑
                if (dy == 0) return;
                //界面刷新之后再执行本次判断
                if (loading) return;
                // Scrolls with dy == 0 are skipped, and so is every scroll while a page request is
                // outstanding, so the same page is not requested twice.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = layoutManager.findFirstVisibleItemPosition();
                // Scrolling down: fires only when the first visible position is exactly 5 before
                // loadMaxCount. With loadMaxCount 50, reaching first position 45 requests rows
                // 50–99.
                if (dy > 0) {
                    if (loadMaxCount - firstPos == 5) {
                        loadFriendRange(2, loadMaxCount);
                    }
                } else {
                    // Scrolling up: pageSize is added before comparing. With loadMaxCount 100 and
                    // first position 55, 55+50−100 = 5, so type 1 requests rows 0–49.
                    firstPos += pageSize;
                    if ((firstPos - loadMaxCount) == 5) {
                        loadFriendRange(1, loadMaxCount);
                    }
                }
            }
        });

        // Side-bar taps jump to that section and load extra info around it.
        barList.setOnLetterChangeListener(letter -> scrollToLetter(letter));
        // Registers the IM contact and notification observers; onDestroy passes false to remove
        // the same instances.
        registerObservers(true);


        // Shows the locally stored list first; server data merges into it later.
        loadFriends();

    }

    /**
     * Null LiveData values are ignored. The sticky post reaches onChangeFriendRelationEvent, which
     * updates the row and the store.
     */
    private static void postRemoveRelation(ChangeFriendRelationEvent friend) {
        if (friend == null) return;
        ToastUtils.show("移除关系成功");
        EventBus.getDefault().postSticky(friend);
    }

    private static void postMarkRelation(ChangeFriendRelationEvent friend) {
        if (friend == null) return;
        ToastUtils.show("标记关系成功");
        EventBus.getDefault().postSticky(friend);
    }

    /**
     * The refresh layout argument is unused. reloadFriends already issues one friend-list request,
     * and this method issues another.
     */
    private void refreshFriends(RefreshLayout refreshLayout) {
        reloadFriends();
        viewModel.requestFriendList();
    }

    /**
     * 跳转好友信息
     */
    private void openFriendProfile(BaseRecyclerAdapter adapter, View view, int position) {
        // Opens the profile with from-type 0; a null item, such as a position with no model, does
        // nothing.
        FriendListModel.MyFriendModel model = (FriendListModel.MyFriendModel) adapter.getItem(position);
        if (model != null) {
            AnalyticsAgent.onEvent("SeeFriendInFriend");
            PersonalCenterActivity.startWithFromType(context, model.userId, 0);
        }
    }

    /**
     * 长按弹出菜单
     */
    private boolean showFriendOptions(BaseRecyclerAdapter adapter, View view, int position) {
        // Returns true whether or not a model was found; the menu opens only for a non-null model.
        FriendListModel.MyFriendModel model = (FriendListModel.MyFriendModel) adapter.getItem(position);
        if (model != null) {
            showFriendMenu(model.userId, model.relation);
        }
        return true;
    }

    /**
     * 发送表情
     */
    private void sendEmoji(long friendId, int textId, String posName) {
        // posName is not used. The result comes back through getEmojiAddResult and is shown by
        // showHugToast.
        emojiViewModel.addEmoji(friendId, textId);
    }

    /**
     * 跳转字母位置
     */
    private void scrollToLetter(String letter) {

        // The side bar shows the short labels, but rows carry the full section names, so the label
        // is mapped to the section name before the adapter lookup.
        if (letter.equals("星标")) {
            letter = "星标好友";
        }

        if (letter.equals("在线"))
            letter = "在线好友";

        int pos = myFriendAdapter.getLetterPosition(letter);
        // A result of -1 means no row has that letter, and nothing happens. LinearLayoutManager's
        // scrollToPositionWithOffset(pos, 0) puts the section at the top, not just on screen.
        // Extra info is then loaded for 25 rows on each side of pos.
        if (pos != -1) {
            if (rvList.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) rvList.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
            } else {
                rvList.getLayoutManager().scrollToPosition(pos);
            }

            //手动加载滚动后的数据
            loadFriendRange(0, pos);
        }
    }

    /**
     * Reads the local store through FriendHelper. Both outcomes go through applyFriendList with
     * false, so local data never deletes store rows and never starts extra-info paging. On error
     * an empty list is applied, which shows the empty view. A Room schema-mismatch message also
     * shows a toast asking for a database version bump.
     */
    private void loadFriends() {
        FriendHelper.loadFriends(context, new FriendHelper.FriendLoadCallback() {
            @Override
            public void onSuccess(List<FriendListModel.MyFriendModel> list) {
                AllFriendListModel friendListModel = new AllFriendListModel();
                friendListModel.friendList = list;
                applyFriendList(friendListModel, false);
            }

            @Override
            public void onError(String error) {
                if (error.contains("Room cannot verify the data integrity")) {
                    ToastUtils.show("数据库有变动，请更新数据库version参数");
                }
                AllFriendListModel friendListModel = new AllFriendListModel();
                friendListModel.friendList = new ArrayList<>();
                applyFriendList(friendListModel, false);
            }
        });
    }

    /**
     * 刷新好友
     */
    private void reloadFriends() {
        // Makes sure the view model exists, restarts paging from row 0 and requests the server
        // list, whose result arrives in onFriendListLoaded.
        ensureViewModels();
        loadMaxCount = 0;
        viewModel.requestFriendList();
    }

    /**
     * Page size for extra-info requests; it is also used in the upward-scroll arithmetic and in
     * the type 1 and type 2 ranges.
     */
    private final int pageSize = 50;          //从服务器获取的页容量大小
    /**
     * Set just before each extra-info request and cleared only in applyExtraInfo; while it is
     * true, the scroll listener requests nothing.
     */
    private boolean loading = false;    //'是否正在获取好友状态'的标志，在获取到状态后置false，用于阻止
    // loading一新页发生时重复执行获取新页的逻辑
    Observer<CustomNotification> notificationObserver = notification -> onCustomNotification(notification);

    /**
     * 按区间加载好友数据
     *
     * @param type 0 点击字母后的数据加载 1 加载上一页 2 加载下一页
     */
    private void loadFriendRange(int type, int loadMaxCount) {
        // Builds a row range [start, end) over the adapter's list. Type 0 takes 25 rows each side
        // of the given index, clamped to the list. Type 1 takes [index−100, index−50], floored at
        // 0. Type 2 takes the next 50 rows from the index. Any other type leaves both at 0.
        ensureViewModels();
        int start = 0, end = 0;
        switch (type) {
            case 0:         // 加载当前位置前后的数据
                start = Math.max(loadMaxCount - 25, 0);
                end = Math.min(loadMaxCount + 25, myFriendAdapter.getData().size());
                break;
            case 1:         // 加载上一页
                start = Math.max(loadMaxCount - 100, 0);
                end = Math.max(loadMaxCount - pageSize, 0);
                break;
            case 2:         // 加载下一页
                start = loadMaxCount;
                end = Math.min(start + pageSize, myFriendAdapter.getData().size());
                break;
        }

        // Both bounds 0, as with type 1 at index 40 (start 0, end 0) or an unknown type, means
        // nothing to load; the method leaves loading and loadMaxCount untouched.
        if (start == 0 && end == 0) return;

        List<String> userIdList = new ArrayList<>();
        while (start < end) {
            // Star and online rows are clones sharing the friend's userId, so each id is requested
            // only once per range.
            if (!userIdList.contains(myFriendAdapter.getData().get(start).userId)) {
                userIdList.add(myFriendAdapter.getData().get(start).userId);
            }
            start++;
        }

        loading = true;

        // Stores the range end in the field; the parameter of the same name only seeds the range.
        this.loadMaxCount = end;

        viewModel.requestExtraInfo(userIdList);
    }

    /**
     * 添加头部布局
     */
    private void addHeaderView() {
        // The header is inflated without a parent and added as an adapter header, so it scrolls
        // with the list. Its together row and badge are kept in fields for updateTogether and
        // setNewFriendCount.
        View view = LayoutInflater.from(context).inflate(R.layout.header_new_friend,
                null);
        ConstraintLayout llNewFriend = view.findViewById(R.id.clNewFriend);
        ConstraintLayout llMyTeam = view.findViewById(R.id.clMyTeam);
        llTogether = view.findViewById(R.id.llTogether);
        tvNewFriendCount = view.findViewById(R.id.tvNewFriendCount);
        togetherAdapter = new FriendTogetherAdapter();
        //llTogether列表
        RecyclerView rvRoom = view.findViewById(R.id.rvRoom);
        RecyclerUtils.initLinear(rvRoom, 0);
        rvRoom.setAdapter(togetherAdapter);
        bindTogetherClick();

        myFriendAdapter.addHeaderView(view);

        //打开新的朋友
        llNewFriend.setOnClickListener(this::openNewFriends);
        //打开我的战友
        llMyTeam.setOnClickListener(this::openMyTeam);

    }

    /**
     * 打开新的朋友页面
     */
    private void openNewFriends(View v) {
        NewFriendsActivity.start(context);
    }

    /**
     * 打开我的战友页面
     */
    private void openMyTeam(View v) {
        MyTeamActivity.start(context);
    }

    /**
     * 绑定点击事件
     */
    private void bindTogetherClick() {
        // Item taps in the horizontal together list go to onTogetherItemClick.
        togetherAdapter.setOnItemClickListener((adapter, view, position) -> onTogetherItemClick(adapter, view, position));
    }

    /**
     * 点击了llTogether列表item
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    private void onTogetherItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The bounds check stops a stale position from indexing past the together adapter's data.
        if (position < togetherAdapter.getData().size()) {
            FriendTogetherModel model = (FriendTogetherModel) togetherAdapter.getData().get(position);
            AnalyticsAgent.onEvent("FollowFriendInFriend");
            // A room id takes priority over a group id; with neither, the tap only records the
            // click.
            if (!TextUtils.isEmpty(model.getRoomId())) {
                ChatRoomRouterActivity.enterRoomById(context, Long.parseLong(model.getRoomId()));
            } else if (!TextUtils.isEmpty(model.getGroupId())) {
                GroupInfoActivity.start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_OTHERS_GROUP.getFromType());
            }
            //点击的不是自己的房间时标记为已点击
            if (!UserSession.isSelf(model.getUserId())) {
                model.setHasClick(true);
                //当前数据刷新
                togetherAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 初始化viewModel
     */
    private void ensureViewModels() {
        // The null checks make this idempotent: observers are attached, and loadInitialData is
        // called, only the first time, even though reloadFriends, loadFriendRange and setStar all
        // call it.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
            viewModel.getApplyCountData().observe(this, this::onFriendCountChanged);
            viewModel.getFriendListData().observe(this, this::onFriendListLoaded);
            viewModel.getTogetherData().observe(this, this::updateTogether);
            viewModel.getLockedFriendData().observe(this, this::showLockedFriendDialog);
            viewModel.getStarChangeData().observe(this, this::toggleStarFriend);
            viewModel.getExtraInfoData().observe(this, this::applyExtraInfo);
            viewModel.loadInitialData();
        }
        if (emojiViewModel == null) {
            emojiViewModel = LViewModelProviders.of(this, EmojiViewModel.class);
            emojiViewModel.getEmojiAddResult().observe(this, MyFriendFragment::showHugToast);
        }
    }

    /**
     * 好友申请数变化
     *
     * @param count count
     */
    private void onFriendCountChanged(Integer count) {
        // Server apply counts go through setNewFriendCount, the same path used by notifications
        // and ApplyFriendMsgReadEvent.
        setNewFriendCount(count);
    }

    /**
     * 显示拥抱文案
     *
     * @param model model
     */
    private static void showHugToast(EmojiAddResultModel model) {
        // Uses "Ta" when the result has no nickname.
        String name = TextUtils.isEmpty(model.getNickName()) ? "Ta" : model.getNickName();
        ToastUtils.show(ColorUtils.getString(R.string.give_someone_hug, new Object[]{name}) + "\uD83E\uDD17");
    }

    /**
     * 更新一起房间列表
     *
     * @param list list
     */
    private void updateTogether(List<FriendTogetherModel> list) {
        // An empty or null list hides the together row; the side-bar margin is changed only in the
        // non-empty branch.
        if (CollectionUtils.isEmpty(list)) {
            llTogether.setVisibility(View.GONE);
        } else {
            FrameLayout.LayoutParams barListLp = (FrameLayout.LayoutParams) barList.getLayoutParams();
            barListLp.topMargin = DensityUtil.getStatusBarHeight(context) + BarHeightUtil.getActionBarHeight(context)
                    + DensityUtil.dp2px(270.0F);
            barList.setLayoutParams(barListLp);


            llTogether.setVisibility(View.VISIBLE);
            togetherAdapter.setNewData(list);
        }
    }

    /**
     * 添加新好友数
     *
     * @param count count
     */
    private void setNewFriendCount(int count) {
        // A count of 0 or less hides the badge. The sticky event is posted either way, so
        // subscribers that register later still get the latest count.
        if (count > 0) {
            tvNewFriendCount.setText(String.valueOf(count));
            tvNewFriendCount.setVisibility(View.VISIBLE);
        } else {
            tvNewFriendCount.setVisibility(View.GONE);
        }
        EventBus.getDefault().postSticky(new FriendApplyCountEvent(count));
    }

    /**
     * 服务器请求好友列表返回
     *
     * @param model model
     */
    private void onFriendListLoaded(AllFriendListModel model) {
        // The refresh animation is ended first, whatever the response holds.
        refreshLayout.finishRefresh();

        // Footers and letters are cleared because the branches below rebuild both.
        myFriendAdapter.removeAllFooterView();
        letters.clear();
        if (model != null && !CollectionUtils.isEmpty(model.friendList)) {
            // The analytics buckets cover 1 to 16 friends; larger lists log no bucket event.
            int count = model.friendList.size();
            /**
             * 埋点，自用
             */
            if (count <= 2) {
                AnalyticsAgent.onEvent("One_Friend"); //1-2好友人数
            } else if (count <= 4) {
                AnalyticsAgent.onEvent("Three_Friend");//3-4好友人数
            } else if (count <= 7) {
                AnalyticsAgent.onEvent("Five_Friend");//5-7好友人数
            } else if (count <= 11) {
                AnalyticsAgent.onEvent("Eight_Friend");//8-11好友人数
            } else if (count <= 15) {
                AnalyticsAgent.onEvent("Twelve_Friend");//12-15好友人数
            } else if (count <= 16) {
                AnalyticsAgent.onEvent("Sixteen_Friend");//16好友人数
            }

            // Three or more friends allow the one-time star tip.
            if (count >= 3) {
                isHasMoreFriend = true;
                showStarTip();
            }
        }
        // A null model or null list shows the empty view directly. An empty but non-null list goes
        // to applyFriendList, which also clears the local store.
        if (model != null && model.friendList != null) {
            applyFriendList(model, true);
        } else {
            myFriendAdapter.setNewData(new ArrayList<>());
            barList.setLetters(letters);
            showEmptyView();
        }

    }

    /**
     * 排序并显示好友列表
     *
     * @param model          friendModel
     * @param applyRemoteRes 是否从服务器请求的信息 true,服务器请求的数据 false 本地数据
     */
    private void applyFriendList(AllFriendListModel model, boolean applyRemoteRes) {
        // Any footer is removed here, and showFriendCountFooter or showEmptyView adds the right
        // one afterwards.
        myFriendAdapter.removeAllFooterView();


        // With no friends, only a server result wipes the local store; an empty local read leaves
        // it as it is.
        if (model.friendList.size() == 0) {
            myFriendAdapter.setNewData(new ArrayList<>());
            barList.setLetters(letters);
            friendTotal = 0;
            showEmptyView();
            // FriendHelper.deleteAllFriends keeps the cache matching an empty server list.
            if (applyRemoteRes) {
                FriendHelper.deleteAllFriends(getContext(), null);
            }
            return;
        }
        // friendTotal is taken before entries without a nickname are dropped below, so the footer
        // count includes them.
        friendTotal = model.friendList.size();

        //改变朋友名称单词字母,方便排序
        Iterator<FriendListModel.MyFriendModel> iterator = model.friendList.iterator();

        while (iterator.hasNext()) {
            FriendListModel.MyFriendModel friendModel = iterator.next();
            // Entries that are null or have no nickname are removed from the incoming list and get
            // no letter.
            if (friendModel == null || TextUtils.isEmpty(friendModel.nickName)) {
                iterator.remove();
                continue;
            }
            //有备注名称的优先展示备注名称排序
            String name = (!TextUtils.isEmpty(friendModel.remark)) ? PinyinUtils.getPinyin(friendModel.remark) :
                    PinyinUtils.getPinyin(friendModel.nickName);
            // The section key is the first pinyin character of the remark, or of the nickname when
            // there is no remark, uppercased. A name whose pinyin begins with 'b' gets "B"; one
            // beginning with a digit fails the [A-Z] test and gets "#".
            String firstStr = name.substring(0, 1).toUpperCase();
            if (!firstStr.matches("[A-Z]")) {
                firstStr = "#";
            }
            // Collects each distinct letter once. The list and the letters are then sorted by
            // their comparators, and after sorting the pseudo-labels are inserted at index 0.
            if (!letters.contains(firstStr)) {
                letters.add(firstStr);
            }
            friendModel.setFirstLetter(firstStr);
        }
        //朋友姓名排序
        Collections.sort(model.friendList, new FriendNameComparator());
        //26个字母排序
        Collections.sort(letters, new LetterOrderComparator());

        // The local path rebuilds the adapter's data from scratch: star clones, then the sorted
        // list.
        if (!applyRemoteRes) {

            //是否是结合本地数据库请求的数据，默认添加星标朋友
            List<FriendListModel.MyFriendModel> dbList = new ArrayList<>();
            // Each starred friend gets a cloned row in the star section, so changing the clone's
            // letter leaves the alphabetical row unchanged.
            for (FriendListModel.MyFriendModel friendModel : model.friendList) {
                if (friendModel.isStar()) {
                    try {
                        FriendListModel.MyFriendModel myFriendModel = (FriendListModel.MyFriendModel) friendModel.clone();
                        myFriendModel.setFirstLetter("星标好友");
                        dbList.add(myFriendModel);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (dbList.size() != 0) {
                // Added after sorting so "星标" stays first in the side bar.
                letters.add(0, "星标");
                model.friendList.addAll(0, dbList);
            }
            myFriendAdapter.removeAllFooterView();
            barList.setLetters(letters);
            myFriendAdapter.setNewData(model.friendList);
            // The section decoration is created once; on later loads it is only pointed at the
            // adapter's current list.
            if (itemDecoration == null) {
                itemDecoration = new FriendSectionDecoration(context, myFriendAdapter.getData(), myFriendAdapter.getHeaderLayoutCount());
                rvList.addItemDecoration(itemDecoration);
            } else {
                itemDecoration.setData(myFriendAdapter.getData());
            }
        } else {
            //服务器请求的最新数据，刷新添加新增星标好友，在线好友
            Iterator<FriendListModel.MyFriendModel> myFriendIte = myFriendAdapter.getData().iterator();

            // The server path merges in place. First pass: rows whose friend is missing from the
            // server list are removed and deleted from the store, and every star or online clone
            // is removed so both sections can be rebuilt.
            while (myFriendIte.hasNext()) {
                FriendListModel.MyFriendModel dbModel = myFriendIte.next();
                boolean hasChange = false;
                // contains matches through MyFriendModel.equals.
                if (!model.friendList.contains(dbModel)) {
                    //更新数据库
                    FriendHelper.deleteFriend(getContext(), dbModel, null);
                    myFriendIte.remove();
                    hasChange = true;
                }

                if (dbModel.getFirstLetter().equals("星标好友") || dbModel.getFirstLetter().equals(
                                            "在线好友")) {
                    // A row already removed as a deleted friend is not removed again, because a
                    // second Iterator.remove on the same element throws IllegalStateException.
                    if (!hasChange) {
                        myFriendIte.remove();
                    }
                }
            }

            //先取出星标好友以及在线好友，再拿到列表最后插入进去
            List<FriendListModel.MyFriendModel> concernList = new ArrayList<>();
            // Star and online clones are gathered here and added at the top after the merge.
            List<FriendListModel.MyFriendModel> onlineList = new ArrayList<>();
            for (FriendListModel.MyFriendModel serviceModel : model.friendList) {
                /*
                 * 因为MyFriendModel 实现equals这个方法值判断userId是否相同
                 * 所以这里直接通过后台列表是否到数据库列表中一条记录
                 * 不相同新增TreeFriendModel
                 * 相同则更新TreeFriendModel数据
                 */

                if (myFriendAdapter.getData().contains(serviceModel)) {
                    // The first pass removed all clones, so the row matched here is the friend's
                    // alphabetical row. Its fields are overwritten in place, keeping its position.
                    // Fresh clones are made for the sections and the store is updated. The break
                    // stops after that one row.
                    for (FriendListModel.MyFriendModel dbModel : myFriendAdapter.getData()) {
                        if (dbModel.equals(serviceModel)) {
                            dbModel.nickName = serviceModel.nickName;
                            dbModel.headImg = serviceModel.headImg;
                            dbModel.userTagStr = serviceModel.userTagStr;
                            dbModel.gender = serviceModel.gender;
                            dbModel.remark = serviceModel.remark;
                            dbModel.relation = serviceModel.relation;
                            dbModel.setOnlineStatus(serviceModel.onlineStatus);
                            dbModel.setStar(serviceModel.isStar());

                            //新增已经关注列表
                            try {
                                if (serviceModel.isStar()) {
                                    FriendListModel.MyFriendModel myFriendModel = (FriendListModel.MyFriendModel) dbModel.clone();
                                    myFriendModel.setFirstLetter("星标好友");
                                    //将关注状态更新为后台记录
                                    myFriendModel.setOnlineStatus(serviceModel.onlineStatus);
                                    concernList.add(myFriendModel);
                                }
                                //新增已经在线列表
                                if (serviceModel.onlineStatus == 1) {
                                    FriendListModel.MyFriendModel myFriendModel = (FriendListModel.MyFriendModel) dbModel.clone();
                                    myFriendModel.setFirstLetter("在线好友");
                                    //在线的就更新为在线
                                    myFriendModel.setOnlineStatus(1);
                                    onlineList.add(myFriendModel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            //更新数据库
                            FriendHelper.updateFriend(context, dbModel, null);

                            break;
                        }
                    }
                } else {
                    //1.确认插入的位置
                    int pos = -1;
                    // A new friend is placed by first letter only. "#" goes to the end. Otherwise
                    // the scan advances while the new letter is greater than the row's and the row
                    // is not "#". With rows A, B, D, #, a new "C" stops at D and goes in before
                    // it, while a new "Z" stops at the first "#" row.
                    if (serviceModel.getFirstLetter().equals("#")) {
                        //放到集合最后面
                        pos = myFriendAdapter.getData().size();
                    } else {
                        pos = 0;
                        while (pos < myFriendAdapter.getData().size()) {
                            if (serviceModel.getFirstLetter().charAt(0) > myFriendAdapter.getData().get(pos)
                                    .getFirstLetter().charAt(0)) {
                                if (!myFriendAdapter.getData().get(pos).getFirstLetter().equals("#")) {
                                    pos++;
                                } else {
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                    }

                    //准备关注好友和在线好友列表

                    try {
                        if (serviceModel.isStar()) {
                            FriendListModel.MyFriendModel starModel = (FriendListModel.MyFriendModel) serviceModel.clone();
                            starModel.setFirstLetter("星标好友");
                            concernList.add(starModel);
                        }

                        if (serviceModel.onlineStatus == 1) {
                            FriendListModel.MyFriendModel onlineModel = (FriendListModel.MyFriendModel) serviceModel.clone();
                            onlineModel.setFirstLetter("在线好友");
                            onlineList.add(onlineModel);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //执行插入
                    myFriendAdapter.getData().add(pos, serviceModel);

                    //执行插入数据库
                    FriendHelper.insertFriend(context, serviceModel, null);
                }
            }

            //添加关注好友和在线好友
            if (onlineList.size() != 0) {
                // Online rows go in at 0 and star rows go in at 0 after them, so the final order
                // is star section, online section, then letters. letters gets the same order, "星标"
                // then "在线".
                letters.add(0, "在线");
                myFriendAdapter.getData().addAll(0, onlineList);
            }

            if (concernList.size() != 0) {
                letters.add(0, "星标");
                myFriendAdapter.getData().addAll(0, concernList);
            }


            barList.setLetters(letters);
            // A full redraw is needed because the list was changed directly rather than through
            // adapter methods.
            myFriendAdapter.notifyDataSetChanged();
            if (itemDecoration == null) {
                itemDecoration = new FriendSectionDecoration(context, myFriendAdapter.getData(), myFriendAdapter.getHeaderLayoutCount());
                rvList.addItemDecoration(itemDecoration);
            } else {
                itemDecoration.setData(myFriendAdapter.getData());
            }

            // Restarts extra-info paging with rows 0–49, which include the star and online clones
            // at the top.
            loadFriendRange(2, 0);      //执行加载下一页逻辑
        }

        showFriendCountFooter();

    }

    /**
     * 额外信息
     *
     * @param model info
     */
    private void applyExtraInfo(FriendExtraInfoModel model) {
        // Matching uses equals, so every row for a friend, alphabetical and clones alike, gets the
        // extra fields, and each match is written to the store. Clearing loading at the end
        // re-enables scroll paging.
        for (FriendListModel.MyFriendModel extraModel : model.getExtraInfoList()) {
            for (FriendListModel.MyFriendModel friendModel : myFriendAdapter.getData()) {
                if (extraModel.equals(friendModel)) {
                    friendModel.setContent(extraModel.getContent());
                    friendModel.setDynamicId(extraModel.getDynamicId());
                    friendModel.setType(extraModel.getType());
                    friendModel.setEmojiId(extraModel.getEmojiId());
                    FriendHelper.updateFriend(context, friendModel, null);
                }
            }
        }
        myFriendAdapter.notifyDataSetChanged();
        loading = false;
    }

    /**
     * 展示好友类型菜单
     */
    private void showFriendMenu(String userId, String relation) {

        // Reads star state from the adapter's rows; the scan stops at the first starred row for
        // this userId.
        Iterator<FriendListModel.MyFriendModel> iterator = myFriendAdapter.getData().iterator();
        boolean isStarFriend = false;
        while (iterator.hasNext()) {
            FriendListModel.MyFriendModel model = iterator.next();
            if (model.getUserId().equals(userId)) {
                if (model.isStar()) {
                    isStarFriend = true;
                    break;
                }
            }
        }

        String string = isStarFriend ? "取消星标好友" : "设为星标好友";

        ActionSheet.Builder actionSheet = new ActionSheet.Builder();

        // Copied to an effectively final local so the lambda can capture it.
        boolean finalIsStarFriend = isStarFriend;
        actionSheet.addItem(string, ColorUtils.getColor(R.color.color_39BBFF), v -> onStarClick(userId, finalIsStarFriend, v));

        // The item title shows the current relation in brackets; the dialog title (action) never
        // does.
        String title = TextUtils.isEmpty(relation) ? "标记好友关系" : ("修改好友关系" + "(" + relation + ")");
        String action = TextUtils.isEmpty(relation) ? "标记好友关系" : "修改好友关系";

        if (TextUtils.isEmpty(relation)) {
            actionSheet.addItem(title, ColorUtils.getColor(R.color.color_39BBFF), v -> showRelationDialog(action, userId,
                    v));
        } else {
            // The coloured span covers the relation plus its two brackets at the end. For a
            // two-character relation the text has 11 characters, so the span runs from 7 to 11.
            String content = "目前好友关系是" + "【" + relation + "】";
            SpannableString spanText = new SpannableString(content);
            spanText.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.blue_39bbff)),
                    content.length() - (relation.length() + 2), content.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(relation)) {
                spanText = new SpannableString("");
            }
            SpannableString finalSpanText = spanText;
            actionSheet.addItem(title, ColorUtils.getColor(R.color.color_39BBFF), v -> showRemoveRelationDialog(action,
                    finalSpanText, userId, v));
        }
        actionSheet.build().show(getFragmentManager());
    }

    /**
     * The view argument is ignored; the toggle direction comes from the state read when the menu
     * opened.
     */
    private void onStarClick(String userId, boolean isStarFriend, View v) {
        setStar(userId, isStarFriend);
    }

    /**
     * A single-action input dialog for a friend with no relation. The entered text goes to
     * eventViewModel.setRelation, and success comes back through postMarkRelation.
     */
    private void showRelationDialog(String action, String userId, View v) {
        DialogUtils.createInputDialog(context, action,
                "",
                "同桌/闺密/基友/死党/恋人/师徒", null, ((view, input) -> saveRelation(userId, view, input))).show();
    }

    private void saveRelation(String userId, View view, String input) {
        eventViewModel.setRelation(userId, input);
    }

    /**
     * For an existing relation the dialog has a remove action and a confirm action. The first
     * listener clears the relation, and the second saves only non-empty input.
     */
    private void showRemoveRelationDialog(String action, SpannableString spanText, String userId, View v) {
        DialogUtils.createInputDialog(context, action,
                spanText,
                "同桌/闺密/基友/死党/恋人/师徒", "移除关系", "确定", R.color.red_ff4c73, true,
                (view, input) -> removeRelation(userId, view, input),
                (view, input) -> confirmRelation(userId, view, input)).show();
    }

    private void removeRelation(String userId, View view, String input) {
        eventViewModel.removeRelation(userId);
    }

    private void confirmRelation(String userId, View view, String input) {
        // Confirming with an empty field leaves the relation as it is.
        if (!TextUtils.isEmpty(input)) {
            eventViewModel.setRelation(userId, input);
        }
    }

    /**
     * 点击设为星标好友
     *
     * @param userId     userId
     * @param isStarFriend true 取消星标好友 false 设为星标好友
     */
    private void setStar(String userId, boolean isStarFriend) {
        // Sends 0 to unstar a starred friend and 1 to star one. The result arrives through
        // getStarChangeData and is applied by toggleStarFriend.
        ensureViewModels();
        viewModel.changeStar(isStarFriend ? 0 : 1, userId);
    }

    /**
     * The friend count shown in the footer. applyFriendList sets it and each contact-delete
     * notification decrements it.
     */
    private int friendTotal = 0;

    /**
     * 显示好友共有
     */
    private void showFriendCountFooter() {
        // The footer is always removed and rebuilt, so a total of 0 leaves no footer.
        myFriendAdapter.removeAllFooterView();
        if (friendTotal == 0) return;
        TextView footer = new TextView(getContext());
        RecyclerView.LayoutParams lp =
                new RecyclerView.LayoutParams(-1, -2);
        // The layout params use -1 and -2, which are MATCH_PARENT and WRAP_CONTENT: full width and
        // text height, with 10dp above and below.
        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_10);
        footer.setGravity(Gravity.CENTER);
        footer.setText("共有" + friendTotal + "位好友");
        footer.setTextColor(getResources().getColor(R.color.color_A5AFB5));
        footer.setLayoutParams(lp);
        myFriendAdapter.addFooterView(footer);
    }

    /**
     * 处理修改是否是星标好友的逻辑
     *
     * @param userId   userId
     */
    private void toggleStarFriend(String userId) {
        // Flips the star on every row with this userId and writes each of them to the store.
        int concernCount = 0;
        Iterator<FriendListModel.MyFriendModel> friendIte = myFriendAdapter.getData().iterator();
        FriendListModel.MyFriendModel insertModel = null;
        while (friendIte.hasNext()) {

            FriendListModel.MyFriendModel friendModel = friendIte.next();
            if (friendModel.userId.equals(userId)) {
                if (friendModel.isStar()) {
                    friendModel.setStar(false);
                    if (friendModel.getFirstLetter().equals("星标好友")) {
                        friendIte.remove();
                    }
                } else {
                    // Unstarring removes only the star-section clone. Starring clones the plain
                    // alphabetical row, not a star or online clone, into the star section.
                    friendModel.setStar(true);
                    if (!friendModel.getFirstLetter().equals("星标好友") && !friendModel.getFirstLetter()
                            .equals("在线好友")) {
                        try {
                            insertModel = (FriendListModel.MyFriendModel) friendModel.clone();
                            insertModel.setFirstLetter("星标好友");
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                FriendHelper.updateFriend(context, friendModel, null);
            }
            // Counts starred rows after the flip; the count is used only to test for zero.
            if (friendModel.isStar()) {
                concernCount++;
            }
        }
        // The new star row is placed at index 0, ahead of the other star rows, not in name order.
        if (insertModel != null) {
            //添加到列子的第一条数据
            myFriendAdapter.getData().add(0, insertModel);
        }
        // With no starred rows left the "星标" label is dropped; otherwise it is put back at the
        // front if it is missing. For example, starring a friend who also has an online row flips
        // both rows, inserts one clone at index 0 and gives a count of at least 2.
        if (concernCount == 0) {
            //删除关注
            letters.remove("星标");
        } else {
            if (!letters.contains("星标")) {
                letters.add(0, "星标");
            }
        }

        myFriendAdapter.notifyDataSetChanged();
        barList.setLetters(letters);
    }

    /**
     * The same field instances are used for registering and unregistering, so the true and false
     * calls pair up.
     */
    private void registerObservers(boolean register) {
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notificationObserver, register);
    }

    /**
     * The payload is parsed with CustomAttachParser. Friend-apply counts update the badge, and a
     * gray-change flag of 1 marks the session user as gray. Other attachment types are ignored.
     */
    private void onCustomNotification(CustomNotification notification) {
        if (notification == null) {
            return;
        }

        MsgAttachment attachment = CustomAttachParser.getInstance().parse(notification.getContent());

        if (attachment != null) {
            if (attachment instanceof FriendApplyCustomAttachment) {
                int count = ((FriendApplyCustomAttachment) attachment).getApplyCount();
                setNewFriendCount(count);
            } else if (attachment instanceof UserGrayChangeAttachment) {
                UserGrayChangeAttachment userGrayChangeAttachment = (UserGrayChangeAttachment) attachment;
                UserSession.getInstance().setGrayUser(userGrayChangeAttachment.getUserGray() == 1);
            }
        }

    }

    /**
     * Only the first account of each batch is handled. Adds and updates map to change type 4.
     * Deletes and blacklist additions map to change type 1. Blacklist removals do nothing.
     */
    ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            onContactChanged(accounts.get(0), 4);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            onContactChanged(accounts.get(0), 1);
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            onContactChanged(account.get(0), 1);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
        }

    };

    /**
     * 好友变化处理
     *
     * @param changeType 1 删除 4 更新
     */
    private void onContactChanged(String userId, int changeType) {
        // The delete path removes every row with this userId, clones included, and deletes that id
        // from the store once per removed row. The letters are rebuilt from the remaining rows,
        // mapping the section names back to their short labels.
        if (changeType == 1) {
            if (myFriendAdapter == null || CollectionUtils.isEmpty(myFriendAdapter.getData()))
                return;
            Iterator<FriendListModel.MyFriendModel> friendIte = myFriendAdapter.getData().iterator();
            letters.clear();
            while (friendIte.hasNext()) {
                FriendListModel.MyFriendModel friendModel = friendIte.next();
                if (friendModel.userId.equals(userId)) {
                    friendIte.remove();
                    //本地删除数据库
                    FriendHelper.deleteFriendById(context, userId, null);
                } else {
                    switch (friendModel.getFirstLetter()) {
                        case "星标好友":
                            if (!letters.contains("星标")) {
                                letters.add("星标");
                            }
                            break;
                        case "在线好友":
                            if (!letters.contains("在线")) {
                                letters.add("在线");
                            }
                            break;
                        default:
                            if (!letters.contains(friendModel.getFirstLetter())) {
                                letters.add(friendModel.getFirstLetter());
                            }
                            break;
                    }
                }
            }
            // The list and the letters are re-sorted after removal. friendTotal then drops by one
            // per event.
            Collections.sort(myFriendAdapter.getData(), new FriendNameComparator());
            Collections.sort(letters, new LetterOrderComparator());
            myFriendAdapter.notifyDataSetChanged();
            itemDecoration.setData(myFriendAdapter.getData());
            barList.setLetters(letters);
            friendTotal--;
            showFriendCountFooter();
        } else if (changeType == 4) {

            // The update path gives the friend the display name from UserInfoHelper as their
            // remark. A display name of "Bob" sets the alphabetical row's letter to "B", while
            // star and online clones keep their section names. Letters are then rebuilt from all
            // rows.
            if (myFriendAdapter == null) return;
            List<FriendListModel.MyFriendModel> friendList = myFriendAdapter.getData();
            if (CollectionUtils.isEmpty(friendList))
                return;
            letters.clear();
            for (int i = 0; i < friendList.size(); i++) {
                FriendListModel.MyFriendModel friendModel = friendList.get(i);
                if (TextUtils.equals(friendModel.userId, userId)) {
                    friendModel.remark = UserInfoHelper.getUserDisplayName(userId, friendModel.nickName);

                    String firstLetter = (PinyinUtils.getPinyin(friendModel.remark)).substring(0, 1).toUpperCase();
                    if (!firstLetter.matches("[A-Z]")) {
                        firstLetter = "#";
                    }
                    if (!friendModel.getFirstLetter().equals("星标好友") && !friendModel.getFirstLetter().equals(
                            "在线好友")) {
                        friendModel.setFirstLetter(firstLetter);
                    }
                    //本地更新数据库
                    FriendHelper.updateFriend(context, friendModel, null);

                }

                switch (friendModel.getFirstLetter()) {
                    case "星标好友":
                        if (!letters.contains("星标")) {
                            letters.add("星标");
                        }
                        break;
                    case "在线好友":
                        if (!letters.contains("在线")) {
                            letters.add("在线");
                        }
                        break;
                    default:
                        if (!letters.contains(friendModel.getFirstLetter())) {
                            letters.add(friendModel.getFirstLetter());
                        }
                        break;
                }
            }

            Collections.sort(myFriendAdapter.getData(), new FriendNameComparator());
            Collections.sort(letters, new LetterOrderComparator());
            myFriendAdapter.notifyDataSetChanged();
            barList.setLetters(letters);


        }
    }


    /**
     * Unregisters the IM observers that initView registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        AnalyticsAgent.onPageEnd("friend_list");
    }

    /**
     * 刷新好友列表
     */
    public void refreshOnVisible() {
        // Does nothing before initView has created the view model.
        if (viewModel != null) {
            reloadFriends();
            viewModel.requestFriendList();
        }
    }

    /**
     * Has no null check: call it only after initView has run.
     */
    public void refreshList() {
        viewModel.requestFriendList();
    }

    /**
     * 清空好友列表，下次加载时重新填充
     */
    public void resetData() {
        // After this, a server load merges into an empty list, so every friend takes the insert
        // path and is written to the store again.
        if (myFriendAdapter != null) {
            myFriendAdapter.removeAllFooterView();
            myFriendAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * 检查好友是否锁住，解锁逻辑
     */
    public void checkFriendLockStatus() {
        // Skipped until initView has created the view model.
        if (viewModel == null) {
            return;
        }
        // A stored time of 0 means no clear check has been recorded yet. A check recorded today
        // skips the server call and goes straight to the star tip.
        long ignoreTime = PreferenceUtils.getLong("key_ignore_friend_lock_status", 0L);
        if (ignoreTime != 0 && TimeUtil.isSameDay(ignoreTime, System.currentTimeMillis())) {
            showStarTip();
        } else {
            viewModel.checkLockedFriends();
        }
    }

    /**
     * 工具弹窗提醒好友“被冻结”
     *
     * @param friendLockedModels model
     */
    private void showLockedFriendDialog(List<FriendLockedModel> friendLockedModels) {
        // 没有锁定好友时返回，不在弹窗
        if (CollectionUtils.isEmpty(friendLockedModels)) {
            // Only a result with no locked friends stores today's time, so days with locked
            // friends keep checking.
            PreferenceUtils.put("key_ignore_friend_lock_status", Long.valueOf(System.currentTimeMillis()));
            return;
        }
        RemoveLockedFriendDialog lockedFriendDialog =
                RemoveLockedFriendDialog.newInstance(new ArrayList<>(friendLockedModels));
        // The star tip is offered once the locked-friend dialog is dismissed.
        lockedFriendDialog.setDismissListener(dialog -> onLockedDialogDismiss(dialog));
        lockedFriendDialog.show(getChildFragmentManager());
    }

    private void onLockedDialogDismiss(DialogInterface dialog) {
        //显示星标好友提示
        showStarTip();
    }

    /**
     * 展示一次设置好友星标提示
     */
    public void showStarTip() {
        // Shows at most once, as recorded by LocalConfig, and only after a server list with three
        // or more friends.
        if (isHasMoreFriend && !LocalConfig.hasShownStarTip()) {
            LocalConfig.setStarTipShown();
            DialogUtils.createConfirmDialog(context,
                    "长按可设置星标好友哦",
                    "知道啦",
                    (View.OnClickListener) null).show();
        }
    }

    public void setEmptyCallback(EmptyCallback callback) {
        this.emptyCallback = callback;
    }

    private void showEmptyView() {
        //空白处理
        if (myFriendAdapter.getFooterLayoutCount() == 0) {
            // Added only when the adapter has no footer, so empty views do not stack. The whole
            // link text is clickable and calls emptyCallback when one is set.
            emptyView = new EmptyView(context);
            SpannableString spannableString = new SpannableString("去发现更多有趣的小伙伴");
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (emptyCallback != null) {
                        emptyCallback.onEmptyCallback();
                    }
                }
            }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(
                    ColorUtils.getColor(R.color.color_39BBFF)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.showEmptySpannable(R.drawable.empty_img_world, spannableString, 130);
            myFriendAdapter.addFooterView(emptyView);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendAgreeEvent(FriendAgreeEvent event) {
        // Agreeing to a request reloads from the server with paging reset.
        reloadFriends();
        viewModel.requestFriendList();
    }

    /**
     * Takes the apply count straight from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyReadEvent(ApplyFriendMsgReadEvent event) {
        setNewFriendCount(event.applyCount);
    }

    /**
     * Type 0 clears the relation and type 1 sets it on every matching row; other types only cause
     * a redraw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFriendRelationEvent(ChangeFriendRelationEvent event) {
        if (event == null) return;

        boolean isStar = false;
        for (FriendListModel.MyFriendModel m : myFriendAdapter.getData()) {
            if (m.getUserId().equals(event.getToUserId())) {
                switch (event.getType()) {
                    case 0: {
                        m.relation = null;
                        //数据库更新
                        FriendHelper.updateFriend(getContext(), m, null);
                        break;
                    }
                    case 1: {

                        m.relation = event.getRelation();
                        // Setting a relation on a friend who is not starred also stars them
                        // through toggleStarFriend. With clones present, the last matching row
                        // decides.
                        isStar = !m.isStar();
                        //数据库更新
                        FriendHelper.updateFriend(getContext(), m, null);
                        break;
                    }
                }
            }
        }
        myFriendAdapter.notifyDataSetChanged();
        if (isStar) {
            toggleStarFriend(event.getToUserId());
        }
    }

    /**
     * Star events are applied as a toggle of the current state, whatever direction the event
     * carried.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeFriendRelationEvent(ChangeFriendStarEvent event) {
        toggleStarFriend(event.getToUserId());
    }

}
