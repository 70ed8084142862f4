/*
 * Hosts a voice room the user has entered. start records the room in RoomManager before launching.
 * initViews attaches this activity to RoomManager, creates the IM session and shows the container
 * fragment, and initData passes the intent's room on. Back keeps the room alive: it shows a
 * floating window whose click brings this activity back, then moves MainActivity to the front. The
 * room is closed through RoomManager only when the activity itself finishes while holding a room
 * from its intent.
 */
package com.bralerix.youth.room.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.room.floatwindow.RoomFloatWindowManager;
import com.bralerix.youth.room.fragment.RoomContainerFragment;
import com.bralerix.youth.room.im.attachment.GlobalGiftAttachment;
import com.bralerix.youth.room.im.handler.RoomActionHandler;
import com.bralerix.youth.room.im.session.RoomImSession;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bx.uiframework.util.FragmentUtils;

/**
 * 连麦房页面：按房间模版放入房间 Fragment，持有房间的 IM 会话。返回键把房间收成悬浮窗（人仍在房间里），
 * 关闭房间走 RoomManager.closeRoom。
 */
public class RoomActivity extends BaseRoomActivity implements RoomActionHandler {

    private static final String KEY_ROOM = "ROOM";

    private RoomImSession imSession;
    private RoomBasicModel room;

    /**
     * 进入房间（由 ChatRoomLoadingDialog 在拿到房间信息后调用）。
     */
    public static void start(Context context, RoomBasicModel room) {
        // enterRoom runs before the activity starts, so RoomManager.isInRoom already holds when
        // shouldInitRoom and onStart check it.
        RoomManager.enterRoom(room);
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra(KEY_ROOM, room);
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 回到正在进行的房间：收起悬浮窗，把房间页面带到前台。
     */
    public static void returnToRoom(Context context, RoomBasicModel room) {
        RoomFloatWindowManager.getInstance().dismiss();
        Intent intent = new Intent(context, RoomActivity.class);
        // REORDER_TO_FRONT brings the existing page forward. No room extra is sent and enterRoom
        // is not called, so the room is not entered again.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public RoomImSession getImSession() {
        return imSession;
    }

    @Override
    protected void handleIntent(Intent intent) {
        room = (RoomBasicModel) intent.getSerializableExtra(KEY_ROOM);
    }

    /**
     * 没有房间信息（例如进程被回收后重建）时不建房间，直接关闭。
     */
    @Override
    protected boolean shouldInitRoom() {
        return RoomManager.isInRoom();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initViews() {
        RoomManager.attachRoomActivity(this);
        imSession = new RoomImSession(this);
        RoomContainerFragment containerFragment = RoomContainerFragment.newInstance(this);
        FragmentUtils.showFragment(getSupportFragmentManager(), containerFragment, R.id.flRoomContainer);
    }

    @Override
    protected void initData() {
        if (room != null) {
            RoomManager.setRoomBasic(room);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If RoomManager no longer reports a room, the page closes as soon as it becomes visible.
        if (!RoomManager.isInRoom()) {
            finish();
        }
    }

    @Override
    public void onBackPressedSupport() {
        RoomBasicModel current = RoomManager.getCurrentRoom();
        if (current != null) {
            // The click callback reads RoomManager's current room at click time, not the room
            // captured here.
            RoomFloatWindowManager.getInstance().show(this, current.getBgImg(),
                    () -> returnToRoom(getApplicationContext(), RoomManager.getCurrentRoom()));
        }
        // MainActivity comes forward without this activity finishing, so onDestroy does not close
        // the room.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real exit from a destroy caused by a configuration change, which
        // must not close the room.
        if (room != null && isFinishing()) {
            RoomManager.closeRoom(room.getRoomId());
        }
    }

    @Override
    public void onGlobalGiftAction(GlobalGiftAttachment giftAttachment) {
        // A gift for the room already open is ignored; a gift from a different room id routes the
        // user there.
        if (giftAttachment.roomId != RoomManager.getRoomId()) {
            ChatRoomRouterActivity.enterRoomById(this, giftAttachment.roomId);
        }
    }
}
