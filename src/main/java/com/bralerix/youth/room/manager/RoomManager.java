/*
 * Keeps, in static fields, the state of the one voice room the app is in: the room model, the
 * users on mic, a saved task countdown, the greeting config and a weak link to the room screen.
 * enterRoom starts a stay and compares the room id with the last one to decide whether it is a
 * rejoin. attachRoomActivity registers the screen, and the seat list fills micUsers through
 * setOnlineUsers. The role checks read currentRoom and the logged-in id from UserSession.
 * closeRoom ends the stay and tears down the float window, AgoraHelper and SongManager, and
 * handleChannelError ends up there too.
 */
package com.bralerix.youth.room.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomHiListMsgModel;
import com.bralerix.youth.model.room.RoomMsgWelcomeModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.floatwindow.RoomFloatWindowManager;
import com.bralerix.youth.room.model.RoomTemplate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 当前所在连麦房的状态：房间信息、麦上用户、任务倒计时等。进房时由 RoomActivity 设置，关闭房间时清空。
 */
public class RoomManager {

    /**
     * RoomBasicModel.userStatus：0 管理员
     */
    private static final int USER_STATUS_MANAGER = 0;

    /**
     * Null means not in a room; only closeRoom sets it back to null, since setRoomBasic ignores
     * null.
     */
    private static RoomBasicModel currentRoom;
    /**
     * closeRoom never resets this, so leaving a room and entering the same one again still counts
     * as a rejoin.
     */
    private static long lastRoomId;
    private static boolean rejoin;
    /**
     * Held weakly, so keeping it does not keep a closed screen in memory; get() may return null.
     */
    private static WeakReference<Activity> roomActivity;
    /**
     * Changed in place and never handed out; getSofaUsers returns a copy instead.
     */
    private static final List<RoomUserOnLineModel> micUsers = new ArrayList<>();
    private static long taskCountdown = -1;
    private static boolean selectingSong;
    private static long lastInviteTime;
    private static RoomHiListMsgModel hiList;

    /**
     * 进入房间。再次进入上一次所在的房间算重进（不再发房间介绍，任务倒计时接着走）。
     */
    public static void enterRoom(RoomBasicModel room) {
        // Example: enter room 5, close it, then enter room 5 again: rejoin is true and the
        // countdown saved during the first stay is kept. Entering room 7 next sets rejoin to false
        // and the countdown back to -1.
        rejoin = room.getRoomId() == lastRoomId;
        if (!rejoin) {
            taskCountdown = -1;
        }
        currentRoom = room;
        lastRoomId = room.getRoomId();
        // Seats from the previous stay are dropped, and setOnlineUsers fills them for the new
        // room.
        micUsers.clear();
    }

    /**
     * 房间页面创建后登记自己，关闭房间时由这里结束它。
     */
    public static void attachRoomActivity(Activity activity) {
        roomActivity = new WeakReference<>(activity);
    }

    public static boolean isInRoom() {
        return currentRoom != null;
    }

    public static boolean isRejoin() {
        return rejoin;
    }

    public static RoomBasicModel getCurrentRoom() {
        return currentRoom;
    }

    public static void setRoomBasic(RoomBasicModel roomBasic) {
        if (roomBasic != null) {
            // A null model is ignored, so a missing response never takes the user out of the room.
            currentRoom = roomBasic;
        }
    }

    public static long getRoomId() {
        // Both getters give 0 when not in a room, so getRoomTemplate then looks up type 0.
        return currentRoom == null ? 0 : currentRoom.getRoomId();
    }

    public static int getRoomType() {
        return currentRoom == null ? 0 : currentRoom.getRoomType();
    }

    public static RoomTemplate getRoomTemplate() {
        return RoomTemplate.templateOf(getRoomType());
    }

    /**
     * 听歌房由房主当 DJ 放歌，房间需要歌单。
     */
    public static boolean isDjMode() {
        return getRoomTemplate() == RoomTemplate.LISTEN;
    }

    public static boolean isSelf(String userId) {
        // A null or empty id never matches, even when the session id is empty too.
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId, UserSession.getInstance().getUserId());
    }

    public static boolean isOwner() {
        return currentRoom != null && isOwner(UserSession.getInstance().getUserId());
    }

    public static boolean isOwner(String userId) {
        // The owner is whoever's id the current room model carries.
        return currentRoom != null && !TextUtils.isEmpty(userId) && TextUtils.equals(userId, currentRoom.getUserId());
    }

    /**
     * 房主或管理员
     */
    public static boolean isManager() {
        if (currentRoom == null) {
            return false;
        }
        // The owner check runs first; any other user counts only when the room model's userStatus
        // equals USER_STATUS_MANAGER.
        return isOwner() || currentRoom.getUserStatus() == USER_STATUS_MANAGER;
    }

    /**
     * 房主自己在麦上且没有静音
     */
    public static boolean isOwnerMicOpen() {
        AgoraHelper agoraHelper = AgoraHelper.getInstance();
        // True only when the current user owns the room and AgoraHelper reports both broadcaster
        // and not muted.
        return isOwner() && agoraHelper.isBroadcaster() && !agoraHelper.isMuted();
    }

    /**
     * 麦上用户（座位上的人），由麦位列表更新。
     */
    public static void setOnlineUsers(List<RoomUserOnLineModel> users) {
        // Replaces the whole list; null leaves it empty.
        micUsers.clear();
        if (users != null) {
            micUsers.addAll(users);
        }
    }

    public static List<RoomUserOnLineModel> getSofaUsers() {
        // Returns a copy, so callers can keep or change it without touching micUsers.
        return new ArrayList<>(micUsers);
    }

    public static boolean isOnMic() {
        return isOnMic(UserSession.getInstance().getUserId());
    }

    public static boolean isOnMic(String userId) {
        for (RoomUserOnLineModel user : micUsers) {
            // A null or empty id returns false and matches nothing.
            if (!TextUtils.isEmpty(userId) && TextUtils.equals(userId, user.userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 麦上用户 id，逗号分隔；没人时为空串。
     */
    public static String getMicUserIds() {
        List<String> ids = new ArrayList<>();
        for (RoomUserOnLineModel user : micUsers) {
            ids.add(user.userId);
        }
        // Example: users a and b on mic give a,b. The name and avatar getters join in the same
        // seat order, so the three strings line up entry by entry.
        return TextUtils.join(",", ids);
    }

    public static String getMicUserNames() {
        List<String> names = new ArrayList<>();
        for (RoomUserOnLineModel user : micUsers) {
            names.add(user.nickName);
        }
        return TextUtils.join(",", names);
    }

    public static String getMicUserAvatars() {
        List<String> avatars = new ArrayList<>();
        for (RoomUserOnLineModel user : micUsers) {
            avatars.add(user.headImg);
        }
        return TextUtils.join(",", avatars);
    }

    /**
     * 在线任务剩余秒数；-1 表示没有保存的倒计时。
     */
    public static long getTaskCountdown() {
        return taskCountdown;
    }

    public static void setTaskCountdown(long seconds) {
        taskCountdown = seconds;
    }

    public static void setSelectingSong(boolean selecting) {
        selectingSong = selecting;
    }

    public static long getLastInviteTime() {
        return lastInviteTime;
    }

    public static void setLastInviteTime(long time) {
        lastInviteTime = time;
    }

    /**
     * 房间欢迎语/打招呼配置。
     */
    public static void setHiList(RoomHiListMsgModel model) {
        hiList = model;
    }

    /**
     * 该场景的欢迎语；没有配置时为 null。
     */
    public static RoomMsgWelcomeModel getWelcomeMsg(int sceneType) {
        // Null either when no config was set or when the config has no scene list.
        if (hiList == null || hiList.getSceneWelcomeList() == null) {
            return null;
        }
        for (RoomMsgWelcomeModel model : hiList.getSceneWelcomeList()) {
            // The first entry with a matching scene wins.
            if (model.scene == sceneType) {
                return model;
            }
        }
        return null;
    }

    /**
     * 声网频道错误（1016：频道已失效），退出房间。
     */
    public static void handleChannelError() {
        ToastUtils.show("语音连接已断开，请重新进入房间");
        // When not in a room, getRoomId is 0 and closeRoom then does nothing.
        closeRoom(getRoomId());
    }

    /**
     * 关闭（退出）该房间：收起悬浮窗、离开语音频道、清掉房间状态并结束房间页面。不是当前房间时不做什么。
     */
    public static void closeRoom(long roomId) {
        if (currentRoom == null || currentRoom.getRoomId() != roomId) {
            return;
        }
        // State is cleared before the teardown calls, so any closeRoom reached again during them
        // finds currentRoom null and returns.
        currentRoom = null;
        micUsers.clear();
        selectingSong = false;
        RoomFloatWindowManager.getInstance().dismiss();
        AgoraHelper.getInstance().release();
        // The song cache and play mode go with the room, so the next room starts from an empty
        // SongManager.
        SongManager.getInstance().clear();
        Activity activity = roomActivity == null ? null : roomActivity.get();
        // Dropped before finishing, so a later close cannot finish this screen again and the next
        // attachRoomActivity starts fresh.
        roomActivity = null;
        // A screen that is already finishing is left alone.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
