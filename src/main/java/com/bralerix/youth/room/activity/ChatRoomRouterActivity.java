/*
 * Entry point for joining or creating a chat room. The join helpers first refuse while the user is
 * in study-mind mode and ignore fast repeat clicks. They then return to the room already shown in
 * the float window, ask the user to leave it, or start this activity. The activity sets no content
 * view: onCreate reads ROOM_ID and ENTER_TYPE, shows ChatRoomLoadingDialog with them, dismisses
 * the float window, and finishes when the dialog reports entry or dismissal. ENTER_TYPE is 2 when
 * joining by id and 1 when creating.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bx.uiframework.util.ClickGuard;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.constant.StudyMode;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.room.floatwindow.RoomFloatWindowManager;
import com.bralerix.youth.room.fragment.ChatRoomLoadingDialog;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.utils.DialogUtils;

public class ChatRoomRouterActivity extends AppCompatActivity implements ChatRoomLoadingDialog.Callback2 {

    /**
     * Stays 0 when the intent has no ROOM_ID, as on the create path.
     */
    private long roomId;
    /**
     * 1 for create, 2 for join, 0 if the extra is missing.
     */
    private int enterType;

    /**
     * Shows a one-button confirm dialog and returns true while GroupDataManager reports
     * STUDY_MIND, so callers stop before the click guard or any navigation.
     */
    private static boolean blockIfStudying(Context context) {
        // If user is still in study mode...
        if (GroupDataManager.getInstance().getStudyMode() == StudyMode.STUDY_MIND) {
            DialogUtils.createConfirmDialog(context,
                    "你当前的学习任务还没完成哦",
                    "完成你设定的学习任务后，再去找小伙伴们一起玩吧",
                    "好的",
                    null)
                    .show();
            return true;
        }
        return false;
    }

    public static void enterRoom(Context context, RoomBasicModel roomModel) {
        if (blockIfStudying(context)) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }

        // This branch runs only when the float window is showing and RoomManager reports the user
        // in a room. Example: while in room 5, tapping room 5 returns to it; tapping room 7 shows
        // a dialog asking to close the room (owner) or leave it (member), and confirming opens the
        // router for room 7.
        if (RoomFloatWindowManager.getInstance().isShowing() && RoomManager.isInRoom()) {
            RoomBasicModel currentModel = RoomManager.getCurrentRoom();
            if (currentModel != null && currentModel.getRoomId() == roomModel.getRoomId()) {
                //进当前房间
                RoomActivity.returnToRoom(context, roomModel);
                return;
            }

            //弹窗询问
            DialogUtils.createConfirmDialog(context,
                    RoomManager.isOwner() ? "你正在房间中，\n是否先关闭房间?" : "你正在房间中，\n是否先退出当前房间?",
                    ColorUtils.getString(R.string.cancel), "是的", null, (view) ->
                            enterRoomAfterConfirm(context, roomModel, view)).show();
        } else {
            openRouter(context, roomModel.getRoomId());
        }
    }

    private static void enterRoomAfterConfirm(Context context, RoomBasicModel roomModel, View view) {
        openRouter(context, roomModel.getRoomId());
    }

    /**
     * Same flow as enterRoom but keyed by id; on a match it returns to the current room model.
     */
    public static void enterRoomById(Context context, long roomId) {
        if (blockIfStudying(context)) {
            return;
        }
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (RoomFloatWindowManager.getInstance().isShowing() && RoomManager.isInRoom()) {
            RoomBasicModel currentModel = RoomManager.getCurrentRoom();
            if (currentModel != null && currentModel.getRoomId() == roomId) {
                //进当前房间
                RoomActivity.returnToRoom(context, currentModel);
                return;
            }

            //弹窗询问
            DialogUtils.createConfirmDialog(context,
                    RoomManager.isOwner() ? "你正在房间中，\n是否先关闭房间?" : "你正在房间中，\n是否先退出当前房间?",
                    ColorUtils.getString(R.string.cancel), "是的", null, (view) ->
                            enterRoomByIdAfterConfirm(context, roomId, view)).show();
        } else {
            openRouter(context, roomId);
        }
    }

    private static void enterRoomByIdAfterConfirm(Context context, long roomId, View view) {
        openRouter(context, roomId);
    }

    /**
     * ENTER_TYPE 2 marks a join, and ChatRoomLoadingDialog receives it together with the room id.
     */
    private static void openRouter(Context context, long roomId) {
        Intent intent = new Intent(context, ChatRoomRouterActivity.class);
        intent.putExtra("ROOM_ID", roomId);
        intent.putExtra("ENTER_TYPE", 2);
        context.startActivity(intent);
    }

    /**
     * Has no click guard. Inside a room, an owner with a current model is sent back to that room,
     * and anyone else only gets a toast asking them to leave the other room first. Outside a room
     * it opens RoomOpenActivity with false.
     */
    public static void enterAnyRoom(Context context) {
        if (blockIfStudying(context)) {
            return;
        }

        if (RoomManager.isInRoom()) {
            RoomBasicModel currentModel = RoomManager.getCurrentRoom();
            if (currentModel != null && RoomManager.isOwner()) {
                //进当前房间
                RoomActivity.returnToRoom(context, currentModel);
                return;
            }
            ToastUtils.show("你正在房间中，请下退出其它房间");
        } else {
            RoomOpenActivity.start(context, false);
        }
    }

    /**
     * The create path skips the study-mode check and puts no ROOM_ID, so the dialog receives
     * roomId 0 with ENTER_TYPE 1.
     */
    public static void openRouterForCreate(Context context) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomRouterActivity.class);
        intent.putExtra("ENTER_TYPE", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar and a solid drawable background show behind the loading dialog.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setBackgroundDrawable(ColorUtils.getDrawable(R.drawable.drawable_10133b));
        readIntentExtras();
        showLoadingDialog();
        // The float window is dismissed after the loading dialog is shown.
        RoomFloatWindowManager.getInstance().dismiss();
    }

    /**
     * Each extra is read only if present, so missing ones keep their default of 0.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("ROOM_ID")) {
            roomId = intent.getLongExtra("ROOM_ID", 0L);
        }
        if (intent.hasExtra("ENTER_TYPE")) {
            enterType = intent.getIntExtra("ENTER_TYPE", 0);
        }
    }

    private void showLoadingDialog() {
        ChatRoomLoadingDialog loadingDialog = ChatRoomLoadingDialog.newInstance(roomId, enterType);
        loadingDialog.setCallback(this);
        loadingDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onRoomEntered() {
        finish();
    }

    @Override
    public void onDismissed() {
        finish();
    }
}
