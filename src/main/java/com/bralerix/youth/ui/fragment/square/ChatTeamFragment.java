/*
 * Lists study rooms for one tab in a two-column grid, loaded through ChatTeamViewModel and shown
 * when its LiveData emits. Pull-to-refresh repeats the same load, and each result either replaces
 * the adapter data or shows an empty view. Tapping a room opens GroupInfoActivity with that room's
 * group id and the study-room source type. The random-join button does the same for a randomly
 * chosen room. initView reads tabValue, so the arguments must already be parsed for the tab to
 * take effect.
 */
package com.bralerix.youth.ui.fragment.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.clockin.SelfStudyRoomModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.room.StudyRoomListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ChatTeamFragment extends BaseFragment {

  /**
   * The empty default is used until parseArguments runs. Bundle.getString returns null when the
   * key is missing, so tabValue can also become null.
   */
  private String tabValue = "";

  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  @BindView(R.id.rvList)
  RecyclerView rvList;

  @BindView(R.id.stvRandomJoin)
  SuperTextView stvRandomJoin;

  private ChatTeamViewModel viewModel;

  private StudyRoomListAdapter adapter;

  private EmptyView emptyView;

  /**
   * The tab is stored under "tabValue", the same key parseArguments reads back.
   */
  public static ChatTeamFragment newInstance(String tabValue) {
    ChatTeamFragment fragment = new ChatTeamFragment();
    Bundle bundle = new Bundle();
    bundle.putString("tabValue", tabValue);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_self_study_room;
  }

  /**
   * Left empty; all setup happens in initView.
   */
  @Override public void onLazyInitView(Bundle savedInstanceState) {

  }

  @Override protected void parseArguments(Bundle bundle) {
    tabValue = bundle.getString("tabValue");
  }

  @Override protected void initView() {

    viewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
    // The observer is bound to this fragment's lifecycle, so results arriving after the fragment
    // is destroyed are not delivered to showRooms.
    viewModel.getRoomList().observe(this, this::showRooms);

    RecyclerUtils.setGridLayout(rvList, 2);
    adapter = new StudyRoomListAdapter(new ArrayList<>());
    adapter.bindToRecyclerView(rvList);
    // Load-more is off because each load replaces the whole list.
    refreshLayout.setEnableLoadMore(false);
    refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
    setItemClickListener();

    // Uses the same arguments as onRefresh, so a refresh repeats the initial query exactly.
    viewModel.loadRooms(2, tabValue);
  }

  private void onRefresh(RefreshLayout refreshLayout) {
    viewModel.loadRooms(2, tabValue);
  }

  private void setItemClickListener() {
    adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseAdapter, view, position) -> {
      onItemClick(baseAdapter, view, position);
    });
  }

  private void onItemClick(BaseRecyclerAdapter baseAdapter, View view, int position) {
    // The null check skips navigation when the adapter returns no item for the position.
    SelfStudyRoomModel model = (SelfStudyRoomModel) baseAdapter.getItem(position);
    if (model != null) {
      GroupInfoActivity
          .start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
    }
  }

  private void showRooms(List<SelfStudyRoomModel> models) {
    // The refresh indicator is stopped for every result, including empty and null ones.
    refreshLayout.finishRefresh();
    if (!CollectionUtils.isEmpty(models)) {
      stvRandomJoin.setVisibility(View.VISIBLE);
      adapter.setNewData(models);
    } else {
      // A non-null empty list clears the grid, while a null result keeps the current rooms but
      // still hides the random-join button. For example, after three rooms, null leaves the three
      // rooms in place with no button.
      if (models != null) adapter.setNewData(new ArrayList<>());
      showEmptyView();
    }
  }

  private void showEmptyView() {
    stvRandomJoin.setVisibility(View.GONE);
    // The EmptyView is built once and reused, and both branches reattach it to the adapter.
    if (emptyView == null) {
      emptyView = new EmptyView(context);
      emptyView.showEmptyText(R.drawable.empty_img_friend, "现在没有小伙伴在小组内聊天\n试试创建一个属于自己的小组", 130);
      adapter.setEmptyView(emptyView);
    } else {
      adapter.setEmptyView(emptyView);
    }
  }

  @OnClick(R.id.stvRandomJoin) public void onBtnClick() {
    // Returns early on a rapid repeat tap, adding to the debouncing already done in the view
    // binding.
    if (ClickGuard.isFastClick()) {
      return;
    }
    List<SelfStudyRoomModel> items = adapter.getData();
    if (!CollectionUtils.isEmpty(items)) {
      int size = items.size();
      // nextInt(size) returns 0 to size-1, so with 3 rooms it picks index 0, 1 or 2. The emptiness
      // check above keeps size at least 1, because nextInt(0) throws.
      SelfStudyRoomModel model = items.get(new Random().nextInt(size));
      // A picked room without a group id shows a toast instead of retrying another room. An empty
      // list shows nothing at all.
      if (model != null && !TextUtils.isEmpty(model.getGroupId())) {
        GroupInfoActivity
            .start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
      } else {
        ToastUtils.show("当前没有可加入的小组");
      }
    }
  }

}
