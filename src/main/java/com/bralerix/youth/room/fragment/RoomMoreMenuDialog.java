/*
 * Shows a full-screen in-room menu whose items depend on whether RoomManager reports the user as
 * owner. Owners get the leave label plus the close-room and settings items, and everyone else gets
 * the exit label plus the report item. Exit and close clicks go to the listener first and then
 * dismiss the dialog. Report opens the report screen for the current room, settings opens the room
 * edit sheet, and the expand and holder views just dismiss.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.ui.activity.report.ReportActivity;

public class RoomMoreMenuDialog extends BaseDialogFragment {

    @BindView(R.id.tvExitRoom)
    TextView tvExitRoom;
    @BindView(R.id.llReportRoom)
    LinearLayout llReportRoom;
    @BindView(R.id.llCloseRoom)
    LinearLayout llCloseRoom;
    @BindView(R.id.llRoomSet)
    LinearLayout llRoomSet;
    /**
     * Can be null. In that case, exit and close clicks only dismiss the dialog.
     */
    private MoreMenuListener listener;

    public static RoomMoreMenuDialog newInstance() {
        return new RoomMoreMenuDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_room_more_menu;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected void initView() {
        // Sets a dark status bar font for this dialog.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Ownership is checked once, when the view is built. It is not rechecked while the dialog
        // stays open.
        if (RoomManager.isOwner()) {
            tvExitRoom.setText(ColorUtils.getString(R.string.leave_room));
            llReportRoom.setVisibility(View.GONE);
            llCloseRoom.setVisibility(View.VISIBLE);
            llRoomSet.setVisibility(View.VISIBLE);
        } else {
            tvExitRoom.setText(ColorUtils.getString(R.string.out_room));
            llReportRoom.setVisibility(View.VISIBLE);
            llCloseRoom.setVisibility(View.GONE);
            llRoomSet.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ivExpand, R.id.llReportRoom, R.id.llExitRoom, R.id.llCloseRoom, R.id.llRoomSet, R.id.holderView})
    public void onMoreMenuClick(View view) {
        if (view.getId() == R.id.ivExpand) {
            dismissDialog();
        } else if (view.getId() == R.id.llReportRoom) {
            dismissDialog();//关闭浮窗
            ReportActivity.startByRoom(activity, RoomManager.getRoomId());
        } else if (view.getId() == R.id.llExitRoom) {//退出房间
            // The listener runs before the dialog is dismissed.
            if (listener != null)
                listener.onExitRoom();
            dismissDialog();
        } else if (view.getId() == R.id.llCloseRoom) {//关闭房间
            if (listener != null)
                listener.onCloseRoom();
            dismissDialog();
        } else if (view.getId() == R.id.holderView) {
            dismissDialog();
        } else if (view.getId() == R.id.llRoomSet) {//房间设置
            // The edit sheet receives the current room and is shown before this dialog dismisses.
            RoomEditBottomFragment roomEditBottomFragment = RoomEditBottomFragment.newInstance(RoomManager.getCurrentRoom());
            roomEditBottomFragment.show(getFragmentManager());
            dismissDialog();
        }
    }

    public void setListener(MoreMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Carries the exit and close choices back to whoever opened the menu.
     */
    public interface MoreMenuListener {
        void onExitRoom();

        void onCloseRoom();
    }
}
