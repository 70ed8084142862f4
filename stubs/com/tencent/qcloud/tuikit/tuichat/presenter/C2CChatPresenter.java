/*
 * Stand-in for TUIKit's C2CChatPresenter (com.tencent.qcloud.tuikit.tuichat, not served here): the
 * one-to-one chat with the user of the chat's id, through the served IM SDK.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class C2CChatPresenter extends ChatPresenter {

    @Override
    protected boolean isOfThisChat(V2TIMMessage msg) {
        return msg.getGroupID() == null && chatInfo.getId().equals(msg.getUserID());
    }

    @Override
    protected void getHistory(V2TIMValueCallback<List<V2TIMMessage>> callback, int count) {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), count, null, callback);
    }

    @Override
    protected String receiver() {
        return chatInfo.getId();
    }

    @Override
    protected String groupId() {
        return null;
    }
}
