/*
 * Shows a user's profile summary (avatar, name, birth year, Youth number) above a paged list of
 * that user's friends. initView reads the arguments, observes the view model's friend LiveData,
 * then requests the first page. handleFriendList treats an empty lastId as the first page: it
 * fills the header counts and replaces the data, while later responses append. Each response
 * stores its last id for the next request. Tapping a row opens that person's profile unless it is
 * the current user. Tapping the status area of a status-0 friend opens an add-friend dialog, and a
 * successful apply marks the row as status 2.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.model.person_center.PersonFriendModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.FriendAdapter;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class MineFriendDialogFragment extends BaseDialogFragment {
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvBirth)
    TextView tvBirth;
    @BindView(R.id.tvYouthNo)
    TextView tvYouthNo;
    @BindView(R.id.rvFriend)
    RecyclerView rvFriend;
    /**
     * These two views belong to headerView rather than the bound layout, so initView looks them up
     * after inflating it.
     */
    TextView friendCountView;
    TextView commonFriendView;

    private UserInfoViewModel viewModel;

    private FriendAdapter adapter;
    private int pageSize = 20;

    private String headerUrl;
    private String targetName;
    private String birth;
    private String youthNo;
    private String uid;
    /**
     * Null or empty until the first response arrives; handleFriendList relies on this to tell the
     * first page from later ones.
     */
    private String lastId;
    private int gender;
    private View headerView;

    /**
     * The name is stored under the key "tagertName", and initView reads that exact key, so both
     * must change together.
     */
    public static MineFriendDialogFragment newInstance(String userId, String headerUrl, String targetName, String birth, String youthNo, int gender) {
        Bundle bundle = new Bundle();
        bundle.putString("headerUrl", headerUrl);
        bundle.putString("tagertName", targetName);
        bundle.putString("birth", birth);
        bundle.putString("youthNo", youthNo);
        bundle.putString("uid", userId);
        bundle.putInt("gender", gender);
        MineFriendDialogFragment dialogFragment = new MineFriendDialogFragment();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sheet_mine;
    }

    @Override
    protected void initView() {
        // Inflated with no parent and added to the adapter as a header, so adapter positions sit
        // one past data positions.
        headerView = LayoutInflater.from(context).inflate(R.layout.dialog_mine_friend_header_view, null);
        friendCountView = headerView.findViewById(R.id.tvFriendNum);
        commonFriendView = headerView.findViewById(R.id.tvCommonFriend);
        // The observer is registered before loadFriendList runs, so the first response is handled.
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getPersonFriendLiveData().observe(this, myFriendModel -> {
            handleFriendList(myFriendModel);
        });

        if (getArguments() != null) {
            headerUrl = getArguments().getString("headerUrl", "");
            targetName = getArguments().getString("tagertName", "");
            birth = getArguments().getString("birth", "");
            youthNo = getArguments().getString("youthNo", "");
            uid = getArguments().getString("uid", "");
            // The defaults apply only to missing keys; with no arguments at all, the fields stay
            // null and gender stays 0.
            gender = getArguments().getInt("gender", 1);
        }

        ImageLoader.loadAvatar(ivHeader, headerUrl, gender);
        tvName.setText(targetName);
        if (!TextUtils.isEmpty(birth)) {
            // Only the part before the first dash is shown, so "1998-05-01" becomes "1998年出生"; a
            // birth string with no dash is used whole.
            String[] birthArr = birth.split("-");
            if (birthArr.length > 0 && !TextUtils.isEmpty(birthArr[0])) {
                tvBirth.setText(String.format("%s年出生", birthArr[0]));
            }
        }

        if (!TextUtils.isEmpty(youthNo)) {
            tvYouthNo.setText(String.format("Youth号：%s", youthNo));
        }

        rvFriend.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FriendAdapter();
        adapter.addHeaderView(headerView);
        rvFriend.setAdapter(adapter);
        // lastId is still null here, so this request is treated as the first page.
        viewModel.loadFriendList(uid, lastId, pageSize);

        adapter.setOnItemChildClickListener((BaseRecyclerAdapter.OnItemChildClickListener) (adapter, view, position) -> onItemChildClick(adapter, view, position));

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                FriendInfoModel item = (FriendInfoModel) MineFriendDialogFragment.this.adapter.getData().get(position);
                // Tapping the current user's own entry does nothing.
                if (!TextUtils.equals(item.userId, UserSession.getInstance().getUserId())){
                    PersonalCenterActivity.startWithFromType(context, item.userId, AddFriendAnalyticType.TYPE_123.getType());
                }
            }
        });
    }

    private void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only the rlStatus child is handled, and a user without a bound phone is sent to the
        // binding screen instead.
        if (view.getId() == R.id.rlStatus) {
            if (!UserSession.isPhoneBound()) {
                BindActivity.start(context);
            } else {
                FriendInfoModel itemModel = (FriendInfoModel) MineFriendDialogFragment.this.adapter.getData().get(position);
                // Only status 0 opens the dialog. The dialog gets a fresh model with copied
                // fields; the list item itself changes only through updateFriendStatus after an
                // apply.
                if (itemModel.friendStatus == 0) {
                    FriendInfoModel model = new FriendInfoModel();
                    model.friendStatus = itemModel.friendStatus;
                    model.userId = itemModel.userId;
                    model.dynamicCnt = itemModel.dynamicCnt;
                    model.gender = itemModel.gender;
                    model.headImg = itemModel.headImg;
                    model.id = itemModel.id;
                    model.nickName = itemModel.nickName;
                    model.registDays = itemModel.registDays;
                    AddFriendQuestionDialog dialog = AddFriendQuestionDialog.newInstance(model,AddFriendAnalyticType.TYPE_102.getType());
                    dialog.setApplyListener(() -> updateFriendStatus(itemModel, position));
                    dialog.show(getChildFragmentManager(), "youth");
                }
            }
        }
    }

    private void updateFriendStatus(FriendInfoModel itemModel, int position) {
        itemModel.friendStatus = 2;
        // The header count is added to convert a data position into an adapter position: data
        // position 3 with one header becomes 4.
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
    }

    private void handleFriendList(PersonFriendModel myFriendModel) {
        if (TextUtils.isEmpty(lastId)) {
            friendCountView.setText(String.format("%d个好友", myFriendModel.getFriendCnt()));
            //共同朋友数量与亲密朋友数量 显示逻辑
            if (myFriendModel.getRelationCount() > 0) {
                commonFriendView.setText("亲密关系");
            } else {
                commonFriendView.setText(String.format("%d个共同好友", myFriendModel.getCommonFriendCnt()));
            }

            adapter.setNewData(myFriendModel.getFriendList());
            // A null list or fewer than 20 entries means there are no more pages, so load-more is
            // switched off.
            if (myFriendModel.getFriendList() == null || myFriendModel.getFriendList().size() < pageSize) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
        } else {
            adapter.loadMoreComplete();
            adapter.addData(myFriendModel.getFriendList());

            if (myFriendModel.getFriendList() == null || myFriendModel.getFriendList().size() < pageSize) {
                adapter.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
        }
        // String concatenation makes any id non-empty, for example 57 becomes "57", so every later
        // response is handled as a following page.
        lastId = "" + myFriendModel.getLastId();

        // The item count includes the header, so 1 or fewer means only the header is shown and the
        // list is empty.
        if (adapter.getItemCount() <=1 && (myFriendModel == null || myFriendModel.getFriendList() == null || myFriendModel.getFriendList().isEmpty())) {
            EmptyView emptyView = new EmptyView(context);
            emptyView.showEmptyText(R.drawable.empty_img_friend, "你和Ta没有共同好友哦", 150);
            adapter.setEmptyView(emptyView);
        }
    }

    @OnClick(R.id.ivHeader)
    public void onHeaderClick() {
        // The image browser opens only when there is an avatar URL.
        if (!TextUtils.isEmpty(headerUrl)) {
            com.base.imgbrowser_lib.browser.ImageBrowser.open(context, headerUrl);
        }
    }
}
