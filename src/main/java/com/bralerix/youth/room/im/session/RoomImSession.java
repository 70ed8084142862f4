/*
 * Owns one chat room for the room screen, from entry to release. enterRoom connects through
 * ImConnectionManager and enters the chat room. Only on success does onEntered store chatRoomId,
 * start receiving and register with ImMessageSender, so sends made before then are refused with a
 * tip. Outgoing lines and custom messages go through send, which shows the local line once the SDK
 * reports success. Incoming messages of this chat room pass through onMessagesReceived into
 * dispatch, which turns each type into a list line or a listener call; release undoes the entry
 * and drops all listeners.
 */
package com.bralerix.youth.room.im.session;

import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bx.core.account.UserSession;
import com.google.gson.Gson;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.netease.nim.uikit.custom.extension.DefaultCustomAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.model.room.MessageUserInfo;
import com.bralerix.youth.model.room.OnlineListModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.im.RoomAttachmentFactory;
import com.bralerix.youth.room.im.RoomMessageFactory;
import com.bralerix.youth.room.im.attachment.GiftAttachment;
import com.bralerix.youth.room.im.attachment.InviteAttachment;
import com.bralerix.youth.room.im.attachment.LockSeatAttachment;
import com.bralerix.youth.room.im.attachment.MicStateAttachment;
import com.bralerix.youth.room.im.attachment.OnMicAttachment;
import com.bralerix.youth.room.im.attachment.RoomUpdateAttachment;
import com.bralerix.youth.room.im.attachment.ShowGroupAttachment;
import com.bralerix.youth.room.im.callback.RoomImCallback;
import com.bralerix.youth.room.im.connection.ImConnectionManager;
import com.bralerix.youth.room.im.listener.GiftMessageListener;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.im.model.MessageInfo;
import com.bralerix.youth.room.im.sender.ImMessageSender;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The room screen's chat room: enters it, sends the user's lines and custom messages into it, and
 * turns what arrives into lines and events for the screen (RoomImListener) and the seat and gift
 * listeners. Custom messages travel as the app's custom attachment (msgType = the room message
 * type, data = its data), so the registered parser reads them back. Made by the room activity.
 */
public class RoomImSession {

    private static final String TAG = "RoomImSession";
    /** Reads the attachments whose fields have no setters (fastjson fills only those with one). */
    private static final Gson GSON = new Gson();

    // Custom message types of the room, besides ImMessageSender.TYPE_CHAT.
    private static final int TYPE_NET_TIP = 1013; // 网络差提示 {content, nickName}
    /**
     * Shares its handler with TYPE_NOTICE, and both are read as RoomUpdateAttachment.
     */
    private static final int TYPE_ROOM_EDIT = 1014; // 房间资料修改
    /**
     * Its data is read as OnlineListModel and handled by onOnlineList.
     */
    private static final int TYPE_ONLINE_LIST = 1015; // 在线用户和麦上用户
    private static final int TYPE_MIC_UP = 1016; // 上麦 {slot, userId, author}
    private static final int TYPE_MIC_DOWN = 1017; // 下麦 {slot, userId, author}
    private static final int TYPE_SEAT_LOCK = 1018; // 锁麦、解锁 {slot, lock}
    private static final int TYPE_WELCOME_IMG = 1019; // 图片招呼 {msgContent, userInfo}
    private static final int TYPE_GIFT = 1020; // 送礼 GiftAttachment
    /**
     * Sent by sendMicSwitch, which also applies it to this screen at once.
     */
    private static final int TYPE_MIC_STATE = 1022; // 麦上用户开关麦克风 {toUid, micState}
    /**
     * Only the member whose id equals toUid reacts to it.
     */
    private static final int TYPE_MIC_INVITE = 1023; // 邀请上麦 {toUid}
    private static final int TYPE_SHOW_GROUP = 1024; // 展示的小组 {groupId, name, icon}，没有 groupId 是不再展示
    private static final int TYPE_RESIDENT = 1025; // 驻场变化 {userId, resident}
    private static final int TYPE_NOTICE = 1034; // 房间公告 {roomId, notice}
    private static final int TYPE_STICKER = 1039; // 贴图 {attachment, userInfo}

    /**
     * Used only to reach the fragment manager in dismissPopups.
     */
    private final FragmentActivity activity;
    /**
     * The one screen listener. Every call checks it for null, since release clears it and messages
     * may arrive before setListener.
     */
    private RoomImListener listener;
    /**
     * The listener lists hold no duplicates and are iterated over copies, so a listener may add
     * another during a call without a ConcurrentModificationException.
     */
    private final List<RoomImCallback> callbacks = new ArrayList<>();
    private final List<GiftMessageListener> giftListeners = new ArrayList<>();
    /**
     * Null until entry succeeds and again after release. send refuses while it is null, and
     * incoming messages are kept only when their session id equals it.
     */
    private String chatRoomId;
    /**
     * Kept as one instance so release unregisters the same observer that onEntered registered; a
     * fresh method reference would be a different object.
     */
    private final Observer<List<IMMessage>> receiveObserver = this::onMessagesReceived;

    public RoomImSession(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListener(RoomImListener listener) {
        this.listener = listener;
    }

    /**
     * Adding a callback that is already in the list is ignored.
     */
    public void addListener(RoomImCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void addListener(GiftMessageListener giftListener) {
        if (!giftListeners.contains(giftListener)) {
            giftListeners.add(giftListener);
        }
    }

    /**
     * Leaves the chat room of a room left before (oldChatRoomId), connects and enters this one,
     * then shows the user's own arrival (as a resident when isResident).
     */
    public void enterRoom(final String chatRoomId, String oldChatRoomId, final boolean isResident) {
        // The old room is left only when it differs, so entering the same chat room again does not
        // leave it first.
        if (!TextUtils.isEmpty(oldChatRoomId) && !TextUtils.equals(oldChatRoomId, chatRoomId)) {
            service().exitChatRoom(oldChatRoomId);
        }
        // connect may call back at once when the IM login is already done, or later after signing
        // in.
        ImConnectionManager.getInstance().connect(new ImConnectionManager.ImConnectionListener() {
            @Override
            public void onSuccess(String code) {
                service().enterChatRoom(chatRoomId).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        onEntered(chatRoomId, isResident);
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failure only adds a tip line; onEntered does not run, so chatRoomId
                        // and the receive observer are not set for this room.
                        showTip("进入聊天室失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showTip("进入聊天室失败");
                    }
                });
            }

            @Override
            public void onFailure(String code, int status, String errMsg) {
                // The connection manager's message is shown when it gives one, such as for a
                // missing IM account or token.
                showTip(TextUtils.isEmpty(errMsg) ? "进入聊天室失败" : errMsg);
            }
        });
    }

    private void onEntered(String roomId, boolean isResident) {
        // chatRoomId is set before the observer is added, since onMessagesReceived drops messages
        // whose session id does not match it.
        chatRoomId = roomId;
        service().observeReceiveMessage(receiveObserver, true);
        // From here on, ImMessageSender routes sends from other screens to this session.
        ImMessageSender.getInstance().setSession(this);
        CRoomTextMessage memberIn = new CRoomTextMessage(CRoomMsgType.MEMBER_IN);
        // The resident flag becomes 1 or 0 for the arrival line.
        memberIn.parseMemberInMessage(RoomMessageFactory.currentUser(), isResident ? 1 : 0, 0);
        // The arrival line is shown only in this user's own list; nothing is sent for it.
        showMessage(memberIn);
    }

    /**
     * Sends a line the user made (text or picture); it shows in the list once sent.
     */
    public void sendMessage(MessageInfo info) {
        // A null message or empty content is dropped without a tip.
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            return;
        }
        CRoomTextMessage line = new CRoomTextMessage(info.getMsgType());
        // Without self, the line carries no sender info.
        if (info.isSelf()) {
            line.setUserInfo(RoomAttachmentFactory.selfUserInfo(true));
        }
        line.setRead(info.isRead());
        // Pictures go out as an SDK image message built from the file at the content path, and the
        // local line keeps that path as its attachment. Every other type goes out as a TYPE_CHAT
        // line.
        if (info.getMsgType() == CRoomMsgType.IMAGE) {
            line.setAttachment(info.getContent());
            send(MessageBuilder.createImageMessage(chatRoomId, SessionTypeEnum.ChatRoom, new File(info.getContent())), line);
        } else {
            line.setMsgContent(info.getContent());
            sendLine(line);
        }
    }

    /**
     * Sends a custom message given whole ({"type": x, "data": {...}}); nothing shows for it here.
     */
    public void sendMessage(String json) {
        // A message that does not parse or has no type is dropped. The type comes from the whole
        // message, and the data is extracted again from the same text.
        JSONObject message = parse(json);
        if (message != null && message.containsKey("type")) {
            sendCustomMessage(message.getIntValue("type"), dataOf(json));
        }
    }

    /**
     * Sends a custom message of type with data (a JSON object as text); nothing shows for it here.
     */
    public void sendCustomMessage(int type, String data) {
        // No local line is passed, so a successful send shows nothing.
        send(customMessage(type, data), null);
    }

    /**
     * Tells the room that userId turned the mic on (micState 1) or off (0), and shows it on this
     * screen's seats at once.
     */
    public void sendMicSwitch(String userId, int micState) {
        JSONObject data = new JSONObject();
        data.put("toUid", userId);
        data.put("micState", micState);
        sendCustomMessage(TYPE_MIC_STATE, data.toJSONString());
        // Applied right after the send starts, not after it succeeds, so the seats change here
        // even when the send later fails.
        dispatch(TYPE_MIC_STATE, data.toJSONString());
    }

    /**
     * Sends a chat line as TYPE_CHAT and shows it once sent.
     */
    public void sendLine(CRoomTextMessage line) {
        // These are the keys lineOf reads back on receipt, and userInfo goes as a nested object. A
        // null content or attachment drops out of the sent text.
        JSONObject data = new JSONObject();
        data.put("msgType", line.getMsgType());
        data.put("msgContent", line.getMsgContent());
        data.put("attachment", line.getAttachment());
        if (line.getUserInfo() != null) {
            data.put("userInfo", JSON.toJSON(line.getUserInfo()));
        }
        // The line shows in this list only once the SDK reports that the send succeeded.
        send(customMessage(ImMessageSender.TYPE_CHAT, data.toJSONString()), line);
    }

    /**
     * Adds a line to the screen's message list.
     */
    public void showMessage(CRoomTextMessage line) {
        if (listener != null && line != null) {
            // Each line is handed over as a one-element list.
            listener.onNewMessages(Collections.singletonList(line));
        }
    }

    /**
     * Applies a room custom message to this screen: lines go to the list, the rest to the
     * listeners. Types the room does not read are ignored.
     */
    public void dispatch(int type, String dataJson) {
        // Empty or unparseable data is ignored for every type.
        JSONObject data = parse(dataJson);
        if (data == null) {
            return;
        }
        switch (type) {
            case ImMessageSender.TYPE_CHAT:
                // The line's type comes from the data's own msgType, so emoticons, dice and
                // guesses sent by others show as their own kinds.
                showMessage(lineOf(data, data.getIntValue("msgType")));
                break;
            case TYPE_WELCOME_IMG:
                showMessage(lineOf(data, CRoomMsgType.HI_IMAGE));
                break;
            case TYPE_STICKER:
                showMessage(lineOf(data, CRoomMsgType.STICKER));
                break;
            case TYPE_NET_TIP:
                // Example: nickName "A" and content "weak" give "A：weak"; a missing field becomes
                // the text null.
                showTip(data.getString("nickName") + "：" + data.getString("content"));
                break;
            case TYPE_ROOM_EDIT:
            case TYPE_NOTICE:
                if (listener != null) {
                    listener.onRoomUpdate(data.toJavaObject(RoomUpdateAttachment.class));
                }
                break;
            case TYPE_ONLINE_LIST:
                onOnlineList(data.toJavaObject(OnlineListModel.class));
                break;
            case TYPE_MIC_STATE:
                MicStateAttachment micState = data.toJavaObject(MicStateAttachment.class);
                for (RoomImCallback callback : new ArrayList<>(callbacks)) {
                    callback.onMicStateChanged(micState);
                }
                break;
            case TYPE_MIC_INVITE:
                InviteAttachment invite = data.toJavaObject(InviteAttachment.class);
                // Only the invited user sees the dialog; other members ignore the message.
                if (TextUtils.equals(invite.toUid, UserSession.getInstance().getUserId())) {
                    for (RoomImCallback callback : new ArrayList<>(callbacks)) {
                        callback.showInvitedDialog();
                    }
                }
                break;
            case TYPE_MIC_UP:
                if (listener != null) {
                    // Every member's mic-up reaches the screen.
                    listener.onMicUp(data.toJavaObject(OnMicAttachment.class));
                }
                break;
            case TYPE_MIC_DOWN:
                OnMicAttachment offMic = data.toJavaObject(OnMicAttachment.class);
                // Only the user taken off the mic reacts, and onReadyOffMic always runs before
                // onMicOn.
                if (listener != null && TextUtils.equals(offMic.userId, UserSession.getInstance().getUserId())) {
                    listener.onReadyOffMic(offMic);
                    listener.onMicOn(offMic);
                }
                break;
            case TYPE_SEAT_LOCK:
                for (RoomImCallback callback : new ArrayList<>(callbacks)) {
                    // Each callback gets its own parsed notice.
                    callback.onSeatLockChanged(data.toJavaObject(LockSeatAttachment.class));
                }
                break;
            case TYPE_GIFT:
                // Read with Gson from the raw text rather than from the parsed object.
                onGift(GSON.fromJson(dataJson, GiftAttachment.class));
                break;
            case TYPE_SHOW_GROUP:
                // An empty or missing groupId hides the shown group; any other value shows it.
                if (listener != null && TextUtils.isEmpty(data.getString("groupId"))) {
                    listener.hideShowGroup();
                } else if (listener != null) {
                    listener.onShowGroup(GSON.fromJson(dataJson, ShowGroupAttachment.class));
                }
                break;
            case TYPE_RESIDENT:
                // Only a change for the current user is passed on; a missing resident field reads
                // as false.
                if (listener != null && TextUtils.equals(data.getString("userId"), UserSession.getInstance().getUserId())) {
                    listener.onResidentChanged(data.getBooleanValue("resident"));
                }
                break;
            default:
                // Unknown types are only logged.
                LogUtils.log(TAG + ": room message type not read " + type);
        }
    }

    /**
     * A gift: a line in the list, then the screen and the gift listeners (effects).
     */
    private void onGift(GiftAttachment gift) {
        // The list line needs both users, but the screen and the gift listeners are told even when
        // one is missing.
        if (gift.getFromUser() != null && gift.getToUser() != null) {
            CRoomTextMessage line = new CRoomTextMessage(CRoomMsgType.OTHER);
            line.parseGiftMessage(gift);
            showMessage(line);
        }
        if (listener != null) {
            listener.onGiftReceived(gift);
        }
        for (GiftMessageListener giftListener : new ArrayList<>(giftListeners)) {
            giftListener.onGiftMessage(gift);
        }
    }

    private void onOnlineList(OnlineListModel model) {
        // This also stores the list for ImMessageSender.canOperateUser.
        List<RoomUserOnLineModel> users = ImMessageSender.getInstance().buildOnlineUsers(model.getUserList(), model.getOnLineNum());
        if (listener != null) {
            listener.onOnlineUsers(users, model.getOnLineNum());
        }
        for (RoomImCallback callback : new ArrayList<>(callbacks)) {
            // Seat callbacks get the server's mic list as it is, together with the deduplicated
            // member list and the server's count.
            callback.onOnlineUsersUpdated(model.getOnMicList());
            callback.updateOnlineCount(users, model.getOnLineNum());
        }
    }

    /**
     * Closes the popups open over the room (user card, gift panel, lists) before another opens.
     */
    public void dismissPopups() {
        dismissDialogs(activity.getSupportFragmentManager());
    }

    /**
     * Walks the fragment tree. Dialogs are dismissed, allowing state loss so this works after
     * state is saved, and the children of other added fragments are searched. A dialog's own
     * children are not searched.
     */
    private void dismissDialogs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            } else if (fragment.isAdded()) {
                dismissDialogs(fragment.getChildFragmentManager());
            }
        }
    }

    /**
     * Leaves the chat room and drops the listeners.
     */
    public void release() {
        // Unregisters the same observer instance that onEntered registered, even when entry never
        // succeeded.
        service().observeReceiveMessage(receiveObserver, false);
        if (chatRoomId != null) {
            service().exitChatRoom(chatRoomId);
            chatRoomId = null;
        }
        // ImMessageSender forgets this session only if it is still the current one.
        ImMessageSender.getInstance().detach(this);
        listener = null;
        callbacks.clear();
        giftListeners.clear();
    }

    /**
     * The "data" of a whole custom message, as text ("{}" when it has none).
     */
    public static String dataOf(String json) {
        // Example: {"type":1016,"data":{"slot":2}} gives {"slot":2}; a message without data, or
        // text that does not parse, gives "{}".
        JSONObject message = parse(json);
        JSONObject data = message == null ? null : message.getJSONObject("data");
        return data == null ? "{}" : data.toJSONString();
    }

    private void onMessagesReceived(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            // Messages of other chat rooms are skipped, and so are all messages before entry.
            if (!TextUtils.equals(message.getSessionId(), chatRoomId)) {
                continue;
            }
            // Custom attachments carry the room type and data text that dispatch needs. Pictures
            // from others become image lines with only the sender's account and nickname, and
            // other kinds are ignored.
            if (message.getAttachment() instanceof DefaultCustomAttachment) {
                DefaultCustomAttachment attachment = (DefaultCustomAttachment) message.getAttachment();
                dispatch(attachment.getType(), attachment.getContent());
            } else if (message.getMsgType() == MsgTypeEnum.image && message.getAttachment() instanceof ImageAttachment) {
                CRoomTextMessage line = new CRoomTextMessage(CRoomMsgType.IMAGE);
                line.setAttachment(((ImageAttachment) message.getAttachment()).getPath());
                MessageUserInfo sender = new MessageUserInfo();
                sender.setSendUserId(message.getFromAccount());
                sender.setSendNickname(message.getFromNick());
                line.setUserInfo(sender);
                showMessage(line);
            }
        }
    }

    private void send(IMMessage message, final CRoomTextMessage line) {
        // Refused before entry, after release, or while the IM connection is down; the user sees a
        // tip and the line is not shown.
        if (chatRoomId == null || !ImConnectionManager.getInstance().isConnected()) {
            showTip("聊天室未连接，消息未发出");
            return;
        }
        service().sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // line is null for custom messages, and showMessage ignores null.
                showMessage(line);
            }

            @Override
            public void onFailed(int code) {
                // On failure only a tip appears; the line is not shown.
                showTip("消息发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                showTip("消息发送失败");
            }
        });
    }

    private IMMessage customMessage(int type, String data) {
        DefaultCustomAttachment attachment = new DefaultCustomAttachment();
        // The data text is parsed back into an object for the app's custom attachment, and the
        // message is addressed to the current chatRoomId.
        attachment.fromJson(type, parse(data));
        return MessageBuilder.createCustomMessage(chatRoomId, SessionTypeEnum.ChatRoom, attachment);
    }

    private static CRoomTextMessage lineOf(JSONObject data, int msgType) {
        CRoomTextMessage line = new CRoomTextMessage(msgType);
        // Missing keys read as null, and userInfo is mapped onto MessageUserInfo only when it is
        // present.
        line.setMsgContent(data.getString("msgContent"));
        line.setAttachment(data.getString("attachment"));
        JSONObject userInfo = data.getJSONObject("userInfo");
        if (userInfo != null) {
            line.setUserInfo(userInfo.toJavaObject(MessageUserInfo.class));
        }
        return line;
    }

    private void showTip(String tip) {
        CRoomTextMessage line = new CRoomTextMessage(CRoomMsgType.OTHER);
        // Tips are local lines; nothing is sent.
        line.buildTipMsg(tip);
        showMessage(line);
    }

    private static JSONObject parse(String json) {
        // Empty text, or text that is not a JSON object, gives null; dispatch, sendMessage and
        // dataOf treat null as nothing to read, and parse errors are logged.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            LogUtils.log(TAG + ": not a room message " + json);
            return null;
        }
    }

    private static ChatRoomService service() {
        return NIMClient.getService(ChatRoomService.class);
    }
}
