/*
 * Runs the reply screen for one card as three pages under a tab strip: voice, text and camera, in
 * that order. It reuses the publish layout. setupTabsAndPager reads the user id and card id
 * straight from the launching intent and passes them to all three fragments. The stored
 * "world_rely_way" value picks the opening page, currentPosition follows the selection so drags
 * can be reported to the page being left, and the analytics page start and end bracket initView
 * and onDestroy.
 */
package com.bralerix.youth.ui.world.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.ui.world.fragment.ReplyVoiceFragment;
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
 * 回声主页
 */
public class WorldReplyActivity extends WorldBaseActivity {

  @BindView(R.id.viewPager) NoScrollViewPager viewPager;
  @BindView(R.id.tabLayout) MagicIndicator tabLayout;
  private ReplyVoiceFragment voiceFragment;
  private WorldTextFragment textFragment;
  private WorldCameraFragment cameraFragment;
  public static int topMargin = 0;
  /**
   * Index of the currently selected page: the one the stored way opens, then each one that
   * onPageSelected reports.
   */
  private int currentPosition;
  private List<BaseFragment> fragments;

  public static void start(Context context, String userId, long cardId) {
    Intent intent = new Intent(context, WorldReplyActivity.class);
    intent.putExtra("userId", userId);
    intent.putExtra("cardId", cardId);
    context.startActivity(intent);
  }

  @Override protected void parseIntent(Intent intent) {

  }

  @Override protected void initView() {
    AnalyticsAgent.onPageStart("reply_card");
    setupTabsAndPager();
  }

  private void setupTabsAndPager() {
    if (DensityUtil.getScreenWidth() / (DensityUtil.getScreenHeight() * 1.0f) == 0) {
      topMargin = DensityUtil.getStatusBarHeight(context);
    } else {
      topMargin = (DensityUtil.getScreenHeight() - DensityUtil.getScreenWidth() * 16 / 9) / 2 + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0f);
    }
    // Read here rather than in parseIntent; a missing userId gives null and a missing cardId gives
    // 0.
    String userId = getIntent().getStringExtra("userId");
    long cardId  = getIntent().getLongExtra("cardId",0);
    fragments = new ArrayList<>();
    voiceFragment = ReplyVoiceFragment.newInstance(userId, cardId);//语音
    textFragment = WorldTextFragment.newInstance(WorldConstant.TYPE_REPLY, userId, cardId);//文字
    cameraFragment = WorldCameraFragment.newInstance(WorldConstant.TYPE_REPLY, userId, cardId);//跳转相机
    // List order sets the indices 0 voice, 1 text and 2 camera; the title array and the stored-way
    // mapping below depend on it.
    fragments.add(voiceFragment);
    fragments.add(textFragment);
    fragments.add(cameraFragment);
    viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
    // The limit equals the page count of 3, so all three fragments stay created while the user
    // swipes between them.
    viewPager.setOffscreenPageLimit(fragments.size());
    final String[] titles = new String[] { "语音", "文字", "相机" };
    CommonNavigator commonNavigator = new CommonNavigator(this);
    commonNavigator.setSkimOver(true);
    int pxLeft = UIUtil.getScreenWidth(this) / 2;
    commonNavigator.setRightPadding(pxLeft);
    commonNavigator.setLeftPadding(pxLeft);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override public int getCount() {
        return titles == null ? 0 : titles.length;
      }

      @Override public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
        clipPagerTitleView.setText(titles[index]);
        // Unlike the publish screen, colours here always come from resources; LocalConfig is not
        // consulted.
        clipPagerTitleView.setTextSize(17);
        clipPagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        clipPagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
        clipPagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
        clipPagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
        return clipPagerTitleView;
      }

      @Override public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        indicator.setLineHeight(UIUtil.dip2px(context, 6));
        indicator.setLineWidth(UIUtil.dip2px(context, 10));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(ColorUtils.getColor(R.color.color_10133B));
        return indicator;
      }
    });
    tabLayout.setNavigator(commonNavigator);
    ViewPagerHelper.bind (tabLayout, viewPager);//根据上一次打开的状态，显示上一次的页面
    // A stored 1, or nothing stored, opens text at index 1; a 4 opens voice at index 0; any other
    // value opens camera at index 2, so a stored 2 lands on camera.
    if (AppSessionState.getInt("world_rely_way", 1) == 1) {//文字
      viewPager.setCurrentItem(1);
    } else if (AppSessionState.getInt("world_rely_way", 1) == 4) {//语音
      viewPager.setCurrentItem(0);
    } else {//相机
      viewPager.setCurrentItem(2);
    }
    // Read back from the pager because the listener is added afterwards and would not report this
    // initial selection.
    currentPosition = viewPager.getCurrentItem();
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        // As on the publish screen, the page selected before the drag, not the position argument,
        // receives onPagerScroll.
        if (fragments.get(currentPosition) != null && fragments.get(currentPosition) instanceof WorldBaseFragment) {
          ((WorldBaseFragment)fragments.get(currentPosition)).onPagerScroll();
        }

      }

      @Override public void onPageSelected(int position) {
        currentPosition = position;
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  @Override public void setScrollEnabled(boolean scrollEnabled) {
    if (viewPager != null) {
      viewPager.setPagingEnabled(scrollEnabled);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    AnalyticsAgent.onPageEnd("reply_card");
  }

  @Override protected int getLayoutResId() {
    // Shares its layout with WorldPublishActivity, so that layout must keep the viewPager and
    // tabLayout ids that both binding classes look up.
    return R.layout.activity_world_publish;
  }

  @Override protected void initToolbar() {

  }

  @Override public boolean isImmersionBarEnabled() {
    return true;
  }
}
