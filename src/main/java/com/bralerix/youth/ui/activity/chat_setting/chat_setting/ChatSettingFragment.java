/*
 * Chat settings screen for one NIM user passed in through the fragment arguments. It shows the
 * avatar and name, a star switch, a friend-relation label, a blacklist toggle and add or delete
 * friend buttons. initData registers LiveData observers on three view models and then fires three
 * queries; the observers update the views. User taps go through dialogs into view-model calls,
 * whose results mirror the change into the NIM SDK or post sticky EventBus events. isStarChanging,
 * together with detaching starCheckListener, allows only one star change at a time. fromType
 * selects analytics page names and some dialog wording.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.model.friend.FriendRelationModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.ColumnView;

import java.util.List;

import norrator.hello.library.event.ChangeFriendRelationEvent;
import norrator.hello.library.event.ChangeFriendStarEvent;
import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatSettingFragment extends BaseFragment {
  @BindView(R.id.cvHeader)
  ColumnView cvHeader;
  @BindView(R.id.swStar)
  Switch swStar;
  @BindView(R.id.swStar_layout)
  RelativeLayout swStarLayout;
  @BindView(R.id.cvRelation)
  ColumnView cvRelation;
  @BindView(R.id.cvSetName)
  ColumnView cvSetName;
  @BindView(R.id.cvBlack)
  ColumnView cvBlack;
  @BindView(R.id.llAddFriend)
  LinearLayout llAddFriend;
  @BindView(R.id.tvAddFriend)
  TextView tvAddFriend;
  @BindView(R.id.tvDelete)
  TextView tvDelete;
  private NimUserInfo userInfo;
  private AddFriendViewModel relationViewModel;
  private UserInfoViewModel blackListViewModel;
  private DynamicNewViewModel settingViewModel;
  /**
   * Set only by updateBlackState from the block-state query. The cvBlack branch of onClick reads
   * it to choose between unblocking and asking to block.
   */
  private boolean isBlacklisted = false;
  /**
   * A value of 1 selects the world-chat analytics page, the longer block warning and the
   * add-friend-apply notification. Any other value takes the friend-chat branches.
   */
  private int fromType;
  /**
   * True from the changeStar request until onStarChanged delivers the result.
   */
  private boolean isStarChanging = false;
  /**
   * Kept in a field so that the same listener instance can be detached and reattached around
   * programmatic setChecked calls.
   */
  private CompoundButton.OnCheckedChangeListener starCheckListener = (buttonView, isChecked) -> onStarToggled(buttonView, isChecked);

  public static ChatSettingFragment newInstance(NimUserInfo userInfo, int type) {
    Bundle arguments = new Bundle();
    // parseArguments reads back the same two keys, so the key names must stay in step.
    arguments.putSerializable("userInfo", userInfo);
    arguments.putInt("fromType", type);
    ChatSettingFragment fragment = new ChatSettingFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override
  protected void parseArguments(Bundle arguments) {
    userInfo = (NimUserInfo) arguments.getSerializable("userInfo");
    fromType = arguments.getInt("fromType");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chat_setting;
  }

  @Override
  protected boolean hasToolbar() {
    return true;
  }

  @Override
  protected void initTitleBar() {
    TitleBarBuilder.with(this)
            .showBack(true)
            .setBackListener(this::onBackClick)
            .setTitle("设置");
  }

  private void onBackClick(View view) {
    activity.finish();
  }

  @Override
  protected void initData() {
    // Each onPageStart here is paired with an onPageEnd in onDestroy that uses the same page name
    // and the same fromType test.
    if (fromType == 1) {
      AnalyticsAgent.onPageStart("more_settings_in_world_chat_interface");
    } else {
      AnalyticsAgent.onPageStart("more_settings_in_friend_chat_interface");
    }
    settingViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
    settingViewModel.getRelationRemoveData().observe(this, this::onRelationRemoved);
    settingViewModel.getRelationAddData().observe(this, this::onRelationChanged);
    // The star row stays hidden until updateRelationView receives a relation model.
    swStarLayout.setVisibility(View.GONE);
    relationViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
    relationViewModel.getFriendRelationData().observe(this, this::updateRelationView);
    relationViewModel.getBlackStateLiveData().observe(this, this::updateBlackState);
    relationViewModel.getAddFriendResult().observe(this, this::onAddFriendSuccess);
    relationViewModel.getFriendStateLiveData().observe(this, this::updateFriendButtons);
    relationViewModel.getDeleteFriendData().observe(this, this::onDeleteFriendSuccess);
    relationViewModel.getStarChangeData().observe(this, this::onStarChanged);
    blackListViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
    blackListViewModel.getBlackLiveData().observe(this, this::onBlackSuccess);
    blackListViewModel.getUnblackLiveData().observe(this, this::onUnblackSuccess);

    // The observer is registered before the null check, so the unregister in onDestroy always has
    // a matching registration.
    registerContactObserver(true);
    // Without a userInfo the header stays empty and no query is sent, but the observers above
    // remain registered.
    if (userInfo == null) {
      return;
    }
    ImageLoader.loadAvatar(cvHeader.getLeftImageView(),
            userInfo.getAvatar() == null ? "" : userInfo.getAvatar(),
            userInfo.getGenderEnum().getValue().intValue());
    refreshHeaderName(userInfo.getAccount(), userInfo.getName() == null ? "" : userInfo.getName());
    // The results of these three queries arrive through updateRelationView, updateBlackState and
    // updateFriendButtons.
    relationViewModel.queryFriendRelation(userInfo.getAccount());
    relationViewModel.queryBlackState(userInfo.getAccount());
    relationViewModel.queryFriendState(userInfo.getAccount());
  }

  private void onRelationRemoved(ChangeFriendRelationEvent event) {
    // A null event only clears the right-hand text, with no toast and no event post.
    if (event == null) {
      cvRelation.setRightText("");
      return;
    }
    cvRelation.setRightText("");
    cvRelation.setTitleText((CharSequence) "标记好友关系");
    ToastUtils.show("移除关系成功");
    // The event is posted sticky, so subscribers that register later still receive the last
    // relation change.
    EventBus.getDefault().postSticky(event);
  }

  private void onRelationChanged(ChangeFriendRelationEvent event) {
    if (event == null) return;
    cvRelation.setRightText(event.getRelation());
    EventBus.getDefault().postSticky(event);
  }

  private void registerContactObserver(boolean register) {
    NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
  }

  private ContactChangedObserver contactObserver = new ContactChangedObserver() {
    @Override
    public void onAddedOrUpdatedFriends(List<String> account) {
      if (account.size() > 0) {
        // Only a change that includes the displayed account refreshes the header name.
        if (account.contains(userInfo.getAccount())) {
          refreshHeaderName(userInfo.getAccount(), userInfo.getName());
        }
      }
    }

    @Override
    public void onDeletedFriends(List<String> account) {
    }

    @Override
    public void onAddUserToBlackList(List<String> account) {
    }

    @Override
    public void onRemoveUserFromBlackList(List<String> account) {
    }
  };

  private void updateBlackState(Boolean isBlacklisted) {
    this.isBlacklisted = isBlacklisted;
    if (this.isBlacklisted) {
      cvBlack.setTitleText((CharSequence) "取消拉黑");
    } else {
      cvBlack.setTitleText((CharSequence) "拉黑");
    }
  }

  private void updateRelationView(FriendRelationModel friendRelationModel) {
    // setChecked runs before the listener is attached, so restoring the server's star state does
    // not call changeStar. A starFlag of 1 means checked.
    swStar.setChecked(friendRelationModel.getStarFlag() == 1);
    swStarLayout.setVisibility(View.VISIBLE);
    swStar.setOnCheckedChangeListener(starCheckListener);
    if (TextUtils.isEmpty(friendRelationModel.getRelation())) {
      cvRelation.setTitleText((CharSequence) "标记好友关系");
    } else {
      cvRelation.setTitleText((CharSequence) "修改好友关系");
      cvRelation.setRightText(friendRelationModel.getRelation());
    }
  }

  private void onStarToggled(CompoundButton buttonView, boolean isChecked) {
    // The listener stays detached until the pending star change is answered
    swStar.setOnCheckedChangeListener(null);
    if (isStarChanging) {
      // The listener is already detached, so this revert does not re-enter onStarToggled. The
      // switch returns to its previous position while the earlier request is still pending.
      swStar.setChecked(!isChecked);
      swStar.setOnCheckedChangeListener(starCheckListener);
      ToastUtils.show("正在更改星标好友状态，请稍后再试");
      return;
    }
    isStarChanging = true;
    // Sends 1 for starred and 0 for unstarred. The listener stays detached until onStarChanged
    // reattaches it.
    relationViewModel.changeStar(isChecked ? 1 : 0, userInfo.getAccount());
  }

  private void onStarChanged(String obj) {
    ToastUtils.show("更改星标好友状态成功");
    // Clearing the flag and reattaching the listener together reopen the switch to user input.
    isStarChanging = false;
    ChangeFriendStarEvent event = new ChangeFriendStarEvent(obj);
    EventBus.getDefault().postSticky(event);
    swStar.setOnCheckedChangeListener(starCheckListener);
  }

  private void updateFriendButtons(Integer isFriend) {
    // 1 means already friends, so the remark and delete actions are shown. 0 shows the add button.
    // 2 shows the add button disabled with the "sent" text. Any other value leaves the views
    // unchanged.
    if (isFriend == 1) {
      llAddFriend.setVisibility(View.GONE);
      cvSetName.setVisibility(View.VISIBLE);
      tvDelete.setVisibility(View.VISIBLE);
    } else if (isFriend == 0) {
      llAddFriend.setVisibility(View.VISIBLE);
      cvSetName.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
    } else if (isFriend == 2) {
      cvSetName.setVisibility(View.GONE);
      tvDelete.setVisibility(View.GONE);
      llAddFriend.setVisibility(View.VISIBLE);
      tvAddFriend.setClickable(false);
      tvAddFriend.setText("已发送");
      // Same three steps as onAddFriendSuccess and resetAddFriendButton, so the "sent" look
      // matches in all three places.
      tvAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
    }
  }

  private void onUnblackSuccess(String s) {
    ToastUtils.show("取消拉黑成功");
    // Mirrors the server-side unblock into the local NIM blacklist.
    NIMClient.getService(FriendService.class).removeFromBlackList(userInfo.getAccount());
    // Replaces the click listener bound by @OnClick, so later taps on cvBlack go straight to
    // showBlackConfirm instead of onClick.
    cvBlack.setTitleText((CharSequence) "拉黑").setOnClickListener(this::showBlackConfirm);
  }

  private void showBlackConfirm(View v) {
    DialogUtils.createConfirmDialog(context, "确定将对方拉黑?", "取消", "确定", null, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        blackListViewModel.addToBlackList(userInfo.getAccount(),1);
      }
    }).show();
  }

  private void onDeleteFriendSuccess(BaseNullModel model) {
    ToastUtils.show("删除成功");
    // The friend is removed from NIM and relation observers are notified before the host activity
    // closes.
    NIMClient.getService(FriendService.class).deleteFriend(userInfo.getAccount(), true);
    NimUIKitImpl.getUserRelationObservable().onDeleteFriend(userInfo.getAccount());
    getActivity().finish();
  }

  private void onBlackSuccess(BaseNullModel model) {
    ToastUtils.show("已拉黑");
    NIMClient.getService(FriendService.class).addToBlackList(userInfo.getAccount());
    // Later taps on cvBlack call onUnblackClick directly and bypass onClick.
    cvBlack.setTitleText((CharSequence) "取消拉黑").setOnClickListener(this::onUnblackClick);
  }

  private void onUnblackClick(View view) {
    blackListViewModel.removeFromBlacklist(userInfo.getAccount());
  }

  private void onAddFriendSuccess(BaseNullModel model) {
    ToastUtils.show("好友请求已发出");
    tvAddFriend.setClickable(false);
    tvAddFriend.setText("已发送");
    tvAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
    // Only the world-chat origin (fromType 1) notifies the relation observable about the friend
    // application.
    if (fromType == 1) {
      NimUIKitImpl.getUserRelationObservable().onAddFriendApply(userInfo.getAccount());
    }
  }

  @OnClick({
          R.id.cvRelation,
          R.id.tvDelete,
          R.id.cvHeader,
          R.id.cvSetName,
          R.id.cvReport,
          R.id.cvBlack,
          R.id.tvAddFriend,
          2131297326,
  })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cvHeader:
        PersonalCenterActivity.startWithFromType(context, userInfo.getAccount(), AddFriendAnalyticType.TYPE_103.getType());
        break;

      case R.id.cvSetName:
        startFragment(ChatSettingRemarkNameFragment.newInstance(userInfo.getAccount(), getDisplayName()));
        break;

      case R.id.cvReport:
        startFragment(ChatSettingReportFragment.newInstanceWithType(userInfo.getAccount(), 1004));
        break;

      case R.id.cvRelation:
        String relation = cvRelation.getRightText();
        // The title and dialog type both depend on whether a relation is already shown on
        // cvRelation.
        String dialogTitle = ((TextUtils.isEmpty(relation)) ? "标记好友关系" : "修改好友关系");
        if (TextUtils.isEmpty(relation)) {
          DialogUtils.createInputDialog(context,
                  dialogTitle,
                  "",
                  "同桌/闺密/基友/死党/恋人/师徒",
                  null,
                  this::onRelationChosen)
                  .show();
        } else {
          String text = "目前好友关系是【" + relation + "】";
          SpannableString spannableString = new SpannableString(text);
          // The start index is text.length minus (relation.length + 2), so the colour covers the
          // relation and both brackets. Example: relation "同桌" gives an 11-character text, so the
          // span runs from 11 - 4 = 7 to 11 and covers "【同桌】".
          spannableString.setSpan(
                  new ForegroundColorSpan(ColorUtils.getColor(R.color.blue_39bbff)),
                  text.length() - (relation.length() + 2),
                  text.length(),
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          SpannableString hint = new SpannableString("");
          if (!TextUtils.isEmpty(relation)) {
            hint = spannableString;
          }
          // The red "remove" button calls onRelationCleared and the confirm button calls
          // onRelationEdited. Both send their change through settingViewModel.
          DialogUtils.createInputDialog(context,
                  dialogTitle,
                  hint,
                  "同桌/闺密/基友/死党/恋人/师徒",
                  "移除关系",
                  "确定",
                  R.color.red_ff4c73,
                  true,
                  this::onRelationCleared,
                  this::onRelationEdited)
                  .show();
        }
        break;

      case R.id.cvBlack:
        // Unblocking needs no confirmation. Blocking always goes through a dialog, whose wording
        // depends on fromType.
        if (isBlacklisted) {
          blackListViewModel.removeFromBlacklist(userInfo.getAccount());
        } else {
          if (fromType == 1) {
            DialogUtils.createConfirmDialog(context, "确认拉黑?", "拉黑后将清空所有火苗/小船\n并无法刷到对方的世界闪卡", "取消", "确定", null, this::onBlackClick).show();
          } else {
            DialogUtils.createConfirmDialog(context, "确定将对方拉黑?", "取消", "确定", null, this::onBlackConfirm).show();
          }
        }
        break;

      case R.id.tvAddFriend:
        // The dialog gets its user details from the NIM userInfo and not from a fresh query.
        FriendInfoModel mainFriendInfo = new FriendInfoModel();
        mainFriendInfo.userId = userInfo.getAccount();
        mainFriendInfo.gender = userInfo.getGenderEnum().getValue();
        mainFriendInfo.headImg = userInfo.getAvatar();
        mainFriendInfo.nickName = userInfo.getName();
        AddFriendQuestionDialog dialog = AddFriendQuestionDialog.newInstance(mainFriendInfo,
                AddFriendAnalyticType.TYPE_112.getType());
        // A successful apply from the dialog disables the button the same way onAddFriendSuccess
        // does.
        dialog.setApplyListener(() -> resetAddFriendButton());
        dialog.show(getChildFragmentManager(), "youth");
        break;

      case R.id.tvDelete:
        // Deletion runs only after confirmation. The result arrives in onDeleteFriendSuccess,
        // which finishes the activity.
        DialogUtils.createConfirmDialog(context, "删除好友", "并将我从对方列表中删除", "取消", "确定", null, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            relationViewModel.deleteFriend(userInfo.getAccount());
          }
        }).show();
        break;
    }
  }

  private void onBlackClick(View view) {
    blackListViewModel.addToBlackList(userInfo.getAccount(),1);
  }

  private void onBlackConfirm( View view){
    blackListViewModel.addToBlackList(userInfo.getAccount(),1);
  }

  private void resetAddFriendButton() {
    tvAddFriend.setClickable(false);
    tvAddFriend.setText("已发送");
    tvAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
  }

  private void onRelationChosen(View view,String content) {
    // The new relation is sent as entered. The result comes back through onRelationChanged, which
    // updates the label.
    settingViewModel.setRelation(userInfo.getAccount(),content);
  }

  private void onRelationCleared(View view,String content) {
    settingViewModel.removeRelation(userInfo.getAccount());
  }
  private void onRelationEdited(View view,String content) {
    // Confirming with empty input leaves the current relation unchanged. Removing a relation goes
    // only through onRelationCleared.
    if (!TextUtils.isEmpty(content)){
      settingViewModel.setRelation(userInfo.getAccount(),content);
    }
  }
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the observer registered in initData, so it does not outlive the fragment.
    registerContactObserver(false);
    if (fromType == 1) {
      AnalyticsAgent.onPageEnd("more_settings_in_world_chat_interface");
    } else {
      AnalyticsAgent.onPageEnd("more_settings_in_friend_chat_interface");
    }
  }

  private void refreshHeaderName(String account, String info) {
    // Does nothing when the account is empty or the header view is not bound.
    if (TextUtils.isEmpty(account) || cvHeader == null) {
      return;
    }
    // Prefers the display name resolved by UserInfoHelper and falls back to the raw NIM name when
    // that is empty.
    String alias = UserInfoHelper.getUserDisplayName(account, info);
    if (!TextUtils.isEmpty(alias)) {
      cvHeader.setTitleText((CharSequence) alias);
    } else {
      cvHeader.setTitleText((CharSequence) userInfo.getName());
    }
  }

  private String getDisplayName() {
    String name = "";
    // Returns an empty string when there is no userInfo or no account. Otherwise it uses the same
    // alias-then-name fallback as refreshHeaderName.
    if (userInfo != null && !TextUtils.isEmpty(userInfo.getAccount())) {
      name = UserInfoHelper.getUserDisplayName(userInfo.getAccount(), userInfo.getName());
      if (TextUtils.isEmpty(name)) {
        name = userInfo.getName();
      }
    }
    return name;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReceiveEvent(UserEvent userEvent) {
    // Only action 3 refreshes the header title. Other actions are ignored. Delivery happens on the
    // main thread because of ThreadMode.MAIN.
    if (userEvent.getAction() == 3) {
      cvHeader.setTitleText((CharSequence) getDisplayName());
    }
  }
}
