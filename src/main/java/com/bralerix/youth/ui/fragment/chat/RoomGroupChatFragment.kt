/*
 * Group chat screen using RoomGroupChatPresenter, with the title bar hidden and group-info loading
 * skipped.
 */
package com.bralerix.youth.ui.fragment.chat

import com.bralerix.youth.extend.gone

class RoomGroupChatFragment:MyGroupChatFragment() {

    override fun initView() {
        presenter = RoomGroupChatPresenter()
        super.initView()
        titleBar.gone()
    }

    override fun getGroupInfo() {

    }
}
