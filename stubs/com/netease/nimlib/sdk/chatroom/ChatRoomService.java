/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): chat rooms (the real SDK's
 * ChatRoomService and ChatRoomServiceObserver, cut down to the calls the voice room makes). One
 * process, state in memory. A room is made here for its creator (on the real service the app's
 * server makes it); entering needs a signed-in account. A message sent into an entered room
 * succeeds and, as with the real SDK, is not handed back to the sender; it reaches no other member
 * here. What the app's server pushes into a room (its custom messages) comes from the IM server's
 * side of the backend stand-in (im/chatRoom/messages, at the setting youth.backend.url): while a room
 * is entered it is asked every POLL_MILLIS for what came since, and that goes to the receive observers.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatRoomService {

    private static final long POLL_MILLIS = 300;

    private final Set<String> rooms = new HashSet<>();
    /** The entered rooms: when each was entered and the id of the last message handed on from it. */
    private final Map<String, long[]> entered = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private int lastRoomNumber;
    private Thread poller;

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
        if (!entered.containsKey(roomId)) {
            entered.put(roomId, new long[]{System.currentTimeMillis(), 0});
        }
        if (poller == null) {
            poller = new Thread(this::poll, "chat room messages");
            poller.setDaemon(true);
            poller.start();
        }
        return InvocationFuture.success(null);
    }

    public synchronized void exitChatRoom(String roomId) {
        entered.remove(roomId);
    }

    /** Sends into an entered room: the message is marked sent by this account; outside a room it fails. */
    public synchronized InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setDirect(MsgDirectionEnum.Out);
        if (account() == null || message.getSessionType() != SessionTypeEnum.ChatRoom
                || !entered.containsKey(message.getSessionId())) {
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

    /** Asks the IM server for each entered room's new messages until no room is entered. */
    private void poll() {
        while (true) {
            Map<String, long[]> now;
            synchronized (this) {
                if (entered.isEmpty()) {
                    poller = null;
                    return;
                }
                now = new HashMap<>(entered);
            }
            for (Map.Entry<String, long[]> room : now.entrySet()) {
                receive(room.getKey(), room.getValue());
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void receive(String roomId, long[] position) {
        String server = System.getProperty("youth.backend.url");
        if (server == null) {
            return;
        }
        List<IMMessage> messages = new ArrayList<>();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "im/chatRoom/messages").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            body.addProperty("chatRoomId", roomId);
            // Unlike the SDK, which gets room messages pushed over its own connection, this asks
            // the backend. "since" is when the room was entered and "after" is the highest message
            // id handed on so far, so only later messages are asked for.
            body.addProperty("since", position[0]);
            body.addProperty("after", position[1]);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (!answer.has("data") || !answer.get("data").isJsonArray()) {
                return;
            }
            for (JsonElement element : answer.getAsJsonArray("data")) {
                JsonObject pushed = element.getAsJsonObject();
                position[1] = Math.max(position[1], pushed.get("id").getAsLong());
                IMMessage message = MessageBuilder.createCustomMessage(roomId, SessionTypeEnum.ChatRoom,
                        NIMClient.getService(MsgService.class).parseAttachment(pushed.get("attach").getAsString()));
                message.setDirect(MsgDirectionEnum.In);
                message.setStatus(MsgStatusEnum.success);
                messages.add(message);
            }
        } catch (IOException | RuntimeException e) {
            // the IM server can't be reached: asked again next time
            return;
        }
        if (!messages.isEmpty()) {
            NIMClient.runOnMain(() -> {
                List<Observer<List<IMMessage>>> observers;
                synchronized (this) {
                    observers = new ArrayList<>(receiveObservers);
                }
                for (Observer<List<IMMessage>> observer : observers) {
                    observer.onEvent(messages);
                }
            });
        }
    }

    private static String account() {
        return NIMClient.getService(AuthService.class).getAccount();
    }
}
