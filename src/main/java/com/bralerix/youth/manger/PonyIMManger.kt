/*
 * Wraps the IM SDK's V2TIMManager behind a shared instance for sign-in, opening chats,
 * conversations, group members and listeners. Sign-in reads the user id and token from
 * UserInfoManger, so the profile and token must be saved before loginIM runs. Pinning is kept by
 * the app as a stored set of conversation ids: setConversationTop writes it, and isPinned and the
 * V2TIMConversation.isPinned extension read it. Most other methods pass their arguments straight
 * to the SDK and let its callback answer.
 */
package com.bralerix.youth.manger

import android.content.Intent
import com.bralerix.youth.MyApplication
import com.bralerix.youth.ui.activity.chat.MyC2CChatActivity
import com.bralerix.youth.ui.activity.chat.MyGroupChatActivity
import com.bralerix.youth.utils.getSpValue
import com.bralerix.youth.utils.putSpValue
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * Tencent IM (the served imsdk's V2TIM API) for the Kotlin screens: sign-in, conversations,
 * group members and listeners, and opening a chat.
 */
class PonyIMManger {

    companion object {
        private const val KEY_PINNED = "im_pinned_conversations"
        /**
         * Made on the first getInstance call under a lock, so every getInstance caller shares one
         * instance; PonyIMMangerInstanceFactory is the initializer that supplies it.
         */
        private val manger by lazy(LazyThreadSafetyMode.SYNCHRONIZED, PonyIMMangerInstanceFactory)

        fun getInstance(): PonyIMManger = manger
    }

    /**
     * Signs the user in with the user id and the app's token, which the app's server issues.
     */
    fun loginIM() {
        // With no stored profile the user id sent is an empty string, and a token that was never
        // saved is sent as an empty string too.
        V2TIMManager.getInstance().login(
            UserInfoManger.getInstance().userId, UserInfoManger.getInstance().token, PonyIMLoginCallback()
        )
    }

    /**
     * Opens the chat with a user or a group; for a group, [isFinish] has the screen check that the
     * user joined the activity [actListId] of the group.
     */
    fun startChat(chatId: String, isGroupChat: Boolean, isFinish: Boolean = false, actListId: String = "") {
        val cls = if (isGroupChat) MyGroupChatActivity::class.java else MyC2CChatActivity::class.java
        MyApplication.app.startActivity(Intent(MyApplication.app, cls).apply {
            // The activity is started from MyApplication.app rather than from a screen, and
            // Android requires this flag when an activity is started from a context that is not an
            // Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("chatId", chatId)
            putExtra("chatType", if (isGroupChat) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C)
            putExtra("checkActivity", isFinish)
            putExtra("actListId", actListId)
        })
    }

    fun getConversation(conversationId: String, callback: V2TIMValueCallback<V2TIMConversation>) {
        V2TIMManager.getConversationManager().getConversation(conversationId, callback)
    }

    /**
     * The served SDK has no pinning: pinned conversations are kept by the app.
     */
    fun setConversationTop(conversationId: String, isTop: Boolean, callback: V2TIMCallback) {
        // Works on a mutable copy of the stored set and writes the whole set back, so adding an id
        // that is already there or removing one that is absent leaves it unchanged; e.g. with {a}
        // stored, setConversationTop("b", true) stores {a, b}.
        val pinned = getSpValue(KEY_PINNED, setOf<String>()).toMutableSet()
        if (isTop) pinned.add(conversationId) else pinned.remove(conversationId)
        putSpValue(KEY_PINNED, pinned)
        // The callback gets success at once on the calling thread, without any SDK call.
        callback.onSuccess()
    }

    fun isPinned(conversationId: String): Boolean =
        getSpValue(KEY_PINNED, setOf<String>()).contains(conversationId)

    /**
     * Do-not-disturb of a group: its messages are received without a notice (opt 2).
     */
    fun setGroupDisturb(groupId: String, isDisturb: Boolean, callback: V2TIMCallback) {
        V2TIMManager.getGroupManager().setReceiveMessageOpt(groupId, if (isDisturb) 2 else 0, callback)
    }

    /**
     * The served SDK sets no receive option for one-to-one chats.
     */
    fun setC2CDisturb(userId: String, isDisturb: Boolean, callback: V2TIMCallback) {
        // Always reports failure with code -1 and a fixed message, without calling the SDK,
        // whatever the arguments.
        callback.onError(-1, "当前版本不支持单聊消息免打扰")
    }

    fun getGroupMemberList(groupId: String, filter: Int, nextSeq: Long, callback: V2TIMValueCallback<V2TIMGroupMemberInfoResult>) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, filter, nextSeq, callback)
    }

    fun addGroupListener(listener: V2TIMGroupListener) {
        // The SDK holds a single group listener, so a later call replaces the earlier listener
        // rather than adding a second one.
        V2TIMManager.getInstance().setGroupListener(listener)
    }

    fun removeGroupListener(listener: V2TIMGroupListener) {
        V2TIMManager.getInstance().setGroupListener(null)
    }

    fun addAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    fun removeAdvancedMsgListener(listener: V2TIMAdvancedMsgListener) {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
    }
}

/**
 * Whether the app keeps this conversation on top (see [PonyIMManger.setConversationTop]).
 */
val V2TIMConversation.isPinned: Boolean
    get() = PonyIMManger.getInstance().isPinned(conversationID)
