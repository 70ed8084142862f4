/*
 * Shows the add-friend screen: a header with a search entry, share buttons and the user's own
 * Youth id, above a list of recommended users loaded through AddFriendViewModel. Results come back
 * through LiveData observers, so initView registers each observer and then starts the matching
 * load. Tapping an add button opens AddFriendQuestionDialog, and a successful apply marks that row
 * locally without reloading the list. Share taps ask ShareViewModel for share data, and its
 * observer hands the result to ShareManager. Page analytics start in initView and end in onDestroy
 * under the same key.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyTextView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.share.ShareViewModel;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.share.ShareManager;
import com.bralerix.youth.ui.adatper.FriendListAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Description :添加朋友
 */
public class AddFriendActivity extends QiSiBaseActivity implements View.OnClickListener {
    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Created in initView and given one header by addHeaderView, so RecyclerView row indexes run
     * one past data positions.
     */
    private FriendListAdapter friendAdapter;
    private AddFriendViewModel friendViewModel;
    private ShareViewModel shareViewModel;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddFriendActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_friend;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle(ColorUtils.getString(R.string.add_friend));
    }

    @Override
    protected void initView() {
        // Paired with onPageEnd in onDestroy using the same page key.
        AnalyticsAgent.onPageStart("add_users");
        RecyclerUtils.initLinear(rvList);
        friendAdapter = new FriendListAdapter();
        rvList.setAdapter(friendAdapter);
        // Must run after the adapter is created, since the header is attached to friendAdapter.
        addHeaderView();

        friendViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        //好友列表请求结果
        friendViewModel.getRecommendListData().observe(this, this::showFriendList);
        // The observer above is registered first, so the loaded list reaches showFriendList.
        friendViewModel.loadRecommendList();

        shareViewModel = LViewModelProviders.of(this, ShareViewModel.class);
        // Share data requested from onClick arrives here and is passed to share.
        shareViewModel.getShareData().observe(this, this::share);

        // The position is used as a data index through getItem; a null item ends the handler
        // without action.
        friendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FriendInfoModel item = (FriendInfoModel) adapter.getItem(position);
            if (item == null) return;
            if (view.getId() == R.id.tvAddBtn) {
                AddFriendQuestionDialog dialog = AddFriendQuestionDialog.newInstance(item, AddFriendAnalyticType.TYPE_110.getType());
                // markFriendAdded runs only when the dialog calls its apply listener, not when the
                // dialog is merely shown.
                dialog.setApplyListener(() -> markFriendAdded(item, adapter, position));
                dialog.show(getSupportFragmentManager(), "youth");
            } else if (view.getId() == R.id.ivAvatar) {
                PersonalCenterActivity.startWithFromType(context, item.userId, AddFriendAnalyticType.TYPE_111.getType());
            }
        });
    }

    //标记成已申请
    private void markFriendAdded(FriendInfoModel itemData, BaseRecyclerAdapter adapter, int position) {
        itemData.friendStatus = 2;
        // The row index in the RecyclerView includes header views, so the header count is added:
        // with one header, data position 0 refreshes row 1.
        adapter.notifyItemChanged(position + friendAdapter.getHeaderLayoutCount());
    }

    private void addHeaderView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.header_add_friend, null);
        friendAdapter.addHeaderView(headerView);
        SuperTextView stvSearch = headerView.findViewById(R.id.stvSearch);
        TextView tvShareWx = headerView.findViewById(R.id.tvShareWx);
        TextView tvShareQQ = headerView.findViewById(R.id.tvShareQQ);
        TextView tvMyYouthNo = headerView.findViewById(R.id.tvMyYouthNo);
        ((QMUIRelativeLayout) headerView.findViewById(R.id.rlShare)).setRadiusAndShadow(SmartUtil.dp2px(5.0F), SmartUtil.dp2px(5.0F), 0.5f);
        // When the session has no Youth id, the text from the layout is left unchanged.
        if (!TextUtils.isEmpty(UserSession.getInstance().getYouthId())) {
            tvMyYouthNo.setText(ColorUtils.getString(R.string.your_youth_id, new Object[]{UserSession.getInstance().getYouthId()}));
        }
        // All three views route to onClick below, which tells them apart by view id.
        stvSearch.setOnClickListener(this);
        tvShareWx.setOnClickListener(this);
        tvShareQQ.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.stvSearch) {
            SearchUserActivity.start(context);
        } else if (view.getId() == R.id.tvShareWx) {
            // The platform key travels through ShareViewModel; the returned ShareModel carries
            // platformType, which share passes to ShareManager.
            shareViewModel.loadShare("wechatFriends");
        } else if (view.getId() == R.id.tvShareQQ) {
            shareViewModel.loadShare("qqFriends");
        }
    }

    //好友列表数据回调
    private void showFriendList(FriendListModel friendListModel) {
        // A null result leaves the list and any empty view as they are.
        if (friendListModel == null) return;
        if (!CollectionUtils.isEmpty(friendListModel.list)) {
            // Replaces the whole list with models converted by FriendInfoModel.fromFriends.
            friendAdapter.setNewData(FriendInfoModel.fromFriends(friendListModel.list));
        } else {
            // An empty or missing list shows a prompt view in place of rows.
            EmptyTextView emptyView = new EmptyTextView(context);
            emptyView.showContent("赶快去添加好友吧\n好友越多，可能认识的人就越多哦～", 80);
            friendAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * A null result is ignored and nothing is shared.
     */
    private void share(ShareModel result) {
        if (result != null) {
            //分享
            ShareManager.getInstance().share(this, result, result.platformType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("add_users");
    }
}
