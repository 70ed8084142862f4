/*
 * Shows a tabbed list of room categories under a rank header, with a random-join button and a
 * rotating invite banner. initView connects the view model's rank data to updateHeader and its
 * room-type data to setupTabs, and onLazyInitView asks for both. While the page is visible, a
 * one-minute timer fetches invites newer than the stored last invite time and queues them. A
 * one-second timer then shows one unexpired invite every 8 ticks, counts down on the accept
 * button, and stops itself when the queue is empty. Two tab strips share one ViewPager, and the
 * app bar's scroll offset decides which strip is shown.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.repository.RoomRepository;
import com.bralerix.youth.viewmodel.room.list.RoomListViewModel;
import com.bralerix.youth.model.room.RoomInviteMsgModel;
import com.bralerix.youth.model.room.RoomListItemModel;
import com.bralerix.youth.model.room.RoomRankListModel;
import com.bralerix.youth.model.room.RoomTypeModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.view.RoomListHeadView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.viewmodel.LViewModelProviders;

public class RoomListFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    @BindView(R.id.headView)
    RoomListHeadView headerView;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tabLayout1)
    SlidingTabLayout tabLayout1;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.btnJoinRandom)
    Button btnJoinRandom;
    @BindView(R.id.ibFloatJoin)
    ImageButton ibFloatJoin;
    @BindView(R.id.rlRoomInvite)
    RelativeLayout rlRoomInvite;
    @BindView(R.id.ivMsgAvatar)
    ImageView ivMsgAvatar;
    @BindView(R.id.stvAccept)
    SuperTextView stvAccept;
    @BindView(R.id.tvMsgContent)
    TextView tvMsgContent;
    @BindView(R.id.appBarParent)
    AppBarLayout appBarParent;

    /**
     * Index of the tab whose type has redDo set, or -1 if there is none. When several are flagged,
     * the last one wins. The page listener reads it to hide that tab's dot.
     */
    private int redInviteTabIndex = -1;
    /**
     * Created in onVisible and disposed and nulled in onInvisible, so invite polling runs only
     * while the page is visible.
     */
    private Disposable minuteTimer;//每分钟定时器
    /**
     * Null means the timer is not running. startInviteTimer creates a timer only when this is
     * null, so repeated starts never stack.
     */
    private Disposable inviteTimer;//邀请1s定时器

    //从哪里进入的，为 1 时是从聊天入口进入，聊天室和聊天的按钮和埋点要区分
    private int comeFrom;
    /**
     * Invites waiting to be shown. handleInvites appends to it and pollValidInvite drains it from
     * the head.
     */
    private ConcurrentLinkedQueue<RoomInviteMsgModel> inviteQueue = new ConcurrentLinkedQueue<>();

    private RoomListViewModel viewModel;

    /**
     * One child list per room type, in tab order, so an index here matches both the ViewPager page
     * and the roomTypes index. It stays null until setupTabs first runs and is replaced on every
     * call.
     */
    private List<SubRoomListFragment> subFragments;

    /**
     * comeFrom is stored in the arguments Bundle so that parseArguments can read it back when the
     * fragment is recreated.
     */
    public static RoomListFragment newInstance(int comeFrom) {
        RoomListFragment fragment = new RoomListFragment();
        Bundle args = new Bundle();
        args.putInt("comeFrom", comeFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // getInt returns 0 when the key is absent, and 0 takes the non-chat branches wherever
        // comeFrom is checked.
        comeFrom = bundle.getInt("comeFrom");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Lets onOffsetChanged switch the pinned tab strip as the app bar scrolls.
        appBarParent.addOnOffsetChangedListener(this);
        viewModel = LViewModelProviders.of(this, RoomListViewModel.class);
        // The observer is tied to the fragment's lifecycle. updateHeader ignores null models.
        viewModel.getRankListData().observe(this, model -> updateHeader(model));
        // Every emission rebuilds the pager and both tab strips through setupTabs.
        viewModel.getRoomTypeData().observe(this, roomTypeModels -> setupTabs(roomTypeModels));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_list;
    }

    @Override
    public void onLazyInitView(Bundle state) {
        super.onLazyInitView(state);
        // Results come back through the observers registered in initView.
        viewModel.loadRoomTypes();
        viewModel.loadRankList();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The interval's initial delay is 0, so invites are fetched as soon as the page becomes
        // visible and then once a minute.
        startMinuteTimer();
    }


    @Override
    public void onInvisible() {
        // Only the minute timer is released here. The invite timer keeps running until the queue
        // drains or onDestroyView stops it.
        super.onInvisible();
        //释放定时器
        if (minuteTimer != null) {
            minuteTimer.dispose();
            minuteTimer = null;
        }
    }

    /**
     * hide is true when the current tab has no rooms. Otherwise comeFrom 1 shows only the floating
     * button, and any other value shows only the full-width button.
     */
    private void updateButtons(boolean hide) {
        if (hide) {
            //当前tab没有房间的话需要隐藏随机按钮和悬浮按钮
            btnJoinRandom.setVisibility(View.GONE);
            ibFloatJoin.setVisibility(View.GONE);
        } else {
            if(comeFrom == 1) {
                btnJoinRandom.setVisibility(View.GONE);
                ibFloatJoin.setVisibility(View.VISIBLE);
            } else {
                btnJoinRandom.setVisibility(View.VISIBLE);
                ibFloatJoin.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the children, pager adapter and both strips from the room types. subFragments is
     * reset before the empty check, so with no types it is left empty.
     */
    private void setupTabs(final List<RoomTypeModel> roomTypes) {
        subFragments = new ArrayList<>();
        if (CollectionUtils.isEmpty(roomTypes)) {
            return;
        }
        String[] titles = new String[roomTypes.size()];
        // If several types are marked selected, the last one wins.
        int checkedPosition = -1;
        for (int i = 0; i < roomTypes.size(); i++) {
            RoomTypeModel roomType = roomTypes.get(i);
            if (roomType.selected) {
                checkedPosition = i;
            }
            if (roomType.redDo) {
                redInviteTabIndex = i;
            }
            titles[i] = roomType.roomDesc;
            SubRoomListFragment fragment = SubRoomListFragment.newInstance(roomType.roomType, comeFrom);
            // Empty-state reports are only acted on when they come from the page currently shown.
            // For example, if page 2 reports empty while page 0 is displayed, the buttons do not
            // change.
            fragment.setListener(new SubRoomListFragment.OnEmptyStateListener() {
                @Override
                public void onEmptyStateChanged(int tabType, boolean empty) {
                    //如果回调的房间类型是当前选中的房间类型，那么就更新按钮状态
                    int index = viewPager.getCurrentItem();
                    RoomTypeModel roomType = roomTypes.get(index);
                    if (tabType == roomType.roomType) {
                        updateButtons(empty);
                    }
                }
            });
            subFragments.add(fragment);
        }
        // The limit equals the tab count, so every child page is kept alive. This lets each page
        // report its empty state and keep its adapter data for the random join.
        viewPager.setOffscreenPageLimit(roomTypes.size());
        viewPager.setAdapter(new FragmentPagerAdapterImpl(getChildFragmentManager(), subFragments));
        // Both strips are bound to the same pager with the same titles, so selecting a tab in
        // either one moves the pager and both strips follow.
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setSnapOnTabClick(true);

        tabLayout1.setViewPager(viewPager, titles);
        tabLayout1.setSnapOnTabClick(true);
        // Turns the message view into an 8dp dot with an 8dp end margin on the flagged tab. The
        // same styling is applied to both strips so the dot looks the same whichever strip is
        // shown.
        if (redInviteTabIndex != -1) {
            MsgView mv = tabLayout.getMsgView(redInviteTabIndex);//对应一级Tab
            mv.setBackgroundColor(ColorUtils.getColor(R.color.color_FF4C73));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mv.getLayoutParams();
            params.width = ColorUtils.getDimensionPixelSize(R.dimen.dp_8);
            params.height = ColorUtils.getDimensionPixelSize(R.dimen.dp_8);
            params.setMarginEnd(ColorUtils.getDimensionPixelSize(R.dimen.dp_8));
            mv.setLayoutParams(params);
            mv.setVisibility(View.VISIBLE);
            tabLayout.setMsgMargin(redInviteTabIndex, 8, 4);

            MsgView mv1 = tabLayout1.getMsgView(redInviteTabIndex);//对应二级吸顶Tab
            mv1.setBackgroundColor(ColorUtils.getColor(R.color.color_FF4C73));
            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mv1.getLayoutParams();
            params1.width = ColorUtils.getDimensionPixelSize(R.dimen.dp_8);
            params1.height = ColorUtils.getDimensionPixelSize(R.dimen.dp_8);
            params1.setMarginEnd(ColorUtils.getDimensionPixelSize(R.dimen.dp_8));
            mv1.setLayoutParams(params1);
            mv1.setVisibility(View.VISIBLE);
            tabLayout1.setMsgMargin(redInviteTabIndex, 8, 4);
        }

        //如果有默认的类型，则选中默认类型
        if (checkedPosition != -1) {
            // The page is selected before the page listener is added. So if the default tab is
            // also the flagged tab, its dot is not hidden immediately.
            viewPager.setCurrentItem(checkedPosition);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The dot disappears the first time the flagged page is selected and does not come
                // back until setupTabs runs again.
                if (position == redInviteTabIndex) {
                    //hide
                    tabLayout.hideMsg(redInviteTabIndex);
                    tabLayout1.hideMsg(redInviteTabIndex);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    @OnClick({R.id.tvClose, R.id.btnJoinRandom, R.id.ibFloatJoin})
    public void onCloseClick(View view) {
        // The close, random-join and floating-join views all route here and are told apart by view
        // id.
        if (view.getId() == R.id.tvClose) {
            //停止定时器之后马上开启定时器，用这个方式来触发一次1s的定时检测
            stopInviteTimer();
            // A new interval starts again at tick 0, so onInviteTick polls right away. It replaces
            // the dismissed invite with the next valid one, or hides the banner and stops if none
            // is left.
            startInviteTimer();
            AnalyticsAgent.onEvent("event_home_refuse_invite_click");//拒绝邀请
        } else if (view.getId() == R.id.btnJoinRandom || view.getId() == R.id.ibFloatJoin) {
            int pageIndex = viewPager.getCurrentItem();
            // Guards against subFragments being null before the tabs are built, and against an
            // empty list when there were no room types.
            if (subFragments != null && subFragments.size() > pageIndex) {
                SubRoomListFragment fragment = subFragments.get(pageIndex);
                List<RoomListItemModel> data = fragment.getAdapter().getData();
                if (!CollectionUtils.isEmpty(data)) {
                    //点击后随机匹配一个房间并进入
                    Collections.shuffle(data);
                    RoomListItemModel room = data.get(0);
                    ChatRoomRouterActivity.enterRoom(activity, room);
                    // The analytics event name depends on the entry point.
                    if (comeFrom == 1)
                        AnalyticsAgent.onEvent("ChatRandomEnterEvt");
                    else
                        AnalyticsAgent.onEvent("RoomRandomEnterEvt");
                }
            }
        }
    }

    /**
     * Null rank data leaves the header unchanged.
     */
    private void updateHeader(RoomRankListModel model) {
        if (model != null) {
            headerView.setRankData(model);
        }
    }

    @OnClick(R.id.stvAccept)
    public void onAcceptClick(View view) {
        // The tag is set by onInviteTick when an invite is shown. Until then it is null and the
        // click does nothing.
        if (view.getTag() != null) {
            RoomInviteMsgModel model = (RoomInviteMsgModel) view.getTag();
            if (model != null) {
                ChatRoomRouterActivity.enterRoomById(activity, model.roomId);
                if (comeFrom == 1)
                    AnalyticsAgent.onEvent("ChatAcceptInviteEvt");
                else
                    AnalyticsAgent.onEvent("RoomAcceptInviteEvt");
            }
        }
    }

    private void startMinuteTimer() {
        // onBackpressureLatest keeps only the newest tick if the main thread falls behind, and
        // observeOn delivers the ticks on the main thread.
        minuteTimer = Flowable.interval(0, 1, TimeUnit.MINUTES).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> refreshInvites(aLong));
    }

    private void refreshInvites(Long aLong) throws Exception {
        // Asks only for invites after the stored last invite time, so earlier ones are not fetched
        // again. The result goes to handleInvites.
        RoomRepository.getRoomInvites(RoomManager.getLastInviteTime()).subscribe(new BaseSubscriber<List<RoomInviteMsgModel>>(model -> handleInvites(model)));
    }

    private void handleInvites(List<RoomInviteMsgModel> list) {
        if (!CollectionUtils.isEmpty(list)) {
            //分钟定时器请求得到结果之后，将lastInviteTime更新为结果中最后一次邀请时间
            RoomManager.setLastInviteTime(list.get(list.size() - 1).timestamp);
            // If the invite timer is already running, startInviteTimer leaves it alone, and the
            // new invites wait their turn in the queue.
            inviteQueue.addAll(list);
            startInviteTimer();
        }
    }

    /**
     * Discards queued invites whose timestamp, in milliseconds, is 60000 or more behind the
     * current time. For example, an invite stamped 61 s ago is skipped. It returns null once the
     * queue is empty.
     */
    private RoomInviteMsgModel pollValidInvite() {
        while (!inviteQueue.isEmpty()) {
            RoomInviteMsgModel model = inviteQueue.poll();
            if (model != null) {
                //过期的话跳过
                if (System.currentTimeMillis() - model.timestamp >= 60000L)
                    continue;
                return model;
            }
        }
        return null;
    }

    public void startInviteTimer() {
        // Ticks start at 0 and arrive every second on the main thread.
        if (inviteTimer == null)
            inviteTimer = Flowable.interval(0, 1, TimeUnit.SECONDS).onBackpressureLatest().observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onInviteTick(aLong));
    }

    private void onInviteTick(Long aLong) throws Exception {
        // Ticks 0, 8, 16 and so on swap in a new invite, and the other ticks update the countdown.
        if (aLong % 8 == 0) {
            //切换一条新的显示，并且更新秒数文案
            RoomInviteMsgModel model = pollValidInvite();
            if (model != null) {
                rlRoomInvite.setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(ivMsgAvatar, model.headImg);
                tvMsgContent.setText(model.nickName + model.content);
                stvAccept.setTag(model);//提前把Model设置进去
                stvAccept.setText(ColorUtils.getString(R.string.accept_timer, 8));
            } else {
                rlRoomInvite.setVisibility(View.GONE);
                // The banner stays hidden until handleInvites queues more invites and starts a new
                // timer from tick 0.
                stopInviteTimer();//不必占用CPU做忙等待。
            }
        } else {
            //更新秒数文案
            if (stvAccept.getVisibility() == View.VISIBLE) {
                //如果当前项显示展示中，就更新时间显示
                stvAccept.setText(ColorUtils.getString(R.string.accept_timer, 8L - aLong % 8L));
            }
        }
    }

    /**
     * Nulling the field after disposal lets the next startInviteTimer create a fresh timer.
     */
    public void stopInviteTimer() {
        if (inviteTimer != null) {
            inviteTimer.dispose();
            inviteTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The minute timer is handled in onInvisible. The invite timer is stopped here so it no
        // longer touches views after they are gone.
        stopInviteTimer();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the total scroll range, so the sum is the
        // number of pixels left before the app bar fully collapses.
        int offset = appBarLayout.getTotalScrollRange() + verticalOffset;
        // While the remaining height still fits the inline strip, the pinned copy is hidden. For
        // example, with a range of 600 and an offset of -500, 100 pixels remain. With a strip
        // height of 120, 100 - 120 < 0, so the pinned strip shows.
        if (offset - tabLayout.getHeight() >= 0) {
            tabLayout1.setVisibility(View.GONE);
        } else {
            tabLayout1.setVisibility(View.VISIBLE);
        }
    }
}
