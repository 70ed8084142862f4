/*
 * Lets the user pick friends and sends each of them a group invitation as a chat message. The
 * intent extras supply the group id, name and cover. initView sets up the list and the view model,
 * whose friend-list LiveData delivers pages to onFriendsLoaded as the refresh layout asks for
 * more. The adapter reports the current selection to updateConfirmButton, which stores it and
 * toggles the title-bar confirm text. Tapping that text runs sendInvitations over the stored
 * selection. pageIndex is shared by the load-more listener and the result handler, which uses it
 * to decide whether to replace or append rows.
 */
package com.bralerix.youth.ui.activity.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.model.friend.FriendSelectListModel;
import com.bralerix.youth.model.friend.FriendShareModel;
import com.bralerix.youth.ui.adatper.FriendSelectAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupSelectFriendActivity extends BaseActivity {
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.rvList)
  RecyclerView rvList;

  private AddFriendViewModel viewModel;
  /**
   * Set only by the adapter's selection listener, so it stays null until the first selection
   * change.
   */
  private List<FriendShareModel> selectedFriends;

  private String groupId;
  private String teamName;
  private String teamIcon;
  private TextView confirmView;
  private FriendSelectAdapter adapter;
  /**
   * Zero-based page number of the most recent request; the first load uses 0.
   */
  private int pageIndex;
  /**
   * Page length sent with each request, and the threshold for deciding whether another page may
   * exist.
   */
  private int pageSize = 20;

  @Override
  protected void parseIntent(Intent intent) {
    groupId = intent.getStringExtra("groupId");
    teamName = intent.getStringExtra("teamName");
    teamIcon = intent.getStringExtra("teamIcon");
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_list;
  }

  @Override
  protected void initToolbar() {
    TitleBarBuilder builder = TitleBarBuilder.with(this);
    builder.build().setTitle(ColorUtils.getString(R.string.select_friend)).
      setRightText(ColorUtils.getString(R.string.sure), R.color.color_A5AFB5, this::onConfirmClick);
    // Kept so updateConfirmButton can recolor it and turn its clicks on or off; its starting color
    // matches the no-selection state.
    confirmView = builder.getRightTextView();
  }

  private void onConfirmClick(View view) {
    sendInvitations();
  }

  @Override
  protected void initView() {
    RecyclerUtils.initLinear(rvList);

    adapter = new FriendSelectAdapter();
    rvList.setAdapter(adapter);
    // Runs after the adapter exists, because the first result reaches onFriendsLoaded, which
    // writes into the adapter.
    initViewModel();

    // Pull-to-refresh is off, so only onLoadMore fires in practice, and pages are fetched forward
    // from 0.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request so that onFriendsLoaded sees the page number of the data
        // it receives and appends instead of replacing.
        pageIndex++;
        viewModel.loadFriendList(groupId, pageIndex, pageSize);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        viewModel.loadFriendList(groupId, pageIndex, pageSize);
      }
    });

    adapter.setOnSelectChangeListener(this::updateConfirmButton);
  }

  private void updateConfirmButton(List<FriendShareModel> selects) {
    selectedFriends = selects;

    // Any non-empty selection enables the confirm text and gives it the active color; an empty
    // selection disables it and restores the starting color.
    if (selects.size() > 0) {
      confirmView.setClickable(true);
      confirmView.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
    } else {
      confirmView.setClickable(false);
      confirmView.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
    }
  }

  private void initViewModel() {
    viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
    // The observer is registered before the first request so the page-0 result is not missed.
    viewModel.getFriendSelectList().observe(this, this::onFriendsLoaded);
    viewModel.loadFriendList(groupId, pageIndex, pageSize);
  }

  private void onFriendsLoaded(FriendSelectListModel listModel) {
    // Only later pages are started by load-more, so only they need the loading footer finished.
    if (pageIndex != 0) {
      refreshLayout.finishLoadMore();
    }

    // An empty page stops further loading. On page 0 the list is cleared and the empty view is
    // shown, while on later pages the existing rows stay.
    if (CollectionUtils.isEmpty(listModel.list)) {
      refreshLayout.setEnableLoadMore(false);
      if (pageIndex == 0) {
        adapter.setNewData(new ArrayList<>());
        showEmptyView();
      }
    } else {
      if (pageIndex == 0) {
        adapter.setNewData(listModel.list);
      } else {
        adapter.addData(listModel.list);
      }
      // A full page suggests more may follow: with pageSize 20, a page of 20 rows keeps load-more
      // on, and a page of 13 turns it off.
      refreshLayout.setEnableLoadMore(listModel.list.size() >= pageSize);
    }

    // Shows the no-more-data toast only when rows are already shown, this was a later page, and
    // that page came back empty or short.
    if (!CollectionUtils.isEmpty(adapter.getData()) && pageIndex > 0 && (CollectionUtils.isEmpty(listModel.list) || listModel.list.size() < pageSize)) {
      ToastUtils.show(R.string.ptr_no_more);
    }
  }

  private void showEmptyView() {
    // Returns early when an empty view is already attached, so repeated empty results don't build
    // another one.
    if (adapter.getEmptyView() != null) return;
    emptyView = new EmptyView(context);
    emptyView.showEmptyText(R.drawable.empty_img_friend, "列表空空如也～\n赶快去邀请好友加入Youth吧", 150);
    adapter.setEmptyView(emptyView);
  }

  private void sendInvitations() {
    // Sends nothing when no selection has happened yet (null) or when the selection is empty.
    if (CollectionUtils.isEmpty(selectedFriends)) return;

    TeamShareAttachment attachment = new TeamShareAttachment();
    attachment.setGroupId(groupId);
    attachment.setTitle("小组邀请");
    attachment.setTeamCover(teamIcon);
    // The content is the current user's nickname, then a fixed phrase, then the team name in
    // double quotes when the name is non-empty.
    StringBuilder builder = new StringBuilder();
    builder.append(UserSession.getInstance().getNickname());
    builder.append("邀请你加入小组");
    if (!TextUtils.isEmpty(teamName)) {
      builder.append("\"" + teamName + "\"");
    }
    attachment.setContent(builder.toString());

    for (FriendShareModel item : selectedFriends) {
      // Builds one P2P custom message per selected friend; every message carries the same
      // attachment and reuses its content as the message text.
      IMMessage message = MessageBuilder.createCustomMessage(item.userId, SessionTypeEnum.P2P, attachment.getContent(), attachment);
      NIMClient.getService(MsgService.class).sendMessage(message, true).setCallback(new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void param) {
          ToastUtils.show("邀请信息已发送");
          finish();
        }

        @Override
        public void onFailed(int code) {
          ToastUtils.show("邀请消息发送失败");
        }

        @Override
        public void onException(Throwable exception) {
        }
      });
    }
  }
}
