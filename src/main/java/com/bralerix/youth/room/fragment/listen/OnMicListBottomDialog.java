/*
 * Bottom dialog that lists the users waiting for the mic in a room and offers one button to join
 * or leave that queue. OnMicViewModel supplies the wait list together with the user's micStatus,
 * an update flag and a reset signal, and each of these refreshes the button through
 * updateOnMicButton. A DjMicListUpdateEvent reloads the list. The room owner never sees the
 * button, because initView hides it and updateOnMicButton never shows it for the owner.
 */
package com.bralerix.youth.room.fragment.listen;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.EmptyTextView;
import com.miaozhang.commonlib.utils.permission.PermissionUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.room.DjMicListUpdateEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.DjWaitMicListModel;
import com.bralerix.youth.model.room.RoomMicSortModel;
import com.bralerix.youth.room.adapter.MicListAdapter;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.viewmodel.room.listen.OnMicViewModel;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>上麦队列</p>
 */

public class OnMicListBottomDialog extends BaseDialogFragment {
    @BindView(R.id.recyclerUser)
    RecyclerView recyclerUser;
    @BindView(R.id.tvOnMicBtn)
    TextView tvOnMicBtn;

    private MicListAdapter adapter;
    private OnMicViewModel viewModel;
    private long roomId;
    /**
     * micStatus 0 shows the join button, 1 shows the cancel-queue button and 2 hides it. Any other
     * value leaves the button as it was.
     */
    private int micStatus;

    public static OnMicListBottomDialog newInstance(long roomId) {
        OnMicListBottomDialog dialog = new OnMicListBottomDialog();
        Bundle arg = new Bundle();
        arg.putLong("roomId", roomId);
        dialog.setArguments(arg);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_on_mic_list;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // A missing argument gives roomId -1, which is still passed to every request.
        roomId = getArguments().getLong("roomId", -1);
        viewModel = LViewModelProviders.of(this, OnMicViewModel.class);
        // The observers are registered before the first loadWaitList call so that its result is
        // handled.
        viewModel.waitList().observe(this, (DjWaitMicListModel waitMicListModel) -> {
            onWaitListLoaded(waitMicListModel);
        });
        viewModel.updateFlag().observe(this, (Boolean flag) -> {
            refreshOnUpdate(flag);
        });
        viewModel.micReset().observe(this, (baseNullModel) -> {
            onMicReset(baseNullModel);
        });
        viewModel.loadWaitList(roomId);

        adapter = new MicListAdapter();
        recyclerUser.setAdapter(adapter);

        // 房主不显示上麦按钮
        if (RoomManager.isOwner()) {
            tvOnMicBtn.setVisibility(View.GONE);
        }
    }

    private void refreshOnUpdate(Boolean flag) {
        // Whatever the flag value, the button is refreshed and the dialog is closed.
        updateOnMicButton();
        dismissDialog();
    }

    private void onMicReset(BaseNullModel baseNullModel) {
        // A reset sets the user back to not queued, which shows the join button for anyone but the
        // owner.
        micStatus = 0;
        updateOnMicButton();
    }

    private void onWaitListLoaded(DjWaitMicListModel model) {
        // A null model changes nothing, not even micStatus.
        if (model == null) {
            return;
        }

        // A null list leaves the rows as they were, but micStatus is still taken from the model.
        if (model.waitMicList != null) {
            adapter.setNewData(model.waitMicList);
            showEmptyList(model.waitMicList);
        }

        micStatus = model.micStatus;
        updateOnMicButton();
    }

    private void showEmptyList(List<RoomMicSortModel> userInfos) {
        boolean isEmpty = userInfos == null || userInfos.isEmpty();

        // Each empty load sets a new empty view; a non-empty list keeps whatever was set before.
        if (isEmpty) {
            EmptyTextView emptyTextView = new EmptyTextView(context);
            emptyTextView.showContent(ColorUtils.getString(R.string.empty_no_user_in_sort), ColorUtils.getDimensionPixelSize(R.dimen.dp_50));
            adapter.setEmptyView(emptyTextView);
        }
    }

    private void updateOnMicButton() {
        // Status 2 hides the button for everyone and is checked before the owner test.
        if (micStatus == 2) {
            tvOnMicBtn.setVisibility(View.GONE);
        } else if (!RoomManager.isOwner()) {
            if (micStatus == 1) {
                tvOnMicBtn.setText(R.string.cancel_of_sort);
                tvOnMicBtn.setVisibility(View.VISIBLE);
            } else if (micStatus == 0) {
                tvOnMicBtn.setText(R.string.on_mic);
                tvOnMicBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.tvOnMicBtn)
    public void onSortClick() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Status 2, or any other value, does nothing. Joining needs the record-audio permission;
        // without it only a toast is shown.
        if (micStatus == 1) {
            viewModel.cancelSort(roomId);
        } else if (micStatus == 0) {
            if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                viewModel.joinMic(roomId, 0);
            } else {
                ToastUtils.show("录音权限已关闭，请开启录音权限");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicListUpdateEvent(DjMicListUpdateEvent event) {
        // An event that arrives before initView has created the view model is ignored.
        if (viewModel != null) {
            viewModel.loadWaitList(roomId);
        }
    }
}
