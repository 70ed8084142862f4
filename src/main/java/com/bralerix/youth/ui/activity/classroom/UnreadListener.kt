/*
 * Filters IM messages on the SDK's callback thread: nothing counts while the chat is showing or
 * when a message belongs to another group. The count is raised and drawn on the UI thread.
 */
package com.bralerix.youth.ui.activity.classroom

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage

/**
 * Counts the room chat's messages that arrive while the chat is hidden and shows the count.
 */
class UnreadListener(private val activity: ClassRoomActivity) : V2TIMAdvancedMsgListener() {

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        if (activity.isChatShowing || msg.groupID == null || msg.groupID != activity.currentIMGroupId) return
        activity.runOnUiThread {
            activity.unreadCount++
            activity.showUnreadCount(activity.unreadCount)
        }
    }
}
