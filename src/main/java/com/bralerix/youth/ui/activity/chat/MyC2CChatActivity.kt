/*
 * Hosts a one-to-one chat: initChat puts the given ChatInfo into a MyC2CChatFragment's arguments
 * under "chatInfo", gives it a new C2CChatPresenter and shows it in empty_view.
 */
package com.bralerix.youth.ui.activity.chat

import android.os.Bundle
import com.bralerix.youth.R
import com.bralerix.youth.ui.fragment.chat.MyC2CChatFragment
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo
import com.tencent.qcloud.tuikit.tuichat.presenter.C2CChatPresenter
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity

/**
 * 当前的个人聊天
 */
class MyC2CChatActivity : TUIBaseChatActivity(){

    override fun initChat(chatInfo: ChatInfo) {
        val fragment = MyC2CChatFragment()
        val bundle = Bundle()
        bundle.putSerializable("chatInfo", chatInfo)
        fragment.arguments = bundle
        fragment.setPresenter(C2CChatPresenter())
        // commitAllowingStateLoss lets the replace run even after instance state is saved, at the
        // risk of the transaction being lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.empty_view, fragment).commitAllowingStateLoss()
    }

}
