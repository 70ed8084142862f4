/*
 * Shows the send-gift, receive and room ranking lists as three pager pages under a sliding tab
 * strip. parseIntent reads which tab to open and a rank type. initView then creates the three
 * fragments with that rank type, and setupTabs puts them into the pager and selects the requested
 * tab. The back icon just closes the screen.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.flyco.tablayout.SlidingTabLayout;
import com.bralerix.youth.R;
import com.bralerix.youth.room.fragment.CharmRankFragment;
import com.bralerix.youth.room.fragment.RoomRankFragment;
import com.bralerix.youth.room.fragment.SendGiftRankFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间排行榜
 */
public class RoomRankListActivity extends QiSiBaseActivity {

    @BindView(R.id.tabRank)
    SlidingTabLayout tabRank;
    @BindView(R.id.vpRank)
    ViewPager vpRank;

    // 送礼排行，收礼排行，房间排行
    private String[] titles;
    /**
     * Pages in the same order as titles (send gift, receive, room), so each tab label matches its
     * page by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int extraType;
    private int rankType;
    private SendGiftRankFragment sendGiftFragment;
    private CharmRankFragment charmFragment;
    private RoomRankFragment roomRankFragment;

    /**
     * 启动房间排名
     *
     * @param context
     * @param extraType    1 - 送礼排行；2 - 收礼排行；3 - 房间排行
     * @param type 排名类型
     */
    public static void start(Context context, int extraType, int type) {
        // parseIntent reads these extras back under the same keys.
        Intent intent = new Intent(context, RoomRankListActivity.class);
        intent.putExtra("extra_type", extraType);
        intent.putExtra("rankType", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_list;
    }

    @Override
    protected void initToolbar() {
        // nothing
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // Missing extras default to the send-gift tab (1) and rank type 3.
        extraType = intent.getIntExtra("extra_type", 1);
        rankType = intent.getIntExtra("rankType", 3);
    }

    @Override
    protected void initView() {
        // Created before setupTabs, which adds these references to the pager list.
        sendGiftFragment = SendGiftRankFragment.newInstance(rankType);
        charmFragment = CharmRankFragment.newInstance(rankType);
        roomRankFragment = RoomRankFragment.newInstance(rankType);
        setupTabs();
    }

    private void setupTabs() {
        titles = new String[3];
        titles[0] = "送礼榜";
        titles[1] = getString(R.string.receive_rank);
        titles[2] = getString(R.string.room_rank);

        fragments.add(sendGiftFragment);
        fragments.add(charmFragment);
        fragments.add(roomRankFragment);

        vpRank.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        tabRank.setViewPager(vpRank, titles);
        // A limit of 3 keeps all three pages alive once created.
        vpRank.setOffscreenPageLimit(3);

        // extraType picks the starting page: 2 gives page 1, 3 gives page 2, and any other value
        // gives page 0. For example, start(context, 3, type) opens on the room ranking. The pager
        // and tab strip are both set so they agree.
        if(extraType == 2) { // 魅力榜
            vpRank.setCurrentItem(1);
            tabRank.setCurrentTab(1);
        }else if(extraType == 3){ // 房间榜
            vpRank.setCurrentItem(2);
            tabRank.setCurrentTab(2);
        }else { // 默认都转到送礼排行
            vpRank.setCurrentItem(0);
            tabRank.setCurrentTab(0);
        }

    }

    @OnClick(R.id.ivLeftBack)
    public void onLeftBackClick() {
        finish();
    }

}
