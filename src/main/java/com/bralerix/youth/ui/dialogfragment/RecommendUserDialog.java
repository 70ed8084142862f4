/*
 * Shows a full-screen dialog of recommended users, passed in as a serialized
 * RecommendUserListModel. It sizes two background views from the screen width, fills an optional
 * title, and shows the users in a 3-column grid. Tapping an avatar opens that user's profile page.
 * The say-hello button opens MineHiDialogFragment with every listed user id and a preset greeting.
 * A successful send shows a toast and closes this dialog.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.friend.RecommendUserListModel;
import com.bralerix.youth.model.friend.RecommendUserModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.fragment.mine.dialog.MineHiDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserDialog extends BaseDialogFragment {

    @BindView(R.id.viewTopBg) View viewTopBg;
    @BindView(R.id.viewBg) View viewBg;
    @BindView(R.id.tvRecommendTitle) TextView tvRecommendTitle;
    @BindView(R.id.rvUserList) RecyclerView rvUserList;
    @BindView(R.id.tvSayHello) TextView tvSayHello;

    private RecommendUserAdapter adapter;

    public static RecommendUserDialog newInstance(RecommendUserListModel model) {
        RecommendUserDialog dialog = new RecommendUserDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", model);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams params = viewTopBg.getLayoutParams();
        // The top background spans the screen minus 8dp on each side and is one third as tall,
        // using integer division. For example, on a 1080px-wide screen where 8dp is 24px, the
        // width is 1032 and the height is 344.
        params.width = DensityUtil.getScreenWidth() - DensityUtil.dp2px(8.0f) * 2;
        params.height = params.width / 3;
        viewTopBg.setLayoutParams(params);

        ViewGroup.LayoutParams bgParams = viewBg.getLayoutParams();
        // The inner background keeps a 345:360 ratio to the top background. With the same example,
        // 1032 × 345 / 360 gives 989px.
        bgParams.width = (int) (params.width * 345 / 360f);
        viewBg.setLayoutParams(bgParams);

        // A missing or null extra leaves the default title and an empty list. The adapter is then
        // never created, and the say-hello click does nothing.
        RecommendUserListModel listModel = (RecommendUserListModel) getArguments().getSerializable("extra_data");
        if (listModel != null) {
            if (!TextUtils.isEmpty(listModel.getTitle())) {
                tvRecommendTitle.setText(listModel.getTitle());
            }
            // The adapter is created only for a non-empty list. onSayHelloClick relies on a null
            // adapter to mean there is nobody to greet.
            if (!CollectionUtils.isEmpty(listModel.getList())) {
                adapter = new RecommendUserAdapter(listModel.getList());
                RecyclerUtils.setGridLayout(rvUserList, 3);
                rvUserList.setAdapter(adapter);
                adapter.setOnItemChildClickListener(((adapter, view, position) -> onAvatarClick(adapter, view, position)));
            }
        }
        // A gender value of 1 puts the male shake icon to the right of the text; any other value
        // uses the female icon.
        if (UserSession.getInstance().getGender() == 1) {
            tvSayHello.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shake_icon_male, 0);
        } else {
            tvSayHello.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shake_icon_female, 0);
        }
    }

    private void onAvatarClick(BaseRecyclerAdapter adapter, View view, int pos) {
        // Only child clicks on the avatar, registered in convert, open the profile. Other child
        // views are ignored.
        if (view.getId() == R.id.ivAvatar) {
            RecommendUserModel model = (RecommendUserModel) adapter.getItem(pos);
            PersonalCenterActivity.startWithFromType(context, model.getUserId(), AddFriendAnalyticType.TYPE_130.getType());
        }
    }

    @OnClick(R.id.flSayHello)
    public void onSayHelloClick() {
        // The ids of all users in the adapter are collected, in list order, and sent to the
        // greeting dialog. This dialog closes only when that dialog reports success.
        if (adapter != null) {
            ArrayList<String> ids = new ArrayList<>();
            for (RecommendUserModel model: adapter.getData()) {
                ids.add(model.getUserId());
            }
            MineHiDialogFragment.newInstanceWithIds(ids, 0.4f, "Hi,我是新来的 Youther，交个朋友吧😊")
                    .setListener(() -> onSendSuccess())
                    .show(getChildFragmentManager());
        }
    }

    /**
     * Called by the greeting dialog's listener after a successful send; shows a confirmation toast
     * and then closes this dialog.
     */
    private void onSendSuccess() {
        ToastUtils.show("发送成功");
        dismissDialog();
    }

    class RecommendUserAdapter extends BaseRecyclerAdapter<RecommendUserModel, BaseViewHolder> {

        public RecommendUserAdapter(List<RecommendUserModel> list) {
            super(R.layout.item_recommend_user, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, RecommendUserModel item) {
            ImageLoader.loadAvatar(helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
            SuperTextView stvUserLevel = helper.getView(R.id.stvUserLevel);
            // The level label is hidden when the user has no level text. Because views are
            // recycled, the visibility must be set both ways.
            if (!TextUtils.isEmpty(item.getUserStr())) {
                stvUserLevel.setVisibility(View.VISIBLE);
                stvUserLevel.setText(item.getUserStr());
            } else {
                stvUserLevel.setVisibility(View.GONE);
            }
            // Empty or null names and descriptions are shown as an empty string, so a recycled row
            // never keeps the previous user's text.
            helper.setText(R.id.tvUserName, !TextUtils.isEmpty(item.getNickName()) ? item.getNickName() : "");
            helper.setText(R.id.tvDesc, !TextUtils.isEmpty(item.getInfoStr()) ? item.getInfoStr() : "");
            // Avatar clicks are reported through the adapter's child-click listener, which is
            // handled in onAvatarClick.
            helper.addOnClickListener(R.id.ivAvatar);
        }
    }

    @Override
    protected float getWidthRatio() {
        // A ratio of 1 is passed to the base dialog for both width and height.
        return 1;
    }

    @Override
    protected float getHeightRatio() {
        return 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_user;
    }
}
