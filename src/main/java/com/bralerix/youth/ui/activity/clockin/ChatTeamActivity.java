/*
 * Shows chat teams as one pager page per tab, with a tab strip above that stays in step with the
 * pager. initView gets FindTeamViewModel, observes its tab list and starts the load. Each time a
 * list arrives, showTabs builds the strip's title views and line indicator, creates one
 * ChatTeamFragment per tab and links the strip and pager. It then opens the tab whose model is
 * flagged selected. The toolbar stays hidden until a non-empty tab list arrives, and its
 * right-hand text opens the group creation screen.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.indicator.ScaleColorTitleView;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.model.team.TeamTabModel;
import com.bralerix.youth.ui.activity.group.create.CreateGroupActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.square.ChatTeamFragment;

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

public class ChatTeamActivity extends QiSiBaseActivity {

    /**
     * The tab strip is a MagicIndicator, not a TabLayout; ChatTeamActivity_ViewBinding assigns it
     * and the pager from the layout.
     */
    @BindView(R.id.magicIndicator)
    MagicIndicator tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private FindTeamViewModel viewModel;

    /**
     * Plain launch with no extras, which is why parseIntent below has nothing to read.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ChatTeamActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_self_study_room_list;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        // The right-hand "创建" text routes through onCreateClick to CreateGroupActivity; the back
        // button and title need no handler here.
        TitleBarBuilder.with(this)
                .showBack(true).setTitle("Youth聊天小组")
                .setRightText("创建", this::onCreateClick);
    }

    private void onCreateClick(View view) {
        CreateGroupActivity.start(context);
    }

    @Override
    protected void initView() {
        // INVISIBLE rather than GONE keeps the toolbar's space in the layout, so content does not
        // jump when showTabs makes it visible.
        getToolbar().setVisibility(View.INVISIBLE);

        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        // showTabs runs on every emission, with this activity as lifecycle owner, so updates stop
        // once the activity is destroyed.
        viewModel.getTeamTabsLiveData().observe(this, this::showTabs);
        viewModel.loadTeamTabs();
    }

    private void showTabs(List<TeamTabModel> tabs) {
        // A null or empty list leaves the toolbar hidden and the pager without an adapter, so the
        // screen shows no tabs at all.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        getToolbar().setVisibility(View.VISIBLE);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleColorTitleView titleView = new ScaleColorTitleView(context);
                // A minimum scale of 1.0 keeps unselected titles at full size, so only the normal
                // and selected colors tell them apart.
                titleView.setMinScale(1.0f);
                titleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
                titleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
                titleView.setText(tabs.get(index).getTabName());
                titleView.setTextSize(15);
                titleView.setPadding(0, 0, 0, 0);
                // A tap only moves the pager; the strip follows through the ViewPagerHelper
                // binding made at the end of showTabs.
                titleView.setOnClickListener(view -> onTabClick(index, view));
                return titleView;
            }

            private void onTabClick(int index, View view) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed 15dp width below rather than the width
                // of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                // Unlike the other sizes here, this offset is passed as a raw pixel value and not
                // converted with dip2px.
                indicator.setYOffset(25);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));
                return indicator;
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabLayout.setNavigator(commonNavigator);
        // Fragments are added in tab order, so page index i always matches title index i in the
        // strip.
        List fragments = new ArrayList<>();
        int tempIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            // If several tabs are flagged selected, the last one wins; if none is, the pager opens
            // on page 0.
            if (tabs.get(i).isSelected()) {
                tempIndex = i;
            }
            fragments.add(ChatTeamFragment.newInstance(tabs.get(i).getTabValue()));
        }
        viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        // A limit equal to the tab count keeps every page alive once created; for example, with 4
        // tabs, all 4 fragments stay in memory.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Binding comes after the adapter is set, and setCurrentItem comes after binding, so the
        // indicator starts on the chosen tab.
        ViewPagerHelper.bind(tabLayout, viewPager);
        viewPager.setCurrentItem(tempIndex);
    }

}
