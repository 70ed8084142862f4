/*
 * Stand-in for TUIKit's GroupChatPresenter (com.tencent.qcloud.tuikit.tuichat, not served here):
 * the chat of the group of the chat's id, through the served IM SDK. When the SDK answers that the
 * user is no longer in the group (or the group is gone), onGroupForceExit closes the chat.
 */
package com.tencent.qcloud.tuikit.tuichat.presenter;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

public class GroupChatPresenter extends ChatPresenter {

    /** The IM SDK's codes for "not a member of the group" and "no such group". */
    private static final int ERR_NOT_MEMBER = 10007;
    private static final int ERR_NO_GROUP = 10010;

    private Runnable exitAction;

    /**
     * What closes the chat (the chat page sets it).
     */
    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    @Override
    protected boolean isOfThisChat(V2TIMMessage msg) {
        return chatInfo.getId().equals(msg.getGroupID());
    }

    @Override
    protected void getHistory(V2TIMValueCallback<List<V2TIMMessage>> callback, int count) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), count, null, callback);
    }

    @Override
    protected String receiver() {
        return null;
    }

    @Override
    protected String groupId() {
        return chatInfo.getId();
    }

    @Override
    protected void onChatError(int code) {
        if (code == ERR_NOT_MEMBER || code == ERR_NO_GROUP) {
            onGroupForceExit(chatInfo.getId());
        }
    }

    public void onGroupForceExit(String groupId) {
        if (exitAction != null) {
            exitAction.run();
        }
    }
}
