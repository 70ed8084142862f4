/*
 * Stand-in for TUIKit's ChatPresenter (com.tencent.qcloud.tuikit.tuichat, not served here): a
 * chat's messages, listed and sent through the served IM SDK (V2TIM); messages that arrive for the
 * chat are handed to the view.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ChatPresenter {

    public static final String MODULE = "TUIChat";
    private static final int PAGE = 20;

    protected ChatInfo chatInfo;
    private IUIKitCallback<TUIMessageBean> onNewMessage;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (onNewMessage != null && isOfThisChat(msg)) {
                onNewMessage.onSuccess(new TUIMessageBean(msg));
            }
        }
    };

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo() {
        return chatInfo;
    }

    protected abstract boolean isOfThisChat(V2TIMMessage msg);

    protected abstract void getHistory(V2TIMValueCallback<List<V2TIMMessage>> callback, int count);

    protected abstract String receiver();

    protected abstract String groupId();

    /**
     * The chat's latest messages, oldest first.
     */
    public void loadMessages(final IUIKitCallback<List<TUIMessageBean>> callback) {
        getHistory(new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                List<TUIMessageBean> beans = new ArrayList<>();
                for (V2TIMMessage message : messages) {
                    beans.add(new TUIMessageBean(message));
                }
                Collections.reverse(beans);
                callback.onSuccess(beans);
            }

            @Override
            public void onError(int code, String desc) {
                onChatError(code);
                callback.onError(MODULE, code, desc);
            }
        }, PAGE);
    }

    public void sendMessage(V2TIMMessage message, final IUIKitCallback<TUIMessageBean> callback) {
        V2TIMManager.getMessageManager().sendMessage(message, receiver(), groupId(),
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        callback.onSuccess(new TUIMessageBean(sent));
                    }

                    @Override
                    public void onError(int code, String desc) {
                        onChatError(code);
                        callback.onError(MODULE, code, desc);
                    }
                });
    }

    /**
     * Messages that arrive for this chat go to the callback until {@link #stopListening()}.
     */
    public void listenNewMessages(IUIKitCallback<TUIMessageBean> callback) {
        onNewMessage = callback;
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public void stopListening() {
        onNewMessage = null;
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
    }

    /**
     * An error code of the IM SDK answering a list or a send.
     */
    protected void onChatError(int code) {
    }
}
