/*
 * Shows a dialog that lists the banned friends passed to newInstance, lets the user tick some of
 * them, and removes the ticked ones. Remove hands the checked ids to AddFriendViewModel. When its
 * result LiveData reports success, each id is deleted through the NIM FriendService and
 * FriendHelper, and the dialog closes. The ids are also copied into the fragment arguments, so
 * initView reads them again if the fragment is rebuilt before the result arrives. The dismiss
 * listener writes the current time under key_ignore_friend_lock_status.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.helper.FriendHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.FriendLockedModel;
import com.bralerix.youth.ui.adatper.SelectLockedFriendAdapter;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 移除 被封号的好友的提示
 */
public class RemoveLockedFriendDialog extends BaseDialogFragment {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.ivTitleImg)
    ImageView titleImg;
    @BindView(R.id.tvTop)
    TextView title;
    private AddFriendViewModel friendViewModel;
    private SelectLockedFriendAdapter adapter;
    /**
     * Ids chosen at the last Remove tap. onRemoveResult loops over them, so they must be set
     * before a success result arrives.
     */
    private List<String> selectedFriendIds;

    /**
     * The list goes into the arguments under locked_friend_list, the key initView reads back.
     * Fragment arguments survive recreation, unlike constructor parameters.
     */
    public static RemoveLockedFriendDialog newInstance(ArrayList<FriendLockedModel> friendList) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("locked_friend_list", friendList);
        RemoveLockedFriendDialog dialogFragment = new RemoveLockedFriendDialog();
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlogin_member_list;
    }

    @Override
    protected void initView() {
        ArrayList<FriendLockedModel> lockList = getArguments().getParcelableArrayList("locked_friend_list");
        // Absent on first open, so this is null then. It holds ids only when onRemoveClick stored
        // them earlier.
        selectedFriendIds = getArguments().getStringArrayList("selected_friend_ids");
        titleImg.setImageResource(R.drawable.tips_icon_ban);
        title.setText("以下好友已被封号\n是否删除好友？");

        friendViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);

        RecyclerUtils.initLinear(rvList);
        adapter = new SelectLockedFriendAdapter(lockList);
        rvList.setAdapter(adapter);


        // Records the time of every dismissal that reaches this listener, whether the user removed
        // friends or pressed Ignore.
        setDismissListener(dialog -> rememberIgnoreLockStatus(dialog));

        // Observed with this fragment as the lifecycle owner, so results stop arriving once the
        // fragment is destroyed.
        friendViewModel.getRemoveFriendsResult().observe(this, this::onRemoveResult);
    }


    /**
     * The dialog argument is not used; only the current epoch milliseconds are stored.
     */
    private static void rememberIgnoreLockStatus(DialogInterface dialog) {
        com.bx.core.storage.PreferenceUtils.put("key_ignore_friend_lock_status", System.currentTimeMillis());
    }

    private void onRemoveResult(BaseNullModel result) {
        // A failed result does nothing: there is no toast, and the dialog stays open so the user
        // can tap Remove again.
        if (result.isSuccess()) {
            //记录上一次的状态,记录时间
            com.bx.core.storage.PreferenceUtils.put("key_ignore_friend_lock_status", System.currentTimeMillis());

            ToastUtils.show("移除成功");
            // After the view model reports success, each id is also cleared from the NIM friend
            // list and from local friend data via FriendHelper, without waiting on either
            // callback.
            for (String id : selectedFriendIds) {
                NIMClient.getService(FriendService.class)
                        .deleteFriend(id, true)
                        .setCallback(null);
                FriendHelper.deleteFriendById(getContext(), id, null);
            }
            dismissDialog();
        }
    }

    @OnClick(R.id.stvIgnore)
    void onIgnoreClick() {
        dismissDialog();
    }

    @OnClick(R.id.stvRemove)
    void onRemoveClick() {
        // Takes the ticked ids from the adapter. An empty or null list only shows a toast and
        // sends nothing.
        selectedFriendIds = adapter.getCheckedUserIds();
        if (!CollectionUtils.isEmpty(selectedFriendIds)) {
            // A copy is saved into the arguments so the ids survive recreation and initView can
            // restore them for onRemoveResult.
            getArguments().putStringArrayList("selected_friend_ids", new ArrayList<>(selectedFriendIds));
            friendViewModel.removeFriends(selectedFriendIds);
        } else {
            ToastUtils.show("请选择要移除的成员");
        }

    }

}
