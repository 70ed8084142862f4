/*
 * Hosts a four-page swipeable guide of GuiderFragment pages, with a circle indicator kept in step
 * with the pager. The isInvite extra chooses the mode. The plain guide logs a guide event and
 * hides the indicator on the last page. Invite mode shows a close button, passes the title extra
 * to each page, and pairs a page-start analytics call in initView with a page-end call in
 * onDestroy.
 */
package com.bralerix.youth.ui.activity.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class GuiderActivity extends QiSiBaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    MagicIndicator tabLayout;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Set from the intent in parseIntent before initView reads it; false when the extra is absent.
     */
    boolean isInvite = false;
    String title;

    private List<GuiderFragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guider;
    }

    @Override
    protected void parseIntent(Intent intent) {
        isInvite = intent.getBooleanExtra("isInvite", false);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        if (isInvite) {
            AnalyticsAgent.onPageStart("invite_friend_personalcentre");
        }
        if (!isInvite) {
            AnalyticsAgent.onEvent("user_guide");
            // Page types 0 to 3 index the fragment's image arrays, and these four pages match the
            // four circles set on the navigator below.
            fragments.add(GuiderFragment.newInstance(0));
            fragments.add(GuiderFragment.newInstance(1));
            fragments.add(GuiderFragment.newInstance(2));
            fragments.add(GuiderFragment.newInstance(3));
        } else {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Every invite page receives the title; a non-empty title makes the page show a share
            // button instead of the guide flow.
            fragments.add(GuiderFragment.newInstance(0, title));
            fragments.add(GuiderFragment.newInstance(1, title));
            fragments.add(GuiderFragment.newInstance(2, title));
            fragments.add(GuiderFragment.newInstance(3, title));
        }
        viewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // In guide mode the last page (index 3) shows its own button, so the indicator is
                // made invisible there. Invite mode leaves the indicator visible on every page.
                if (!isInvite) {
                    if (position == 3) {
                        // INVISIBLE rather than GONE keeps the indicator's space reserved in the
                        // layout.
                        tabLayout.setVisibility(View.INVISIBLE);
                    } else {
                        tabLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setFollowTouch(false);
        circleNavigator.setCircleCount(4);
        circleNavigator.setCircleColor(ColorUtils.getColor(R.color.color_39BBFF));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a circle moves the pager to the page at that index.
                viewPager.setCurrentItem(index);
            }
        });
        tabLayout.setNavigator(circleNavigator);
        // Links the indicator to the pager so that it follows page changes.
        ViewPagerHelper.bind(tabLayout, viewPager);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the analytics page that initView started, and only in invite mode, so each start
        // has a matching end.
        if (isInvite) {
            AnalyticsAgent.onPageEnd("invite_friend_personalcentre");
        }
    }
}
