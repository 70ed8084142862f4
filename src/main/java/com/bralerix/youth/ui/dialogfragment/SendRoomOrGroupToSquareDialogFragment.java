/*
 * A confirm-or-cancel dialog for posting a room or group to the square. The dialog itself only
 * closes; on send it first notifies the optional OnSendListener, which does the actual posting.
 */
package com.bralerix.youth.ui.dialogfragment;

import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;

/**
 * 转发房间和小组信息到广场
 */
public class SendRoomOrGroupToSquareDialogFragment extends BaseDialogFragment {

    OnSendListener onSendListener;

    public interface OnSendListener {
        void onSend();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_send_room_or_group_to_square;
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }

    /**
     * The dialog closes on send whether or not a listener is set.
     */
    @OnClick(R.id.tvSend)
    public void onClickSend() {
        if (onSendListener != null) {
            onSendListener.onSend();
        }
        dismissDialog();
    }
}
