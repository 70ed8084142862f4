/*
 * Hosts a tabbed pager of study-room lists whose tabs come from FindTeamViewModel. initView hides
 * the toolbar, observes the tab LiveData and requests the tabs. showTabs then builds a
 * MagicIndicator navigator and one SelfStudyRoomFragment per tab, binds the indicator to the pager
 * and jumps to the tab flagged as selected. The toolbar's right-hand text opens group creation.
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
import com.bralerix.youth.ui.fragment.square.SelfStudyRoomFragment;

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

/**
 * FileName;SelfStudyRoomActivity
 */
public class SelfStudyRoomActivity extends QiSiBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator tabLayout;

    private FindTeamViewModel viewModel;

    public static void start(Context context, String title) {
        Intent intent = new Intent(context, SelfStudyRoomActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_self_study_room_list;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder builder = TitleBarBuilder.with(this).build();
        // The right-hand action opens CreateGroupActivity through onCreateGroupClick.
        builder.setTitle("番茄学习小组").setRightText("创建", view -> onCreateGroupClick(view));
    }

    private void onCreateGroupClick(View v) {
        CreateGroupActivity.start(context);
    }

    @Override
    protected void initView() {
        // INVISIBLE keeps the toolbar's space in the layout while it is hidden; it is shown once
        // tabs arrive.
        getToolbar().setVisibility(View.INVISIBLE);
        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        viewModel.getTeamTabsLiveData().observe(this, this::showTabs);
        viewModel.loadTeamTabs();
    }

    private void showTabs(List<TeamTabModel> tabs) {
        // A null or empty tab list leaves the toolbar hidden and the pager without an adapter.
        if (tabs == null || tabs.size() == 0) {
            return;
        }

        getToolbar().setVisibility(View.VISIBLE);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode shares the indicator's width among the titles instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count comes from the same captured tabs list used to build the fragments
                // below, so titles and pages stay equal in number.
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                ScaleColorTitleView scaleColorTitleView = new ScaleColorTitleView(context);
                // A minimum scale of 1.0 keeps selected and unselected titles the same size, so
                // only the colour changes.
                scaleColorTitleView.setMinScale(1.0f);
                scaleColorTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
                scaleColorTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
                scaleColorTitleView.setText(tabs.get(position).getTabName());
                scaleColorTitleView.setTextSize(15);
                scaleColorTitleView.setPadding(0, 0, 0, 0);
                // Tapping a title moves the pager, and the pager then moves the indicator through
                // the ViewPagerHelper binding.
                scaleColorTitleView.setOnClickListener(v -> selectPage(position, v));
                return scaleColorTitleView;
            }

            private void selectPage(int position, View v) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below (15dp) instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 15));
                // The Y offset is given in raw pixels, unlike the dip-converted sizes around it.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setNavigator(commonNavigator);
        List<SelfStudyRoomFragment> fragmentList = new ArrayList<>();
        int currentIndex = 0;
        // currentIndex ends as the last tab flagged selected. Flags [false, true, false] give 1,
        // and if no tab is flagged it stays 0.
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).isSelected()) {
                currentIndex = i;
            }
            // Each fragment gets its tab's value in the same order as the titles, so position i
            // means the same tab in both the pager and the navigator.
            fragmentList.add(SelfStudyRoomFragment.newInstance(tabs.get(i).getTabValue()));
        }
        FragmentPagerAdapterImpl<SelfStudyRoomFragment> fragmentPagerAdapter = new FragmentPagerAdapterImpl<>(getSupportFragmentManager(),
                (List<SelfStudyRoomFragment>) fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the tab count keeps every page's fragment alive when switching tabs.
        viewPager.setOffscreenPageLimit(tabs.size());
        // Binding happens before setCurrentItem, so the indicator follows the initial jump.
        ViewPagerHelper.bind(tabLayout, viewPager);
        viewPager.setCurrentItem(currentIndex);
    }
}
