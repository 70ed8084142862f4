/*
 * Group chat presenter whose forced-exit callback does nothing.
 */
package com.bralerix.youth.ui.fragment.chat

import com.tencent.qcloud.tuikit.tuichat.presenter.GroupChatPresenter

class RoomGroupChatPresenter:GroupChatPresenter() {

    override fun onGroupForceExit(groupId: String?) {
    }
}
