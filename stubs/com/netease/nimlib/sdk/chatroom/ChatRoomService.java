/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): chat rooms (the real SDK's
 * ChatRoomService and ChatRoomServiceObserver, cut down to the calls the voice room makes). One
 * process, state in memory. A room is made here for its creator (on the real service the app's
 * server makes it); entering needs a signed-in account. There is no server and no other member:
 * a message sent into an entered room succeeds and, as with the real SDK, is not handed back to the
 * sender, so the receive observers only ever hear from other members, and here there are none.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRoomService {

    private final Set<String> rooms = new HashSet<>();
    private final Set<String> entered = new HashSet<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private int lastRoomNumber;

    /** Makes a room owned by creator; the answer is the new room's id. */
    public synchronized InvocationFuture<String> createChatRoom(String creator) {
        if (account() == null) {
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        lastRoomNumber++;
        String roomId = creator + "-" + System.currentTimeMillis() + "-" + lastRoomNumber;
        rooms.add(roomId);
        return InvocationFuture.success(roomId);
    }

    /** Enters a room made here before; a room id from elsewhere (the app's server) is taken as is. */
    public synchronized InvocationFuture<Void> enterChatRoom(String roomId) {
        if (account() == null || roomId == null || roomId.isEmpty()) {
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        rooms.add(roomId);
        entered.add(roomId);
        return InvocationFuture.success(null);
    }

    public synchronized void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /** Sends into an entered room: the message is marked sent by this account; outside a room it fails. */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setDirect(MsgDirectionEnum.Out);
        if (account() == null || message.getSessionType() != SessionTypeEnum.ChatRoom
                || !entered.contains(message.getSessionId())) {
            message.setStatus(MsgStatusEnum.fail);
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        message.setFromAccount(account());
        message.setStatus(MsgStatusEnum.success);
        return InvocationFuture.success(null);
    }

    /** Messages from the other members of the entered rooms. */
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            if (!receiveObservers.contains(observer)) {
                receiveObservers.add(observer);
            }
        } else {
            receiveObservers.remove(observer);
        }
    }

    private static String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
