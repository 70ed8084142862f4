/*
 * Lets the user pick friends from a paged list and forwards one chat message, taken from the
 * intent, to each of them as a one-to-one message. Pages come from FriendListViewModel, whose
 * LiveData feeds handleFriendList. That method replaces or appends adapter data according to
 * pageIndex and turns load-more on or off. The adapter reports selection changes to
 * updateConfirmState, which stores the selection and enables the toolbar confirm text. Confirming
 * runs forwardMessage, and a successful send closes the screen.
 */
package com.bralerix.youth.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.ui.adatper.SelectFriendAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.viewmodel.friend.FriendListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SelectFriendActivity extends QiSiBaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private TextView tvConfirm;
    private SelectFriendAdapter adapter;

    /**
     * Read in parseIntent and null when the extra is missing, a case that initView and
     * forwardMessage both check.
     */
    private IMMessage message;
    private FriendListViewModel viewModel;
    /**
     * Zero-based page number. Page 0 replaces the list, and any later page is appended to it.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * The selection last reported by the adapter; it stays null until the adapter reports its
     * first change.
     */
    private List<FriendListModel.MyFriendModel> selectedFriends;

    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.setClass(context, SelectFriendActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    protected void parseIntent(Intent intent) {
        message = (IMMessage) getIntent().getSerializableExtra("message");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder toolbarHelper = TitleBarBuilder.with(this);
        toolbarHelper.showBack(true).setTitle(ColorUtils.getString(R.string.select_friend)).setRightText(ColorUtils.getString(R.string.sure), R.color.color_A5AFB5, this::onConfirmClick);
        // Kept so that updateConfirmState can switch its clickability and colour as the selection
        // changes.
        tvConfirm = toolbarHelper.getRightTextView();
    }

    private void onConfirmClick(View view) {
        forwardMessage();
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(rvList);
        adapter = new SelectFriendAdapter();
        // The adapter receives a session id only when a message is present.
        if (message != null) {
            adapter.setSessionId(message.getSessionId());
        }
        rvList.setAdapter(adapter);
        loadFriends();

        // Pull-to-refresh is turned off, so paging comes from load-more; onRefresh would reset to
        // the first page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                pageIndex = 0;
                viewModel.loadFriendList(pageIndex, pageSize);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter goes up before the request, so handleFriendList reads the new value
                // and appends the reply as a later page.
                pageIndex++;
                viewModel.loadFriendList(pageIndex, pageSize);
            }
        });
        adapter.setOnSelectChangeListener(this::updateConfirmState);
    }

    private void updateConfirmState(List<FriendListModel.MyFriendModel> friends) {
        selectedFriends = friends;
        // Confirm is clickable and highlighted only while at least one friend is selected; an
        // empty selection greys it out again.
        if (friends.size() > 0) {
            tvConfirm.setClickable(true);
            tvConfirm.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
        } else {
            tvConfirm.setClickable(false);
            tvConfirm.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
        }
    }

    private void loadFriends() {
        // The observer is registered before the first load so that the first page's result reaches
        // handleFriendList.
        viewModel = LViewModelProviders.of(this, FriendListViewModel.class);
        viewModel.getFriendListLiveData().observe(this, model -> {
            handleFriendList(model);
        });
        viewModel.loadFriendList(pageIndex, pageSize);
    }

    private void handleFriendList(FriendListModel myFriendModel) {
        // Only a load-more request has a footer to finish; the first page is requested without
        // one.
        if (pageIndex != 0) {
            refreshLayout.finishLoadMore();
        }
        if (!CollectionUtils.isEmpty(myFriendModel.list)) {
            if (pageIndex == 0) {
                adapter.setNewData(myFriendModel.list);
            } else {
                adapter.addData(myFriendModel.list);
            }
            // A full page means more may follow. With pageSize 20, a reply of 20 keeps load-more
            // on and a reply of 7 turns it off.
            refreshLayout.setEnableLoadMore(myFriendModel.list.size() >= pageSize);
        } else {
            refreshLayout.setEnableLoadMore(false);
            // An empty first page clears the list and shows the placeholder; an empty later page
            // leaves the rows already shown.
            if (pageIndex == 0) {
                adapter.setNewData(new ArrayList<>());
                showEmptyView();
            }
        }

        // The "no more" toast appears only when the list already has items and a later page comes
        // back short or empty, e.g. page 2 returning 7 of 20.
        if (!CollectionUtils.isEmpty(adapter.getData()) && pageIndex > 0 && (CollectionUtils.isEmpty(myFriendModel.list) || myFriendModel.list.size() < pageSize)) {
            ToastUtils.show(R.string.ptr_no_more);
        }
    }

    private void showEmptyView() {
        // The empty view is created once and stays on the adapter for later empty results.
        if (adapter.getEmptyView() != null) {
            return;
        }
        emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_friend, "列表空空如也～\n赶快去邀请好友加入Youth吧", 150);
        adapter.setEmptyView(emptyView);
    }


    private void forwardMessage() {
        if (CollectionUtils.isEmpty(selectedFriends)) {
            return;
        }
        if (message == null) {
            ToastUtils.show("消息不能为空");
            return;
        }
        showLoading("消息发送中...");
        // Each selected friend gets a separate forward copy sent as a P2P message; the sends start
        // one after another without waiting for replies.
        for (FriendListModel.MyFriendModel selectedFriend : selectedFriends) {
            IMMessage imMessage = MessageBuilder.createForwardMessage(message, selectedFriend.userId, SessionTypeEnum.P2P);
            // A null copy means this message type cannot be forwarded. The loop stops there, and
            // any sends already started for earlier friends carry on.
            if (imMessage == null) {
                hideLoading();
                ToastUtils.show("该类型不支持转发");
                return;
            }
            NIMClient.getService(MsgService.class).sendMessage(imMessage, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // Several sends can succeed; this check keeps the toast and finish from
                    // running once the screen has already been finished, for example by an earlier
                    // success.
                    if (!isFinished()) {
                        ToastUtils.show("信息已发送");
                        finish();
                    }
                }

                @Override
                public void onFailed(int code) {
                    // A failure ends the loading and says so. The screen stays open.
                    LogUtils.debugWithTag("MessageFragment", "sendMessage onFail code = " + code);
                    hideLoading();
                    ToastUtils.show("发送失败");
                }

                @Override
                public void onException(Throwable exception) {
                    // An exception is handled like a failure code: loading ends and the screen
                    // stays open.
                    hideLoading();
                    ToastUtils.show("发送失败");
                }
            });
        }

    }
}
