/*
 * Runs the card-publishing screen as a two-page pager with a tab strip bound to it, the text page
 * first and the camera page second. initView records the analytics page start, loads optional tab
 * colours from LocalConfig, and then builds the pages, tabs and page-change listener; onDestroy
 * records the page end. The stored "world_publish_way" value picks the page shown first.
 * currentPosition tracks the selected page so that drags can be reported to it, and
 * setScrollEnabled lets callers turn paging off.
 */
package com.bralerix.youth.ui.world.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bx.core.session.AppSessionState;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.ui.world.fragment.WorldBaseFragment;
import com.bralerix.youth.ui.world.fragment.WorldCameraFragment;
import com.bralerix.youth.ui.world.fragment.WorldTextFragment;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 主页发卡界面
 */

public class WorldPublishActivity extends WorldBaseActivity {


    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;


    private List<BaseFragment> fragments;
    private WorldTextFragment textFragment;
    private WorldCameraFragment cameraFragment;
    /**
     * Static and recomputed on every setupTabsAndPager call, using the same formula as
     * EditPhotoActivity.
     */
    public static int topMargin = 0;
    /**
     * Index of the currently selected page, kept in step by onPageSelected; starts at 0.
     */
    private int currentPosition = 0;
    /**
     * Stays null unless LocalConfig has a publish-page section; when set, both colours must be
     * strings Color.parseColor accepts, or building the tabs throws.
     */
    private String selectedColor;//选中颜色
    private String unselectColor;//未选中颜色

    public static void start(Context context) {
        Intent intent = new Intent(context, WorldPublishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // Paired with onPageEnd in onDestroy under the same "publish_card" key.
        AnalyticsAgent.onPageStart("publish_card");
        // Must run before setupTabsAndPager, because the tab adapter reads selectedColor and
        // unselectColor when it builds each title and the indicator.
        initPublishColors();
        setupTabsAndPager();
    }

    //初始化选中 未选中颜色
    private void initPublishColors() {
        // A null config or a missing publish-page section leaves both colours null, which the
        // adapter treats as empty and replaces with resource colours.
        if (LocalConfig.getConfig() != null && LocalConfig.getConfig().getPublish_page() != null) {
            selectedColor = LocalConfig.getConfig().getPublish_page().getSelected_color();
            unselectColor = LocalConfig.getConfig().getPublish_page().getUnselect_color();
        }
    }

    //初始化Tab和 viewpager
    private void setupTabsAndPager() {
        if (DensityUtil.getScreenWidth() / (DensityUtil.getScreenHeight() * 1.0f) == 0) {
            topMargin = DensityUtil.getStatusBarHeight(context);
        } else {
            // Same integer formula as EditPhotoActivity: on a 1080x2340 screen, (2340 - 1920) / 2
            // = 210, plus 10dp in pixels.
            topMargin = (DensityUtil.getScreenHeight() - DensityUtil.getScreenWidth() * 16 / 9) / 2 + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0f);
        }
        fragments = new ArrayList<>();
        textFragment = WorldTextFragment.newInstance(WorldConstant.TYPE_PUBLISH, "", 0);//文字发卡
        cameraFragment = WorldCameraFragment.newInstance(WorldConstant.TYPE_PUBLISH, "", 0);//摄影页面跳转
        fragments.add(textFragment);
        fragments.add(cameraFragment);
        // The order of the list fixes the page indices, 0 for text and 1 for camera; the title
        // array and the stored-way check below both rely on it.
        viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        final String[] titles = new String[]{"文字", "相机"};
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setSkimOver(true);
        // Pads the navigator by half the screen width on each side; on a 1080px-wide screen that
        // is 540px left and 540px right.
        int pxLeft = UIUtil.getScreenWidth(this) / 2;
        commonNavigator.setRightPadding(pxLeft);
        commonNavigator.setLeftPadding(pxLeft);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is a local array that is never null, so the count is always 2, matching
                // the two pages.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                clipPagerTitleView.setText(titles[index]);
                clipPagerTitleView.setTextSize(18);
                clipPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
                // Configured colours are used only when both are present; if either is missing,
                // both fall back to resources so the normal and selected colours stay a matching
                // pair.
                if (!TextUtils.isEmpty(selectedColor) && !TextUtils.isEmpty(unselectColor)) {
                    clipPagerTitleView.setNormalColor(Color.parseColor(unselectColor));
                    clipPagerTitleView.setSelectedColor(Color.parseColor(selectedColor));
                } else {
                    clipPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
                    clipPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
                }
                // A tapped title selects the page with the same index, which works because titles
                // and fragments share one order.
                clipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 6));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // The indicator needs only the selected colour, so it checks that one value on its
                // own.
                if (!TextUtils.isEmpty(selectedColor)) {
                    indicator.setColors(Color.parseColor(selectedColor));
                } else {
                    indicator.setColors(ColorUtils.getColor(R.color.color_10133B));
                }
                return indicator;
            }
        });
        tabLayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(tabLayout, viewPager);
        // A stored 1, which is also the default when nothing is stored, opens the text page; any
        // other value opens the camera page.
        if (AppSessionState.getInt("world_publish_way", 1) == 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
            // Set by hand because the listener is added after setCurrentItem, so onPageSelected
            // never reports this first selection.
            currentPosition = 1;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                // Uses currentPosition rather than the position argument, so during a drag it is
                // the page selected before the drag that receives onPagerScroll; pages that are
                // not WorldBaseFragment are skipped.
                if (fragments.get(currentPosition) != null && fragments.get(currentPosition) instanceof WorldBaseFragment) {
                    ((WorldBaseFragment) fragments.get(currentPosition)).onPagerScroll();
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setScrollEnabled(boolean scrollEnabled) {
        // The null check lets callers invoke this before the views are bound or after they are
        // unbound without a crash.
        if (viewPager != null) {
            viewPager.setPagingEnabled(scrollEnabled);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the "publish_card" page opened in initView, after the superclass teardown.
        AnalyticsAgent.onPageEnd("publish_card");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_world_publish;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initToolbar() {

    }

}
