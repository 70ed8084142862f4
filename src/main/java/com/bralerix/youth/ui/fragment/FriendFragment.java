/*
 * Builds a two-tab screen whose tab strip is a MagicIndicator driven by a CommonNavigator, with a
 * ViewPager holding a MyFriendFragment page and a RecommendFriendFragment page. initView wires the
 * navigator, the pager and a page listener; that listener keeps currentPage, the right-hand icon,
 * a tip TextView and the tab colours in step with the selected page. onRightClick reads
 * currentPage to choose what the icon opens. The first refresh call registers a login-state
 * listener, which calls refresh(true) after a logged-out to logged-in change, and onDestroy
 * removes it again.
 */
package com.bralerix.youth.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.storage.PreferenceUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.login.LoginStateManager;
import com.gyf.immersionbar.ImmersionBar;
import com.bx.uiframework.indicator.ScaleColorTitleView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.chat_setting.AddFriendActivity;
import com.bralerix.youth.ui.activity.expand.ExpandActivity;
import com.bralerix.youth.ui.fragment.friend.MyFriendFragment;
import com.bralerix.youth.ui.fragment.friend.RecommendFriendFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class FriendFragment extends BaseFragment {
    @BindView(R.id.tvPerfectExpandInfo)
    TextView tvPerfectExpandInfo;

    @BindView(R.id.ivRight)
    ImageView ivRight;

    @BindView(R.id.magicIndicator)
    MagicIndicator tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private int currentPage;
    private MyFriendFragment myFriendFragment;


    @Override
    protected void initStatusBar() {
        // Makes the status bar colour transparent through ImmersionBar.
        ImmersionBar.with(this).statusBarColorInt(ColorUtils.getColor(R.color.transparent)).init();
    }

    /**
     * 全局通知是否登录
     */
    LoginStateManager.OnLoginStateChangeListener loginStateListener = this::onLoginStateChanged;

    /**
     * Starts false, so only a login that follows an observed logout triggers a refresh; e.g.
     * callbacks true, false, true give no refresh, then loggedOut becomes true, then
     * refresh(true).
     */
    private boolean loggedOut = false;
    /**
     * Guards refresh so the login listener is added on the first call only, not on every refresh.
     */
    private boolean listenerRegistered = false;


    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_friend;
    }

    private RecommendFriendFragment recommendFriendFragment;

    @Override
    protected void initView() {
        // The array length sets both the tab count in getCount and the pager's offscreen limit
        // below, so both must match the two fragments added to the list.
        final String[] titles = new String[]{"好友", "扩列"};

        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // Each tab's text is its title at index i; minScale 1f means it is never scaled
                // down and only its colour changes between normal and selected.
                ScaleColorTitleView commonPagerTitleView = new ScaleColorTitleView(context);
                commonPagerTitleView.setMinScale(1f);
                commonPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
                commonPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
                commonPagerTitleView.setText(titles[i]);
                commonPagerTitleView.setTextSize(17);

                // Tapping a tab changes the pager page, and the pager's page listener then does
                // the icon, tip and colour updates.
                commonPagerTitleView.setOnClickListener(view -> viewPager.setCurrentItem(i));

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                // The vertical offset is passed as raw pixels, while the line height, width and
                // radius above are converted from dip.
                indicator.setYOffset(25);

                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));

                return indicator;
            }
        });

        // Each page selection updates currentPage, which onRightClick reads, and restyles the
        // header to match the new page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                if (i == 1) {
                    ivRight.setImageResource(R.drawable.exp_icon_edit);
                    // The tip shows on the second page while the stored flag is still at its
                    // default true; onRightClick writes false, so the tip stays hidden from then
                    // on.
                    if (PreferenceUtils.getBoolean("key_perfect_expand_info_tip", true)) {
                        tvPerfectExpandInfo.setVisibility(View.VISIBLE);
                    } else {
                        tvPerfectExpandInfo.setVisibility(View.GONE);
                    }
                } else {
                    ivRight.setImageResource(R.drawable.chat_icon_addf);
                    tvPerfectExpandInfo.setVisibility(View.GONE);
                }

                // The indicator object is the LinePagerIndicator made in getIndicator, so the cast
                // holds; the line is blue on the first page and white on the second.
                if (commonNavigator.getPagerIndicator() != null) {
                    LinePagerIndicator pagerIndicator = (LinePagerIndicator) commonNavigator.getPagerIndicator();
                    if (currentPage == 0) {
                        pagerIndicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));
                    } else {
                        pagerIndicator.setColors(ColorUtils.getColor(R.color.white));
                    }
                }

                // These casts assume getTitleView returned ScaleColorTitleView for both indices.
                // They rely on exactly two titles existing.
                ScaleColorTitleView firstTitleView = (ScaleColorTitleView) commonNavigator.getPagerTitleView(0);
                ScaleColorTitleView secondTitleView = (ScaleColorTitleView) commonNavigator.getPagerTitleView(1);
                // The two branches use different colour pairs: the first page gets dark selected
                // and grey normal text, the second gets white selected text and a translucent
                // normal colour.
                if (currentPage == 0) {
                    firstTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
                    secondTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
                } else {
                    secondTitleView.setSelectedColor(ColorUtils.getColor(R.color.white));
                    firstTitleView.setNormalColor(Color.parseColor("#96EAF0F3"));
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Attaching the navigator to the MagicIndicator is what calls the adapter above to build
        // the title views and the indicator line.
        tabLayout.setNavigator(commonNavigator);


        List<Fragment> list = new ArrayList<>();
        myFriendFragment = MyFriendFragment.newInstance();

        // When MyFriendFragment invokes this callback, the pager moves to the second page, the
        // same as tapping its tab.
        myFriendFragment.setEmptyCallback(this::showRecommendPage);

        recommendFriendFragment = RecommendFriendFragment.newInstance(false);


        list.add(myFriendFragment);

        list.add(recommendFriendFragment);

        // Page order follows the list: index 0 is MyFriendFragment and index 1 is
        // RecommendFriendFragment, the indices onPageSelected and onRightClick test.
        viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getChildFragmentManager(), list));
        // A limit equal to the tab count keeps both child fragments alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(titles.length);

        // Forwards the pager's scroll and selection events to the tab strip so the indicator line
        // follows swipes.
        ViewPagerHelper.bind(tabLayout, viewPager);

        viewPager.setCurrentItem(0);


    }

    private void showRecommendPage() {
        viewPager.setCurrentItem(1);
    }

    @OnClick(R.id.ivRight)
    public void onRightClick() {
        // On the second page the icon hides the tip, stores false so the tip won't show again, and
        // opens ExpandActivity; on any other page it opens AddFriendActivity.
        if (currentPage == 1) {
            tvPerfectExpandInfo.setVisibility(View.GONE);
            PreferenceUtils.put("key_perfect_expand_info_tip", false);
            ExpandActivity.launch(context, true);
        } else {
            AddFriendActivity.start(context);
        }
    }

    /**
     * Resets MyFriendFragment's data first when resetData is true, then refreshes it and checks
     * its lock status; before initView has run the child is null and only the listener
     * registration happens.
     */
    public void refresh(boolean resetData) {
        if (!listenerRegistered) {
            listenerRegistered = true;
            registerLoginListener(true);
        }
        if (myFriendFragment != null) {
            if (resetData) myFriendFragment.resetData();
            myFriendFragment.refreshOnVisible();
            myFriendFragment.checkFriendLockStatus();
        }
    }

    private void onLoginStateChanged(boolean isLogin) {
        // 从未登录变为已登录时刷新
        if (isLogin && loggedOut) {
            refresh(true);
        }
        // Records the latest state after the check above, so the comparison always uses the state
        // from the previous callback.
        loggedOut = !isLogin;
    }

    /**
     * 添加或移除是否登录的通知
     *
     * @param isLogin
     */
    public void registerLoginListener(boolean isLogin) {
        // Passes the same listener instance each time, so the false call in onDestroy names the
        // exact object the true call added.
        LoginStateManager.getInstance().registerListener(loginStateListener, isLogin);
    }

    @Override
    public void onDestroy() {
        // Removing the listener here stops the manager from calling refresh after the fragment is
        // destroyed.
        super.onDestroy();
        registerLoginListener(false);
    }
}
