/*
 * Lists incoming friend requests with pull-to-refresh and paged loading, and lets the user agree
 * to, ignore or delete each one. Requests go through AddFriendViewModel and results return through
 * LiveData observers registered in observeViewModel, which also triggers the first page load.
 * Paging uses lastId as a cursor: 0 means the first page, and each response supplies the next
 * cursor. Agree and ignore results update the row status in place and post the new apply count
 * through EventBusHelper, while delete results remove the row. When the list is empty, a share
 * prompt with a clickable phrase is shown as a footer.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.friend.FriendApplyCountModel;
import com.bralerix.youth.model.friend.FriendApplyListModel;
import com.bralerix.youth.model.friend.FriendApplyModel;
import com.bralerix.youth.ui.activity.SettingActivity;
import com.bralerix.youth.ui.adatper.NewFriendsItemAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.dialogfragment.ShareDialogFragment;
import com.bralerix.youth.utils.DialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Description :新的好友.
 */
public class NewFriendsActivity extends QiSiBaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private AddFriendViewModel viewModel;
    private NewFriendsItemAdapter adapter;

    /**
     * Paging cursor: 0 requests and marks the first page, otherwise it holds the lastId of the
     * previous response.
     */
    private long lastId;
    /**
     * Page size; a response with fewer items than this disables load more.
     */
    private int pageSize = 20;
    /**
     * User ids with an agree or ignore request in flight; a repeated tap on the same user is
     * dropped until the result callback removes the id.
     */
    private List<String> handledUserIds = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NewFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle(ColorUtils.getString(R.string.new_friend))
                .setRightText("更改小问题", this::onChangeQuestionClick);
    }


    private void onChangeQuestionClick(View view) {
        // Opens the settings screen with an event key for changing the verification question.
        SettingActivity.startEvent(context, "change_verification_questions_newfriends");
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("new_friends");
        RecyclerUtils.initLinear(rvList);
        adapter = new NewFriendsItemAdapter();
        rvList.setAdapter(adapter);
        // Builds the empty view once, before any data arrives; updateEmptyView attaches or
        // detaches it later.
        showEmptyView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                viewModel.loadApplyList(lastId, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes onApplyListLoaded replace the list rather than append to
                // it.
                lastId = 0;
                viewModel.loadApplyList(lastId, pageSize);
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Rapid repeated taps are discarded before any lookup.
            if (ClickGuard.isFastClick()) return;
            FriendApplyModel item = (FriendApplyModel) adapter.getItemOrNull(position);
            if (item == null) return;
            if (view.getId() == R.id.ivAvatar) {
                PersonalCenterActivity.startWithFromType(context, item.userId, AddFriendAnalyticType.TYPE_113.getType());
            } else {
                if (handledUserIds.contains(item.userId)) return;
                // Status 1 is set after a successful agree and 2 after a successful ignore, so
                // rows already handled take no further action.
                if (item.status == 1 || item.status == 2)
                    return;
                if (view.getId() == R.id.tvAgreeBtn) {
                    //同意申请
                    handledUserIds.add(item.userId);
                    // The position is sent with the request and comes back in the result so the
                    // same row can be updated.
                    viewModel.agreeApply(item.userId, position);
                } else if (view.getId() == R.id.tvIgnore) {
                    //忽略请求
                    handledUserIds.add(item.userId);
                    viewModel.dismissApply(item.userId, position);
                }
            }
        });

        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            // Out-of-range positions are consumed without a dialog; every branch returns true so
            // the long press is not passed on.
            if (position < 0 || position >= adapter.getData().size()) {
                return true;
            }
            FriendApplyModel item = (FriendApplyModel) adapter.getItemOrNull(position);
            if (item == null) return true;
            DialogUtils.createConfirmDialog(context, "是否删除该消息", ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure)
                    , null, v -> deleteApply(item, position, v))
                    .show();
            return true;
        });

        observeViewModel();
    }

    private void deleteApply(FriendApplyModel item, int position, View view) {
        // Deletion is keyed by the request's own id, unlike agree and ignore, which use userId.
        viewModel.deleteApply(item.id, position);
    }

    private void observeViewModel() {
        // The listeners registered earlier in initView read viewModel only when invoked, after
        // this assignment has run.
        viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        viewModel.getApplyListData().observe(this, this::onApplyListLoaded);
        viewModel.getAgreeResultData().observe(this, this::onAgreeResult);
        viewModel.getDeleteResultData().observe(this, this::onDeleteResult);
        viewModel.getIgnoreResultData().observe(this, this::onIgnoreResult);
        viewModel.loadApplyList(lastId, pageSize);
    }


    private void onApplyListLoaded(FriendApplyListModel result) {
        // lastId still holds the cursor of the request that produced this response, so 0 here
        // means a refresh or the first load.
        if (lastId == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (!CollectionUtils.isEmpty(result.applyList)) {
            if (lastId == 0) {
                adapter.setNewData(result.applyList);
            } else {
                adapter.addData(result.applyList);
            }
            // Load more stays on only after a full page: with pageSize 20, a response of 20 items
            // keeps it enabled and one of 13 disables it.
            refreshLayout.setEnableLoadMore(result.applyList.size() >= pageSize);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // The next load more sends this cursor; a response with lastId 57 makes the next call
        // loadApplyList(57, 20).
        lastId = result.lastId;

        updateEmptyView();
    }

    //空视图处理
    private void updateEmptyView() {
        if (CollectionUtils.isEmpty(adapter.getData())) {
            // The empty view is added as a footer rather than as the adapter's empty view; an
            // existing footer stops it being added twice.
            if (adapter.getFooterLayoutCount() > 0) return;
            adapter.addFooterView(emptyView);
        } else {
            adapter.removeFooterView(emptyView);
        }
    }

    //添加好友结果回调处理
    private void onAgreeResult(FriendApplyCountModel result) {
        if (result != null && result.isSuccess()) {
            // Posts the new apply count and a friend-changed event through EventBusHelper.
            EventBusHelper.postApplyCount(result.getApplyCount());
            EventBusHelper.postFriendChanged();
            int position = result.getPosition();
            // The size check skips the update if the list has shrunk below the returned position
            // since the request was sent.
            if (adapter.getData().size() > position) {
                FriendApplyModel friendApplyModel = adapter.getData().get(position);
                friendApplyModel.status = 1;
                adapter.notifyItemChanged(position);
            }
        }
        // The id is released whether or not the agree succeeded, so the same request can be tapped
        // again afterwards.
        handledUserIds.remove(result.getUserId());
    }


    //删除好友请求回调处理
    private void onDeleteResult(FriendApplyCountModel result) {
        //申请数量更新
        EventBusHelper.postApplyCount(result.getApplyCount());
        int position = result.getPosition();
        if (adapter.getData().size() > position) {
            adapter.remove(position);
        }
        // After a removal the list may be empty, so the footer is re-evaluated.
        updateEmptyView();
    }

    private void onIgnoreResult(FriendApplyCountModel result) {
        if (result != null && result.isSuccess()) {
            // Unlike agree, a successful ignore posts only the apply count and no friend-changed
            // event.
            EventBusHelper.postApplyCount(result.getApplyCount());
            int position = result.getPosition();
            if (adapter.getData().size() > position) {
                FriendApplyModel friendApplyModel = adapter.getData().get(position);
                friendApplyModel.status = 2;
                adapter.notifyItemChanged(position);
            }
        }
        // Released regardless of success, as in onAgreeResult.
        handledUserIds.remove(result.getUserId());
    }

    private void showEmptyView() {
        // Returns early so the view and its spans are built only once.
        if(emptyView != null) return;
        emptyView = new EmptyView(context);
        SpannableString spannableString = new SpannableString("没有新的好友请求～\n邀请好友，加入Youth");
        // The range covers the invite phrase: end is start plus 4, the length of that phrase.
        int start = spannableString.toString().indexOf("邀请好友");
        int end = start + 4;
        // Tapping the invite phrase opens the share dialog.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //分享
                ShareDialogFragment.newEmptyInstance().show(getSupportFragmentManager());
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text before and after the phrase gets color_A5AFB5, and the phrase itself gets
        // color_39BBFF.
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), end, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.showEmptySpannable(R.drawable.empty_img_apply, spannableString, 170);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the page timing started in initView under the same key.
        AnalyticsAgent.onPageEnd("new_friends");
    }
}
