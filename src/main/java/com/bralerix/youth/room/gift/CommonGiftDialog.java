/*
 * Shows a bottom-anchored room dialog for sending gifts, either to one user passed in the
 * arguments or to any number of selected sofa users. initView picks the mode by whether
 * "extra_data" is present and fills the matching header. It then builds the gift pager from
 * GiftManager's cached list, or from a list the view model loads when the cache is empty. Each
 * page is a GiftFragment that calls back onGiftClick, which checks the recipients and the note
 * balance, records the gift and asks the view model to send one gift per recipient. Send results
 * and RechargeNoteEvent both refresh the shown note count.
 */
package com.bralerix.youth.room.gift;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.indicator.CirclePageIndicator;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.room.gift.GiftNoteViewModel;
import com.bralerix.youth.event.room.RechargeNoteEvent;
import com.bralerix.youth.model.room.GiftModel;
import com.bralerix.youth.model.room.GiftSendResultModel;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.activity.NoteRechargeActivity;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 房间内的普通礼物弹窗，包括沙发上所有人的，也适用于单独一个人。
 */
public class CommonGiftDialog extends BaseDialogFragment implements GiftFragment.GiftClickListener {
    /**
     * Gifts behind the pager, taken from the GiftManager cache or from the loaded list;
     * setupGiftPager slices it into pages of eight.
     */
    private List<GiftModel> giftList;
    /**
     * Created only in sofa mode and left null in single-user mode, which is why onGiftClick
     * null-checks it before reading the selection.
     */
    private SeatAdapter seatAdapter;
    @BindView(R.id.rlSeatUser)
    RelativeLayout rlSeatUser;
    @BindView(R.id.rvSeatList)
    RecyclerView rvSeatList;
    @BindView(R.id.switchSelectAll)
    SwitchCompat switchSelectAll;
    @BindView(R.id.rlSelectUser)
    RelativeLayout rlSelectUser;
    @BindView(R.id.ivRewardAvatar)
    ImageView ivRewardAvatar;
    @BindView(R.id.stvRewardUser)
    SuperTextView stvRewardUser;
    @BindView(R.id.stvAddFriend)
    SuperTextView stvAddFriend;
    @BindView(R.id.vpGift)
    ViewPager vpGift;
    @BindView(R.id.cpiIndicator)
    CirclePageIndicator cpiIndicator;
    @BindView(R.id.tvMusicNotesCount)
    TextView tvMusicNotesCount;
    /**
     * One fragment per page of up to eight gifts; rebuilt on every setupGiftPager call and
     * refreshed after each recorded gift.
     */
    private List<GiftFragment> pageFragments = new ArrayList<>();
    private GiftNoteViewModel viewModel;
    private String rewardUserId; //单独发某个人时，才不为空

    /**
     * An empty Bundle is still set because initView calls containsKey on getArguments(); a missing
     * "extra_data" key selects sofa mode.
     */
    public static CommonGiftDialog newInstance() {
        CommonGiftDialog fragment = new CommonGiftDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 单独奖励某个人。
     */
    public static CommonGiftDialog newInstanceWithUser(RoomUserInfoModel seat) {
        // Putting the seat under "extra_data" switches initView to single-user mode.
        CommonGiftDialog fragment = new CommonGiftDialog();
        Bundle args = new Bundle();
        args.putSerializable("extra_data", seat);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_gift;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected void initView() {
        if (getArguments().containsKey("extra_data")) {
            rlSeatUser.setVisibility(View.GONE);
            rlSelectUser.setVisibility(View.VISIBLE);
            // 选择发送的麦上用户
            RoomUserInfoModel model = (RoomUserInfoModel) getArguments().get("extra_data");
            // If the stored model is null, rewardUserId stays empty and seatAdapter is never
            // created, so every gift tap ends in the "choose a recipient" toast.
            if (model != null) {
                rewardUserId = model.userId;
                ImageLoader.loadAvatar(ivRewardAvatar, model.headImg);
                stvRewardUser.setText("送给 " + model.nickName);

                // 麦上用户不为好友，则显示加好友按钮
                if (!RoomManager.isSelf(rewardUserId) && model.getFriendStatus() == 0) {
                    stvAddFriend.setVisibility(View.VISIBLE);
                    stvAddFriend.setOnClickListener(v -> {
                        onAddFriendClick(model, v);
                    });
                }
            }
        } else {
            rlSeatUser.setVisibility(View.VISIBLE);
            rlSelectUser.setVisibility(View.GONE);
            // 处理显示沙发上的用户
            RecyclerUtils.initLinear(rvSeatList, 0);
            seatAdapter = new SeatAdapter();
            rvSeatList.setAdapter(seatAdapter);
            List<RoomUserOnLineModel> seatList = RoomManager.getSofaUsers();
            // Every seat starts unselected each time the dialog opens, so selection flags already
            // set on these objects do not carry over.
            if (!CollectionUtils.isEmpty(seatList)) {
                for (RoomUserOnLineModel seat : seatList) {
                    seat.isSelect = false;
                }
            }
            seatAdapter.setNewData(seatList);
            seatAdapter.setOnItemClickListener((adapter, view, position) -> {
                onSeatItemClick(adapter, view, position);
            });
        }
        tvMusicNotesCount.setText(String.valueOf(UserSession.getInstance().getMusicNoteCount()));
        viewModel = LViewModelProviders.of(this, GiftNoteViewModel.class);
        viewModel.getSendGiftResult().observe(this, giftModel -> {
            onGiftSent(giftModel);
        });
        // 先从本地取出礼物，如果没有再从服务端拉
        giftList = GiftManager.getInstance().getGifts();
        if (giftList == null || giftList.size() == 0) {
            // The observer is attached before loadGiftList so the loaded list reaches
            // updateGiftList, which also saves it to the cache.
            viewModel.getGiftList().observe(this, giftList -> {
                updateGiftList(giftList);
            });
            viewModel.loadGiftList();
        } else {
            setupGiftPager();
        }
        switchSelectAll.setOnCheckedChangeListener((b, isSelected) -> onSelectAllChanged(b, isSelected));
    }

    private void onAddFriendClick(RoomUserInfoModel model, View view) {
        AddFriendQuestionDialog dialog = AddFriendQuestionDialog.newInstance(model.buildFriendModel(), AddFriendAnalyticType.TYPE_135.getType());
        dialog.setApplyListener(() -> {
            showFriendRequestSent();
        });
        dialog.show(getFragmentManager(), "CommonGiftDialog");
    }

    private void showFriendRequestSent() {
        //加好友成功后在赠送礼物文案改成已申请
        stvAddFriend.setText("已申请");
        stvAddFriend.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
        stvAddFriend.setClickable(false);    //已申请，不能再点击
    }

    private void onSeatItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Toggles the flag on the model itself; onGiftClick later reads the selection back through
        // getSelectedUsers.
        RoomUserOnLineModel seat = (RoomUserOnLineModel) adapter.getItem(position);
        seat.isSelect = !seat.isSelect;
        seatAdapter.notifyItemChanged(position);
    }

    private void onSelectAllChanged(CompoundButton b, boolean isSelected) {
        // Applies the switch state to every seat, so switching off also clears seats picked by
        // tapping; single taps do not move the switch.
        List<RoomUserOnLineModel> seatList = seatAdapter.getData();
        if (!CollectionUtils.isEmpty(seatList)) {
            for (RoomUserOnLineModel model : seatList) {
                model.isSelect = isSelected;
            }
            seatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Slices giftList into full pages of eight plus one partial page. With 19 gifts totalPage is
     * 2, giving [0,8) and [8,16), and the remainder [16,19) becomes a third page. With 16 gifts
     * there is no remainder page, and with 0 gifts no pages are made.
     */
    private void setupGiftPager() {
        pageFragments.clear();
        int count = giftList.size();
        int gridCount = 8;
        int totalPage = count / 8, start = 0, end = 0;
        for (int i = 0; i < totalPage; i++) {
            end += gridCount;
            // subList returns a view backed by giftList, so each page shares the dialog's list
            // rather than holding a copy.
            List<GiftModel> curList = giftList.subList(start, end);
            start = end;
            GiftFragment fragment = GiftFragment.newInstance(curList, this);
            pageFragments.add(fragment);
        }
        if (start < count) {
            List<GiftModel> curList = giftList.subList(start, count);
            GiftFragment fragment = GiftFragment.newInstance(curList, this);
            pageFragments.add(fragment);
        }
        vpGift.setAdapter(new FragmentPagerAdapterImpl<>(getChildFragmentManager(), pageFragments));
        cpiIndicator.setSnap(true);
        cpiIndicator.setStrokeWidth(0f);
        cpiIndicator.setFillColor(getResources().getColor(R.color.color_FFFFFF));
        cpiIndicator.setPageColor(getResources().getColor(R.color.color_6E6E6E));
        // Converts a 3dp radius into pixels for the current screen density.
        cpiIndicator.setRadius(3f * getResources().getDisplayMetrics().density);
        cpiIndicator.setViewPager(vpGift);
    }

    private void updateGiftList(List<GiftModel> giftList) {
        this.giftList = giftList;
        GiftManager.getInstance().saveGifts(this.giftList);
        setupGiftPager();
    }

    /**
     * The analytics event fires for every result the LiveData delivers, including a null result.
     */
    private void onGiftSent(GiftSendResultModel giftModel) {
        AnalyticsAgent.onEvent("event_give_gift_click");

        if (giftModel != null) {
            // The server's count replaces the session value and is broadcast. This dialog also
            // receives the broadcast in onRechargeNoteEvent and sets the same text again.
            tvMusicNotesCount.setText(String.valueOf(giftModel.getMusicNoteCount()));
            UserSession.getInstance().setMusicNoteCount(giftModel.getMusicNoteCount());
            EventBus.getDefault().post(new RechargeNoteEvent(giftModel.getMusicNoteCount()));
        }
    }

    @Override
    public void onGiftClick(GiftModel giftModel) {
        // rewardUserId takes priority over sofa selection. With a price of 10, three selected
        // seats and a balance of 25, the needed 30 is more than 25, so the toast shows and nothing
        // is sent.
        List<RoomUserOnLineModel> seatList = null;
        if (seatAdapter != null) {
            seatList = seatAdapter.getSelectedUsers();
        }
        if (TextUtils.isEmpty(rewardUserId) && CollectionUtils.isEmpty(seatList)) {
            ToastUtils.show("请选择要送礼物的人");
            return;
        } else if (!TextUtils.isEmpty(rewardUserId)) {
            if (UserSession.getInstance().getMusicNoteCount() < giftModel.getPrice()) {
                ToastUtils.show("音符不足");
                return;
            }
        } else if (!CollectionUtils.isEmpty(seatList)) {
            int count = seatList.size();
            if (UserSession.getInstance().getMusicNoteCount() < giftModel.getPrice() * count) {
                ToastUtils.show("音符不足");
                return;
            }
        }
        // The gift is recorded and every page is redrawn before any send request goes out.
        GiftManager.getInstance().recordGift(giftModel);
        for (GiftFragment fragment : pageFragments) {
            fragment.refreshGifts();
        }
        if (!TextUtils.isEmpty(rewardUserId)) {
            // Each request carries a count of 1, so sofa mode makes one separate request per
            // selected user.
            viewModel.sendGift(giftModel.getGiftId(), 1, rewardUserId, RoomManager.getRoomId(), RoomManager.getRoomType());
        } else if (!CollectionUtils.isEmpty(seatList)) {
            for (RoomUserOnLineModel model : seatList) {
                viewModel.sendGift(giftModel.getGiftId(), 1, model.userId, RoomManager.getRoomId(), RoomManager.getRoomType());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeNoteEvent(RechargeNoteEvent event) {
        // Runs on the main thread for recharges and also for the events this dialog posts after a
        // gift is sent.
        tvMusicNotesCount.setText(String.valueOf(event.noteCount));
    }

    @OnClick(R.id.btnRecharge)
    public void onRechargeClick() {
        NoteRechargeActivity.start(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView reads GiftManager before loading, so whatever clear leaves behind decides
        // whether the next dialog loads the list again.
        GiftManager.getInstance().clear();
    }
}
