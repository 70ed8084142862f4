/*
 * Shows the music-note record page as two swipeable tabs. initView builds one NoteRecordFragment
 * per record type and wraps them in a pager adapter. It then hands the pager to the sliding tab
 * layout along with matching titles. Tapping the custom back icon finishes the activity.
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
import com.bralerix.youth.room.fragment.NoteRecordFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Describe:音符充值记录页面
 */

public class NoteRecordActivity extends QiSiBaseActivity {
  /**
   * Type codes passed to NoteRecordFragment.newInstance: 1 for the income tab and 2 for the sent
   * tab.
   */
  public final int incomeType = 1;
  public final int sendOutType = 2;
  private List<Fragment> fragments = new ArrayList<>();
  //标题数据
  private String[] titles;

  @BindView(R.id.tabRank) SlidingTabLayout tabRank;
  @BindView(R.id.vpRank) ViewPager vpRank;

  public static void start(Context context) {
    Intent intent=new Intent(context,NoteRecordActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_note_record;
  }

  @Override
  protected void initToolbar() {

  }

  @Override
  protected void parseIntent(Intent bundle) {

  }

  @Override
  protected void initView() {
    initTabs();
  }

  private void initTabs() {
    // Titles and fragments are paired by index, so their orders must match: index 0 is income and
    // index 1 is sent out.
    titles = new String[]{getString(R.string.income_note), getString(R.string.send_out_note)};
    fragments.add(NoteRecordFragment.newInstance(incomeType));
    fragments.add(NoteRecordFragment.newInstance(sendOutType));

    //添加数据
    vpRank.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
    // Must come after setAdapter, because the tab layout reads its pages from the pager's adapter.
    tabRank.setViewPager(vpRank, titles);
  }

  @Override public boolean isImmersionBarEnabled() {
    return true;
  }

  @OnClick(R.id.ivLeftBack)
  public void onLeftBackClick() {
    finish();
  }
}
