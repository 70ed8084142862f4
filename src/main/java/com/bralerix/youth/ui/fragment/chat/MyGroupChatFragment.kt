/*
 * Extends the TUIKit group chat page. initView swaps the title bar icons, routes message taps to
 * custom handlers and installs the album callback, then calls getGroupInfo. The asynchronous
 * result of getGroupInfo fills the title and ownerUserId. The details button reads ownerUserId
 * when it is tapped, so a tap before the group info arrives passes a null owner.
 */
package com.bralerix.youth.ui.fragment.chat

import android.view.View
import com.bralerix.youth.R
import com.bralerix.youth.extend.isNumber
import com.bralerix.youth.ui.activity.chat.ChatGroupDetailsActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIGroupChatFragment
import com.wuyr.activitymessenger.startActivity

/**
 * 群聊Fragment: the group's name in the title, its details behind the right icon, senders'
 * profiles and the album as in MyC2CChatFragment.
 */
open class MyGroupChatFragment : TUIGroupChatFragment() {

    /** The group's owner, once getGroupInfo has it. */
    private var ownerUserId: String? = null

    override fun initView() {
        super.initView()

        titleBar.setLeftIcon(R.drawable.login_icon_return)
        titleBar.setRightIcon(R.drawable.chat_details_icon)
        titleBar.setOnRightClickListener(View.OnClickListener {
            // chatInfo.id is passed as the group id. The owner is still null if getGroupInfo has
            // not returned yet.
            startActivity<ChatGroupDetailsActivity>("groupId" to chatInfo.id, "owner" to ownerUserId)
        })

        chatView.messageLayout.setOnItemClickListener(object : OnItemLongClickListener {
            override fun onMessageLongClick(view: View, position: Int, messageBean: TUIMessageBean) {
                chatView.messageLayout.showItemPopMenu(position - 1, messageBean, view)
            }

            override fun onUserIconClick(view: View, position: Int, messageBean: TUIMessageBean) {
                // Only senders whose ID passes isNumber open a profile page; an icon tap on any
                // other sender does nothing.
                if (messageBean.v2TIMMessage.sender.isNumber()) startActivity<PersonalInfoActivity>(
                    "userId" to messageBean.v2TIMMessage.sender)
            }

            // Long-pressing an avatar does nothing on this page.
            override fun onUserIconLongClick(view: View, position: Int, messageBean: TUIMessageBean) {}
        })
        //添加 处理相册的回调
        chatView.inputLayout.setCallback(MyGroupChatFragmentInitView3(this))

        getGroupInfo()
    }

    /**
     * 群资料: the group's name for the title and its owner for the details page.
     */
    open fun getGroupInfo() {
        // Asks for the info of this one group; the callback can arrive after the fragment has been
        // removed.
        V2TIMManager.getGroupManager().getGroupsInfo(listOf(chatInfo.id), object : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
            override fun onSuccess(results: List<V2TIMGroupInfoResult>) {
                // An empty result list or a missing groupInfo leaves both the title and the owner
                // unchanged.
                val info = results.firstOrNull()?.groupInfo ?: return
                ownerUserId = info.owner
                // The owner is stored in every case, but the title is set only while the fragment
                // is still added, because the callback can run after it is gone.
                if (isAdded) titleBar.setTitle(info.groupName)
            }

            // Failures are ignored, so the title keeps whatever the base class set and ownerUserId
            // stays null.
            override fun onError(code: Int, desc: String?) {}
        })
    }
}
