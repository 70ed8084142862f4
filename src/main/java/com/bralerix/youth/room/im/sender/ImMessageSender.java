/*
 * Singleton that lets any screen send into the room currently entered. It holds the RoomImSession
 * that registered itself with setSession after entry and forwards sends to it. Every send is
 * dropped while no session is set, that is, before entry and after that session's release calls
 * detach. It also keeps the member list last built by buildOnlineUsers, which canOperateUser
 * checks, and wraps the SDK calls that create and leave chat rooms.
 */
package com.bralerix.youth.room.im.sender;

import android.text.TextUtils;

import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.im.callback.ImRoomCallback;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.im.session.RoomImSession;
import com.bralerix.youth.room.manager.RoomManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Entry point for sending into the room the user is in, from any screen: lines for the room's
 * message list and custom messages ({"type": x, "data": {...}}) for the chat room. It works through
 * the RoomImSession that entered the room; with no room entered, nothing is sent. It also keeps the
 * room's members as last listed, and makes and leaves chat rooms.
 */
public class ImMessageSender {

    /**
     * Custom message type of a chat line; its data holds the CRoomTextMessage fields.
     */
    public static final int TYPE_CHAT = 1000;

    /**
     * The single instance, created when the class loads.
     */
    private static final ImMessageSender instance = new ImMessageSender();

    /**
     * Null while no room is entered; setSession replaces it, and only detach by the same session
     * clears it.
     */
    private RoomImSession session;
    /**
     * Replaced on each buildOnlineUsers call and emptied by detach; canOperateUser reads it.
     */
    private final List<RoomUserOnLineModel> onlineUsers = new ArrayList<>();

    public static ImMessageSender getInstance() {
        return instance;
    }

    /**
     * Called by the session once it has entered its chat room.
     */
    public void setSession(RoomImSession session) {
        this.session = session;
    }

    /**
     * Called by a session that leaves its room; another room's session is kept.
     */
    public void detach(RoomImSession session) {
        // Identity check: if an old room's session releases late, after a new session has set
        // itself, the new session and its members are left in place.
        if (this.session == session) {
            this.session = null;
            onlineUsers.clear();
        }
    }

    /**
     * Adds a line to the room's message list. The user's own games and emoticons (msgType 8 to
     * 10) also go to the room as chat lines, and show once sent; the other lines (tips, notices,
     * invites, local copies of messages sent under their own type) are shown here only.
     */
    public void send(CRoomTextMessage message) {
        if (session == null || message == null) {
            return;
        }
        int msgType = message.getMsgType();
        // Only emoticons, dice and guesses go out to the room, and they show once the send
        // succeeds; every other type is shown locally at once.
        if (msgType == CRoomMsgType.CUSTOM_EMOTION || msgType == CRoomMsgType.CRAP || msgType == CRoomMsgType.GUESS) {
            session.sendLine(message);
        } else {
            session.showMessage(message);
        }
    }

    /**
     * Sends a custom message of the given type; json is the whole message, its "data" is sent.
     */
    public void sendMessage(int type, String json) {
        if (session == null) {
            return;
        }
        // Example: json {"type":1017,"data":{"slot":1}} sends the data {"slot":1} under the type
        // argument, not under the json's own "type".
        session.sendCustomMessage(type, RoomImSession.dataOf(json));
    }

    /**
     * Sends body (the whole message, data inside it) to the room and applies data to this room's
     * own screen at once, as the other members do when they receive it.
     */
    public void sendMessage(JSONObject data, JSONObject body, int type) {
        // body must not be null. The data argument is what this screen applies, while body's own
        // data is what the others get, so the two should hold the same fields. The local dispatch
        // runs right after the send starts, not after it succeeds.
        sendMessage(type, body.toString());
        if (session != null) {
            session.dispatch(type, data.toString());
        }
    }

    /**
     * The room's members as listed by the server: the listed users once each, at most onLineNum of
     * them (the list can still hold users who have just left). They are kept for canOperateUser.
     */
    public List<RoomUserOnLineModel> buildOnlineUsers(List<RoomUserOnLineModel> userList, int onLineNum) {
        List<RoomUserOnLineModel> users = new ArrayList<>();
        if (userList != null) {
            // Duplicates are judged by RoomUserOnLineModel's equals, and the first order is kept.
            // Example: [A, B, A, C] with onLineNum 2 gives [A, B].
            for (RoomUserOnLineModel user : new LinkedHashSet<>(userList)) {
                // An onLineNum of zero or less gives an empty list.
                if (users.size() >= onLineNum) {
                    break;
                }
                users.add(user);
            }
        }
        // The stored list is replaced even when userList is null, which leaves it empty.
        onlineUsers.clear();
        onlineUsers.addAll(users);
        return users;
    }

    /**
     * A manager can act on (kick out, invite on the mic) a member who is in the room and is not the
     * room's owner.
     */
    public boolean canOperateUser(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        RoomBasicModel room = RoomManager.getCurrentRoom();
        // The owner is refused even when listed; with no current room, only membership counts.
        if (room != null && TextUtils.equals(room.getUserId(), userId)) {
            return false;
        }
        // Before any list has been built, or after detach, every user is refused.
        for (RoomUserOnLineModel user : onlineUsers) {
            if (TextUtils.equals(user.userId, userId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Makes a chat room owned by accountId; the callback gets the new room's id (a String).
     */
    public void createChatRoom(String accountId, final ImRoomCallback callback) {
        NIMClient.getService(ChatRoomService.class).createChatRoom(accountId).setCallback(new RequestCallback<String>() {
            @Override
            public void onSuccess(String roomId) {
                callback.onSuccess(roomId);
            }

            @Override
            public void onFailed(int code) {
                callback.onFailure("createChatRoom", code, "聊天室创建失败");
            }

            @Override
            public void onException(Throwable exception) {
                // An exception is reported as RES_EXCEPTION under the same method name.
                callback.onFailure("createChatRoom", ResponseCode.RES_EXCEPTION, "聊天室创建失败");
            }
        });
    }

    public void exitChatRoom(String chatRoomId) {
        // An empty id is ignored.
        if (!TextUtils.isEmpty(chatRoomId)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
        }
    }
}
