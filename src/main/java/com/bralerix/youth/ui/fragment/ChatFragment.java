/*
 * Chat screen with two pages, chats (SessionFragment) and rooms (RoomListFragment), switched by a
 * ViewPager and a tab strip whose second title can show a red dot. initView sets up the view
 * model, the tabs, the pages and the toolbar actions. Room red-point data from the view model
 * updates that dot and an optional ChatStateListener, and sign data may open a confirm dialog.
 * While visible, the fragment listens for ScreenManager callbacks and screen-on broadcasts and
 * uses them to refetch red points. setSessionListener must be called before initView, because only
 * initView passes that listener to the session page.
 */
package com.bralerix.youth.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.widget.popup.AnchorPopup;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.room.list.RoomListViewModel;
import com.bralerix.youth.model.room.RoomRedPointModel;
import com.bralerix.youth.model.room.SignModel;
import com.bralerix.youth.nim.ui.fragment.SessionFragment;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.fragment.RoomListFragment;
import com.bralerix.youth.ui.activity.chat_setting.AddFriendActivity;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.activity.group.create.CreateGroupActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.TabTitleView;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.magicIndicator)
    MagicIndicator tabLayout;

    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.tvRight)
    TextView tvRight;

    @BindView(R.id.ivToolbarRedDot)
    ImageView ivToolbarRedDot;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private SessionFragment sessionFragment;
    private RoomListFragment roomListFragment;

    private RoomListViewModel viewModel;
    /**
     * Kept so that the title view at index 1, the rooms tab, can be looked up later for its red
     * dot. It is null until initView assigns it.
     */
    private CommonNavigator navigatorAdapter;
    /**
     * Passed to the session page once, in initView; a value set later never reaches that page.
     */
    private SessionFragment.UnreadListener sessionListener;

    @Override
    protected void restoreState(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {

    }

    /**
     * Creates the view model only once, observes red-point and sign data with this fragment as the
     * lifecycle owner, and then starts both fetches.
     */
    private void initViewModel() {
        if (this.viewModel == null) {
            this.viewModel = LViewModelProviders.of(this, RoomListViewModel.class);
        }
        this.viewModel.getRoomRedPointData().observe(this, this::updateRoomRedPoint);
        this.viewModel.getSignData().observe(this, this::showSignDialog);
        viewModel.fetchSign();
        this.viewModel.fetchRoomRedPoint();
    }

    private void showSignDialog(SignModel model) {
        if (model == null) {
            return;
        }
        // The dialog appears only when both title and content are non-empty.
        if (!TextUtils.isEmpty(model.title) && !TextUtils.isEmpty(model.content)) {
            DialogUtils.createConfirmDialog(context, model.title, model.content, "OK", null).show();
        }
    }

    private void updateRoomRedPoint(RoomRedPointModel model) {
        if (this.chatStateListener != null) {
            this.chatStateListener.onRoomRedPointChanged(model.hasRoomRedPoint());
            this.chatStateListener.onSessionVisible(model.hasFriendRoomRedPoint());
        }
        // The navigator is still null during the first part of initView, so an update delivered
        // that early reaches only the listener.
        if (this.navigatorAdapter != null) {
            TabTitleView titleView = (TabTitleView) this.navigatorAdapter.getPagerTitleView(1);
            titleView.setRedPointVisible(model.hasRoomRedPoint());
        }
    }

    @Override
    protected void initView() {
        initViewModel();
        String[]titles  = new String[]{"聊天", "房间"};
        this.navigatorAdapter = new CommonNavigator(context);
        navigatorAdapter.setAdjustMode(true);
        navigatorAdapter.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TabTitleView commonPagerTitleView = new TabTitleView(context);
                commonPagerTitleView.setMinScale(1);

                commonPagerTitleView.setNormalColor(R.color.color_A5AFB5);
                commonPagerTitleView.setSelectedColor(R.color.color_10133B);
                commonPagerTitleView.setText(titles[index]);
                commonPagerTitleView.setTextSize(17);
                commonPagerTitleView.setMarginStart(18);
                commonPagerTitleView.apply();
                commonPagerTitleView.setOnClickListener(view -> selectTab(index, view));
                return commonPagerTitleView;
            }


            private void selectTab(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 3));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 15));
                linePagerIndicator.setYOffset(25);
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
                linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                linePagerIndicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));
                return linePagerIndicator;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                TabTitleView titleView = (TabTitleView) navigatorAdapter.getPagerTitleView(1);
                // Page 0 shows the add-menu icon and restores the find-team toolbar dot from
                // LocalConfig. The rooms page shows the text action and hides the toolbar dot. It
                // also clears the room red point on both the tab and the listener.
                if (position == 0) {
                    ivRight.setImageResource(R.drawable.icon_add_more);
                    ivRight.setVisibility(View.VISIBLE);
                    tvRight.setVisibility(View.GONE);
                    updateRedDot();
                } else {
                    ivRight.setVisibility(View.GONE);
                    tvRight.setVisibility(View.VISIBLE);
                    ivToolbarRedDot.setVisibility(View.GONE);
                    titleView.setRedPointVisible(false);
                    if (chatStateListener != null) {
                        chatStateListener.onRoomRedPointChanged(false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.setNavigator(navigatorAdapter);
        List<Fragment> fragmentList = new ArrayList<>();
        sessionFragment = new SessionFragment();
        roomListFragment = RoomListFragment.newInstance(1);
        fragmentList.add(sessionFragment);
        fragmentList.add(roomListFragment);
        // Page order must match the titles: chats at 0 and rooms at 1, which the red-dot code
        // looks up by index.
        viewPager.setAdapter(new FragmentPagerAdapterImpl(getChildFragmentManager(), fragmentList));
        // A limit equal to the page count of 2 keeps both pages alive while switching.
        viewPager.setOffscreenPageLimit(titles.length);
        ViewPagerHelper.bind(tabLayout, viewPager);
        viewPager.setCurrentItem(0);
        updateRedDot();

        sessionFragment.setListener(this.sessionListener);

        // Registers the visibility listener and the screen-on receiver; onDestroyView unregisters
        // them, so these calls must stay paired.
        setVisibleToUser(true);
    }

    /**
     * The toolbar dot shows until LocalConfig records that the find-team entry was opened in
     * onFindTeamClick.
     */
    private void updateRedDot() {
        if (LocalConfig.isFindTeamRedDotShown()) {
            ivToolbarRedDot.setVisibility(View.GONE);
        } else {
            ivToolbarRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both toolbar actions share this handler and are told apart by view id: the icon opens the
     * add menu, and the text enters a chat room and logs an analytics event.
     */
    @OnClick({R.id.ivRight, R.id.tvRight})
    public void onRightClick(View view) {
        if (view.getId() == R.id.ivRight) {
            showAddMenu(view);
        } else if (view.getId() == R.id.tvRight) {
            ChatRoomRouterActivity.enterAnyRoom(context);
            AnalyticsAgent.onEvent("ChatMyRoomEvt");
        }
    }

    /**
     * Builds a fixed 155×116 dp popup from the menu layout and shows it at the anchor, then wires
     * its three entries. Each entry opens its screen and dismisses the popup. The popup's red dot
     * follows the same LocalConfig flag as the toolbar dot.
     */
    public void showAddMenu(View v) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_popup_team, null);
        AnchorPopup popup = AnchorPopup.create()
                .setContext(context)
                .setContentView(view)
                .setFocusAndOutsideEnable(true)
                .setWidth(SmartUtil.dp2px(155))
                .setHeight(SmartUtil.dp2px(116))
                .apply();
        popup.showAtAnchorView(v, 2, 0, 0, 0);

        TextView tvCreateGroup = (TextView) view.findViewById(R.id.tvCreateGroup);
        TextView tvFindGroup = (TextView) view.findViewById(R.id.tvFindGroup);
        TextView tvAddFriend = (TextView) view.findViewById(R.id.tvAddFriend);
        ImageView findTeamRedDotIv = (ImageView) view.findViewById(R.id.ivRedDot);
        if (LocalConfig.isFindTeamRedDotShown()) {
            findTeamRedDotIv.setVisibility(View.GONE);
        } else {
            findTeamRedDotIv.setVisibility(View.VISIBLE);
        }
        tvCreateGroup.setOnClickListener(v1 -> onCreateGroupClick(popup, v1));
        tvFindGroup.setOnClickListener(v1 -> onFindTeamClick(popup, v1));
        tvAddFriend.setOnClickListener(v1 -> onAddFriendClick(popup, v1));
    }

    private void onCreateGroupClick(AnchorPopup popup, View view) {
        CreateGroupActivity.start(context);
        popup.dismiss();
    }

    private void onFindTeamClick(AnchorPopup popup, View view) {
        // Records the visit so that the toolbar dot and the dot in later popups stay hidden from
        // now on.
        LocalConfig.setFindTeamRedDotShown();
        ivToolbarRedDot.setVisibility(View.GONE);
        FindTeamActivity.start(context);
        popup.dismiss();

    }

    private void onAddFriendClick(AnchorPopup popup, View view) {
        AddFriendActivity.start(context);
        popup.dismiss();
    }

    /**
     * onSessionVisible receives the friend-room red-point flag, and onRoomRedPointChanged receives
     * the room flag.
     */
    public interface ChatStateListener {
        void onSessionVisible(boolean visible);

        void onRoomRedPointChanged(boolean hasRoomRedPoint);
    }

    public void setSessionListener(SessionFragment.UnreadListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setVisibleToUser(false);
    }

    private ChatStateListener chatStateListener;

    public void setChatStateListener(ChatStateListener listener) {
        this.chatStateListener = listener;
    }

    /**
     * Holds the opposite of the last value passed to handleHiddenChange. Both that method and
     * screenReceiver refetch red points only while it is true.
     */
    private boolean hidden = false;

    /**
     * A single instance is created with the fragment, so register and unregister both receive the
     * same listener object.
     */
    ScreenManager.NetworkStatusListener visibilityListener = this::handleHiddenChange;

    // Refreshes the room red points when coming back after the previous callback marked it hidden
    private void handleHiddenChange(boolean hidden) {
        // Trace: a call with false sets the field to true, and a following call with true
        // refetches and sets it back to false. Two true calls in a row therefore refetch once, and
        // a first true call from the initial state refetches nothing.
        if (hidden) {
            if (this.hidden) {
                if (this.viewModel != null) {
                    this.viewModel.fetchRoomRedPoint();
                }
            }
        }
        this.hidden = !hidden;
    }

    public void setVisibleToUser(boolean visible) {
        ScreenManager.getInstance().registerListener(visibilityListener, visible);
        registerScreenReceiver(visible);
    }

    /**
     * On screen-on, red points are refetched only while hidden is true, that is, after the last
     * visibility callback passed false.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (viewModel != null) {
                if (hidden) {
                    viewModel.fetchRoomRedPoint();
                }
            }
        }
    };

    /**
     * Nothing happens when no activity is attached. Unregistering needs an earlier registration on
     * the same activity, because Context.unregisterReceiver throws IllegalArgumentException
     * otherwise.
     */
    private void registerScreenReceiver(boolean visible) {
        if (getActivity() != null) {
            if (visible) {
                IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
                getActivity().registerReceiver(screenReceiver, filter);
            } else {
                getActivity().unregisterReceiver(screenReceiver);
            }
        }
    }
}
