/*
 * Shows a card at the bottom of the screen for one room user, with mention, gift and friend menu
 * entries, report and kick-out actions, and a mic action button. initView sets which controls are
 * visible from whether the viewer is a manager, whether the card is the viewer's own, and the
 * user's mic state, then requests the user's details. bindUserInfo fills the card and the menu
 * when those details arrive. Actions handled by the room screen go out through CardDismissListener
 * with an action code. Reporting, profile, friend requests, mic invitation and mic removal start
 * from here.
 */
package com.bralerix.youth.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.group.GroupViewModel;
import com.bralerix.youth.mvvm.room.viewmodel.UserCardViewModel;
import com.bralerix.youth.event.room.WeekRankDialogDismissEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.model.room.UserCardMenuModel;
import com.bralerix.youth.room.adapter.UserCardMenuAdapter;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.view.RoomUserCardLevel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.report.ReportActivity;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;
import com.bralerix.youth.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomUserCardFragment extends BaseDialogFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.tvDynamicDesc)
    TextView tvDynamicDesc;
    @BindView(R.id.wealthLevel)
    RoomUserCardLevel wealthLevel;
    @BindView(R.id.djLevel)
    RoomUserCardLevel djLevel;
    @BindView(R.id.tvKickOut)
    TextView tvKickOut;
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.dividerReport)
    View dividerReport;
    @BindView(R.id.stvMicAction)
    SuperTextView stvMicAction;

    /**
     * Starts with the mention and gift entries. bindUserInfo retitles the first by gender and, for
     * other users, appends a friend entry, so positions 0, 1 and 2 in onMenuItemClick are mention,
     * gift and friend.
     */
    private List<UserCardMenuModel> menuModels = new ArrayList<>();
    private UserCardMenuAdapter menuAdapter;
    /**
     * Null until bindUserInfo receives details; menu clicks are ignored until then.
     */
    private RoomUserInfoModel userInfo;
    private String userId;
    private GroupViewModel micViewModel;
    private UserCardViewModel kickViewModel;
    private boolean isSelf;

    public static RoomUserCardFragment newInstance(String userId) {
        RoomUserCardFragment roomUserCardFragment = new RoomUserCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        roomUserCardFragment.setArguments(bundle);
        return roomUserCardFragment;
    }

    @Override
    protected void initView() {
        // Needs the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        userId = getArguments().getString("userId");
        menuModels.add(new UserCardMenuModel("@她"));
        menuModels.add(new UserCardMenuModel("送礼物"));
        menuAdapter = new UserCardMenuAdapter();

        isSelf = RoomManager.isSelf(userId);
        if (isSelf) {
            tvReport.setVisibility(View.GONE);
        } else {
            tvReport.setText(R.string.report);
            tvReport.setText(R.string.report);
        }
        // Kick-out needs all three: the viewer is a manager, the card is someone else's, and the
        // IM sender allows acting on this user.
        if (RoomManager.isManager() && !isSelf && ImMessageSender.getInstance().canOperateUser(userId)) {
            dividerReport.setVisibility(View.VISIBLE);
            tvKickOut.setVisibility(View.VISIBLE);
            tvKickOut.setText(R.string.kick_out_room);
        }
        // A manager sees the kick-off-mic label for a user on the mic, or the invite label for an
        // operable user who is off it. A non-manager sees the leave label only on their own card
        // while on the mic. In every other case the button keeps its layout visibility.
        if (RoomManager.isManager()) {
            if (isSelf) {
                stvMicAction.setVisibility(View.GONE);
            } else {
                if (RoomManager.isOnMic(userId)) {
                    stvMicAction.setVisibility(View.VISIBLE);
                    stvMicAction.setText(R.string.kick_mic);
                } else if (ImMessageSender.getInstance().canOperateUser(userId)) {
                    stvMicAction.setVisibility(View.VISIBLE);
                    stvMicAction.setText(R.string.invite_on_mic);
                }
            }
        } else {
            if (isSelf && RoomManager.isOnMic(userId)) {
                stvMicAction.setVisibility(View.VISIBLE);
                stvMicAction.setText(R.string.leave_mic);
            }
        }
        // The observers are registered before loadUserInfo is requested, so the details go
        // straight to bindUserInfo.
        kickViewModel = LViewModelProviders.of(this, UserCardViewModel.class);
        kickViewModel.getOffMicData().observe(this, model -> onOffMicSuccess(model));
        micViewModel = LViewModelProviders.of(this, GroupViewModel.class);
        micViewModel.getUserInfoData().observe(this, model -> bindUserInfo(model));
        micViewModel.loadUserInfo(userId, RoomManager.getRoomId());
        setupMenu();
    }

    private void setupMenu() {
        menuAdapter.setOnItemClickListener(this::onMenuItemClick);
        tvReport.setOnClickListener(this::onReportClick);
    }

    /**
     * Positions follow menuModels order; position 2 exists only on someone else's card.
     */
    private void onMenuItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (userInfo == null) {
            return;
        }
        // @关系
        if (position == 0) {
            dismissDialog();
            // Both closing menu actions also post a WeekRankDialogDismissEvent before handing the
            // user to the listener with action 1 or 2.
            EventBusHelper.post(new WeekRankDialogDismissEvent());
            if (listener != null) {
                listener.onCardDismiss(1, userInfo);
            }
        } else if (position == 1) { // 送礼物
            dismissDialog();
            EventBusHelper.post(new WeekRankDialogDismissEvent());
            if (listener != null) {
                listener.onCardDismiss(2, userInfo);
            }
        } else if (position == 2) { // 交朋友
            // Only friend status 0 opens the friend question dialog; any other status does nothing
            // on click.
            if (userInfo.getFriendStatus() == 0) {
                AddFriendQuestionDialog.newInstance(userInfo.buildFriendModel(), AddFriendAnalyticType.TYPE_135.getType()).show(getFragmentManager(), "roomUserCard");
                dismissDialog();
            }
        }
    }

    private void onReportClick(View view) {
        ReportActivity.startByUser(context, userId);
    }

    private void onOffMicSuccess(BaseNullModel model) {
        // The toast applies only when viewers took themselves off the mic; the listener gets
        // action 5 in both cases.
        if (isSelf) {
            ToastUtils.show("下麦成功");
        }
        dismissDialog();
        if (listener != null) {
            listener.onCardDismiss(5, userInfo);
        }
    }

    private void bindUserInfo(RoomUserInfoModel model) {
        userInfo = model;
        if (userInfo != null) {
            tvNickname.setText(UserInfoHelper.getUserDisplayName(userInfo.userId, userInfo.nickName));
            ImageLoader.loadAvatar(ivAvatar, userInfo.headImg, userInfo.gender);
            // Falls back to a fixed placeholder string when the city is empty.
            tvLocation.setText(!TextUtils.isEmpty(userInfo.getCity()) ? userInfo.getCity() : "火星");
            tvDynamicDesc.setText(ColorUtils.getString(R.string.x_days_and_y_moods, model.getRegistDays(), model.getDynamicCnt()));
            wealthLevel.setWealthLevel(userInfo.wealthLevel);
            djLevel.setDjLevel(userInfo.djLevel);
            UserCardMenuModel menuModel = menuModels.get(0);
            // Gender 1 selects one mention label and every other value the other.
            if (userInfo.gender == 1) {
                menuModel.setContent("@他");
            } else {
                menuModel.setContent("@她");
            }
            if (!isSelf) {
                UserCardMenuModel friendModel = new UserCardMenuModel(ColorUtils.getString(R.string.friend));
                // Status 0 shows the add-friend string, 2 the applied string, and anything else
                // the friend string; the last two each get their own text colour.
                if (model.getFriendStatus() == 0) {
                    friendModel.setContent(ColorUtils.getString(R.string.add_friend));
                } else if (model.getFriendStatus() == 2) {
                    friendModel.setContent(ColorUtils.getString(R.string.applied));
                    friendModel.setTextColor(R.color.color_B5B5B5);
                } else {
                    friendModel.setContent(ColorUtils.getString(R.string.friend));
                    friendModel.setTextColor(R.color.color_A5AFB5);
                }
                menuModels.add(friendModel);
            }
            // The grid is sized from the entry count: two on the viewer's own card, three
            // otherwise.
            RecyclerUtils.setGridLayout(recyclerView, menuModels.size(), 0, 1, 1);
            recyclerView.setAdapter(menuAdapter);
            menuAdapter.setNewData(menuModels);
        }
    }

    @OnClick(R.id.stvMicAction)
    public void onStvCloseMicClick() {
        // Dispatches on the label set in initView, compared against the same string resources; a
        // label that matches none of them does nothing.
        String label = stvMicAction.getText().toString();
        if (TextUtils.equals(label, ColorUtils.getString(R.string.kick_mic))) {
            DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.kick_mic_title),
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure), null, this::onKickMicConfirm).show();
        } else if (TextUtils.equals(label, ColorUtils.getString(R.string.invite_on_mic))) {
            inviteToMic();
        } else if (TextUtils.equals(label, ColorUtils.getString(R.string.leave_mic))) {
            DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.query_off_mic),
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure), null, this::onOffMicConfirm).show();
        }
    }

    private void onKickMicConfirm(View view) {
        kickViewModel.kickFromMic(RoomManager.getRoomId(), userId);
    }

    /**
     * The leave confirmation sends the same kickFromMic request as the kick confirmation;
     * onOffMicSuccess tells the two apart by isSelf.
     */
    private void onOffMicConfirm(View view) {
        kickViewModel.kickFromMic(RoomManager.getRoomId(), userId);
    }

    @OnClick(R.id.ivClose)
    public void onCloseView() {
        dismissDialog();
    }

    @OnClick(R.id.ivAvatar)
    public void onAvatarView() {
        PersonalCenterActivity.startWithFromType(context, userId, AddFriendAnalyticType.TYPE_133.getType());
        dismissDialog();
    }

    @OnClick(R.id.tvKickOut)
    public void onKickOut() {
        dismissDialog();
        // The dialog closes first; the listener then gets action 4 when the label reads kick-mic
        // and 3 otherwise.
        if (TextUtils.equals(tvKickOut.getText().toString(), ColorUtils.getString(R.string.kick_mic))) {
            if (listener != null) {
                listener.onCardDismiss(4, userInfo);
            }
        } else {
            if (listener != null) {
                listener.onCardDismiss(3, userInfo);
            }
        }
    }

    /**
     * Sends the invitation straight over IM, then restyles the button and makes it unclickable so
     * this card cannot send it again; if building the JSON throws, the button stays active.
     */
    private void inviteToMic() {
        try {
            JSONObject parentObject = new JSONObject();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("toUid", userId);
            parentObject.put("data", jsonObject);
            // mic invitation message
            parentObject.put("type", 1023);
            ImMessageSender.getInstance().sendMessage(1023, parentObject.toString());
            stvMicAction.setSolid(Color.parseColor("#53ff8080"));
            stvMicAction.setClickable(false);
            ToastUtils.show("邀请已发出");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Optional; every call site checks for null, so without a listener the card only closes.
     */
    private CardDismissListener listener;

    public void setCardDismissListener(CardDismissListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.room_dialog_user_card;
    }

    // action: 1 mention, 2 send gift, 3 kick out, 4 kick off mic, 5 off mic done
    interface CardDismissListener {
        void onCardDismiss(int action, RoomUserInfoModel model);
    }
}
