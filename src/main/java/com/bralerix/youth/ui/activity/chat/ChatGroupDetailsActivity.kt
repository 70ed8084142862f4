/*
 * Shows the details of one group chat, identified by the "groupId" and "owner" intent extras. From
 * here the user can pin the conversation, mute it, rename the group (owner only), open the member
 * and activity lists, and dissolve or leave the group. initData reads the conversation state
 * through PonyIMManger and asks ChatViewModel for the activity list and the member list. The
 * observers in registerVMObserve draw those results into rows and avatars that are inflated at
 * runtime. Dissolve and exit requests go through a confirmation dialog; when they succeed, the
 * current activity is finished.
 */
package com.bralerix.youth.ui.activity.chat

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.ActivitiesMultiEntity
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.invisible
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.isPinned
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.action.GroupChatActionListActivity
import com.bralerix.youth.ui.activity.action.startActionDetailActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.ui.dialog.DeleteChatGroupDialog
import com.bralerix.youth.viewmodel.ChatViewModel
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.wuyr.activitymessenger.startActivity
import com.wuyr.activitymessenger.startActivityForResult
import kotlinx.android.synthetic.main.activity_chat_group_details.*

/**
 * 群聊详情
 */
class ChatGroupDetailsActivity : BaseVMActivity<ChatViewModel>(), CompoundButton.OnCheckedChangeListener {
    //群ID
    private val groupId by lazy { intent.getStringExtra("groupId") }

    //群主ID
    private val ownerUserId by lazy { intent.getStringExtra("owner") }

    override fun title() = getString(R.string.chat_detail)

    override fun layoutId() = R.layout.activity_chat_group_details

    // The owner check compares ownerUserId with the signed-in user. For non-owners, the arrow is
    // hidden because the group-name click only opens the rename screen for the owner.
    override fun initView(savedInstanceState: Bundle?) {
        //如果是群主，设置为解散群聊
        if (UserInfoManger.getInstance().isSelf(ownerUserId)) {
            delete_button.text = "解散群聊"
        }
        //不是群主
        if (!UserInfoManger.getInstance().isSelf(ownerUserId)) {
            delete_button.text = "删除并退出"
            group_name_right_arrow_iv.invisible()
        }
    }

    override fun initData() {
        // Every request below builds its body from groupId, so a missing extra stops loading here
        // after the toast.
        if (groupId == null) {
            toast("信息异常")
            return
        }
        //获取会话
        PonyIMManger.getInstance().getConversation("group_${groupId}", object : V2TIMValueCallback<V2TIMConversation> {
            override fun onSuccess(t: V2TIMConversation) {
                //聊天置顶
                chat_to_top_switch.isChecked = t.isPinned
                //消息免打扰
                disturb_switch.isChecked = t.recvOpt == 2
                // The listeners are attached only after the switches get their loaded state.
                // Setting isChecked first therefore does not call onCheckedChanged and send the
                // settings back to the IM service.
                chat_to_top_switch.setOnCheckedChangeListener(this@ChatGroupDetailsActivity)
                disturb_switch.setOnCheckedChangeListener(this@ChatGroupDetailsActivity)
            }

            override fun onError(code: Int, desc: String?) {
                // When desc is null, the error is dropped silently.
                desc?.let { toast(it) }
            }

        })


        //获取群活动的列表
        val activityListParams = basePostBody()
        activityListParams["im_group_id"] = groupId!!
        // Only three activities are requested; showGroupActivitiesLayout renders whatever list
        // comes back.
        activityListParams["page_size"] = 3
        // The signature is computed from the map as it stands, so every other field must be put in
        // before this line.
        activityListParams["sign"] = networkSignature(activityListParams)
        mViewModel.getChatGroupActivityList(activityListParams)

        //获取群成员信息
        val postParams = basePostBody()
        postParams["im_group_id"] = groupId!!
        // Five members are requested to fill the five avatar slots (indices 0 to 4) in
        // showGroupMemberLayout.
        postParams["page_size"] = 5
        postParams["sign"] = networkSignature(postParams)
        mViewModel.getChatGroupMembers(postParams)
    }

    override fun onViewClick() {
        // One no-repeat click handler is shared by all four views and dispatches on the clicked
        // view's id.
        arrayOf(group_activities_title_layout, group_name_layout, delete_button,
            group_members_count_layout).setOnclickNoRepeat {
            when (it.id) {
                //群活动列表
                R.id.group_activities_title_layout -> {
                    // The title is whatever group_name_tv shows at the time of the click. That
                    // text is set by the activity-list observer or by a rename result.
                    startActivity<GroupChatActionListActivity>("title" to group_name_tv.text.toString(), "groupId" to groupId!!)
                }
                //群名称
                R.id.group_name_layout -> {
                    if (UserInfoManger.getInstance().isSelf(ownerUserId)) {
                        // The name is updated only when the rename screen returns a result Intent
                        // carrying "new_group_name".
                        startActivityForResult<ChatEditGroupNameActivity>("groupId" to groupId!!) { data ->
                            data?.let { group_name_tv.text = it.getStringExtra("new_group_name") }
                        }
                    }
                }
                //解散或退出群聊
                R.id.delete_button -> {
                    // This check and the one below use opposite conditions, so exactly one dialog
                    // is shown: dissolve for the owner, exit for everyone else.
                    if (UserInfoManger.getInstance().isSelf(ownerUserId)) {
                        DeleteChatGroupDialog().apply {
                                arguments = Bundle().apply { putString("des", "解散后，该群的相关活动会失去重要的沟通渠道") }
                            }.setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                                // The callback ignores type and data, so any callback from the
                                // dialog sends the dissolve request.
                                override fun callback(type: Int, data: Any?) {
                                    val postParams = basePostBody()
                                    postParams["im_group_id"] = groupId!!
                                    postParams["sign"] = networkSignature(postParams)
                                    mViewModel.chatGroupDestroy(postParams)
                                }
                            })
                            .show(supportFragmentManager, "")
                    }
                    if (!UserInfoManger.getInstance().isSelf(ownerUserId)) {
                        DeleteChatGroupDialog()
                            .apply {
                                arguments = Bundle().apply { putString("des", "退出后，你将无法参与该群相关的活动讨论") }
                            }.setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                                // As with dissolve, any dialog callback sends the exit request.
                                override fun callback(type: Int, data: Any?) {
                                    val postParams = basePostBody()
                                    postParams["im_group_id"] = groupId!!
                                    postParams["sign"] = networkSignature(postParams)
                                    mViewModel.chatGroupExit(postParams)
                                }
                            })
                            .show(supportFragmentManager, "")
                    }
                }
                //群成员
                R.id.group_members_count_layout -> {
                    startActivity<ChatGroupMembersActivity>("groupId" to groupId)
                }
            }
        }
    }

    override fun registerVMObserve() {
        // The activity-list response also carries the group name, so the name row is filled from
        // this observer.
        mViewModel.mChatGroupActivityList.observe(this, Observer {
            it.parseResult({ data ->
                data?.let {
                    group_name_tv.text = it.group_name
                    showGroupActivitiesLayout(it.act_list)
                }
            }, { errorMsg, _ ->
                toast(errorMsg)
            })
        })
        //群成员
        mViewModel.mChatGroupMembers.observe(this, Observer {
            it.parseResult({ data ->
                data?.let {
                    // total_count comes from the server and can be larger than the five avatars
                    // drawn below.
                    group_members_count_tv.text = "查看${it.total_count}名群成员"
                    //设置群成员头像
                    showGroupMemberLayout(it.data)

                }
            }, { errorMsg, _ ->
                toast(errorMsg)
            })
        })

        mViewModel.mChatGroupDestroy.observe(this, Observer {
            it.parseResult({ _ ->
                toast("群聊已解散")
                // The screen closes only after the server confirms. On failure, only the error
                // message is shown.
                MyActivityLifecycleManger.instance.finishCurrentActivity()

            }, { errorMsg, _ ->
                toast(errorMsg)
            })
        })

        mViewModel.mChatGroupExit.observe(this, Observer {
            it.parseResult({ _ ->
                toast("群聊已退出")
                MyActivityLifecycleManger.instance.finishCurrentActivity()
            }, { errorMsg, _ ->
                toast(errorMsg)
            })
        })

    }

    // A single listener serves both switches. isChecked is already the new state when this runs.
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.chat_to_top_switch -> {
                //聊天置顶
                chatToTopSetting(isChecked)
            }
            R.id.disturb_switch -> {
                //消息免打扰
                disturbSetting(isChecked)
            }
        }
    }

    /**
     * 设置会话置顶，失败时提示错误并还原开关状态
     */
    private fun chatToTopSetting(isSetTop: Boolean) {
        PonyIMManger.getInstance().setConversationTop("group_${groupId}", isSetTop, object : V2TIMCallback {
            // Nothing to do on success, because the switch already shows the new state.
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {
                toast(desc)
                // The switch was already flipped by the user, so inverting it restores the
                // previous state. The listener is removed first so that this revert does not call
                // chatToTopSetting again, and it is then reattached.
                chat_to_top_switch.setOnCheckedChangeListener(null)
                chat_to_top_switch.isChecked = !chat_to_top_switch.isChecked
                chat_to_top_switch.setOnCheckedChangeListener(this@ChatGroupDetailsActivity)
            }

        })
    }

    private fun disturbSetting(isDisturb: Boolean) {
        // Unlike pinning, this call takes the bare group ID without the "group_" prefix.
        PonyIMManger.getInstance().setGroupDisturb(groupId!!, isDisturb, object : V2TIMCallback {
            override fun onSuccess() {

            }

            override fun onError(code: Int, desc: String) {
                toast(desc)
                // The same detach, revert and reattach sequence as for pinning keeps the revert
                // from sending another request.
                disturb_switch.setOnCheckedChangeListener(null)
                disturb_switch.isChecked = !disturb_switch.isChecked
                disturb_switch.setOnCheckedChangeListener(this@ChatGroupDetailsActivity)
            }
        })
    }

    /**
     * 动态设置群活动内容
     */
    private fun showGroupActivitiesLayout(activities: List<ActivitiesMultiEntity>?) {
        // Clearing first means a repeated result replaces the rows instead of appending to them.
        group_activities_layout.removeAllViews()
        activities?.forEach { action ->
            val view = layoutInflater.inflate(R.layout.item_group_chat_activites_simple, null)
            view.findViewById<AliBoldTFTextView>(R.id.title_tv).text =
                    "${action.start_day} ${action.week_day} ${action.start_time} | 活动号 ${action.room_no}"
            view.findViewById<AliBoldTFTextView>(R.id.tvRoom).text = action.activity_name
            // Activities with at least one live user get the play icon and a highlighted name
            // color.
            if (action.live_user_count > 0) {
                view.findViewById<ImageView>(R.id.ivPlay).visible()
                view.findViewById<AliBoldTFTextView>(R.id.tvRoom).setTextColor(Color.parseColor("#FF39BBFF"))
                view.clickNoRepeat {
                    toast("直接跳转房间")
                }
            } else {
                view.clickNoRepeat {
                    // Non-live activities open the activity detail screen by the activity's id.
                    startActionDetailActivity(this, action.id)
                }
            }
            // Each row has a fixed height of dp75, and its 1dp top margin leaves a visible gap
            // between rows.
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , resources.getDimension(R.dimen.dp75).toInt())
            layoutParams.topMargin = resources.getDimension(R.dimen.dp1).toInt()
            view.layoutParams = layoutParams
            group_activities_layout.addView(view)
        }
    }

    /**
     * 动态设置群聊的头像
     */
    private fun showGroupMemberLayout(members: List<UserInfoEntity>?) {
        //父容器除去两侧边距和五个头像后的剩余宽度
        val parentLogW = group_members_avatar_layout.width.toFloat() - resources.getDimension(R.dimen.dp15) * 2 - resources.getDimension(R.dimen.dp40) * 5
        // Five avatars leave four gaps. Example: for a 345dp container, 345 − 30 − 200 = 115, so
        // each gap is 28.75dp. The container width is read when the result arrives, so the layout
        // must already be measured.
        val middleLayoutW = parentLogW / 4

        // Only indices 0 to 4 produce views; any further members are skipped.
        members?.forEachIndexed { index, member ->
            when (index) {
                in 0..4 -> {
                    val view = layoutInflater.inflate(R.layout.item_group_chat_member_layout, null)
                    Glide.with(this).load(member.avatar).into(view.findViewById<QMUIRadiusImageView>(R.id.group_member_avatar_iv))
                    view.findViewById<AliBoldTFTextView>(R.id.group_member_name_tv).text = member.nickname

                    //设置父容器的宽度
                    val parentLayoutW = when (index) {
                        // End slots take half a gap, one avatar and the 15dp edge margin, and
                        // middle slots take one gap and one avatar. In the 345dp example that
                        // gives 69.375 × 2 + 68.75 × 3 = 345, so the slots exactly fill the
                        // container.
                        0, 4 -> {
                            middleLayoutW / 2 + resources.getDimension(R.dimen.dp40) + resources.getDimension(R.dimen.dp15)
                        }
                        else -> {
                            middleLayoutW + resources.getDimension(R.dimen.dp40)
                        }
                    }
                    //设置父容器的布局参数
                    val parentLogHeaderLayout = LinearLayout.LayoutParams(parentLayoutW.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)

                    //设置头像的宽度
                    val params = ConstraintLayout.LayoutParams(resources.getDimension(R.dimen.dp40).toInt(), resources.getDimension(R.dimen.dp40).toInt())

                    when (index) {
                        // The first avatar sits at the start after the edge margin, the last sits
                        // at the end before it, and the middle three are centred by constraining
                        // both sides. Together this spaces the avatars evenly.
                        0 -> {
                            params.startToStart = ConstraintSet.PARENT_ID
                            params.marginStart = resources.getDimension(R.dimen.dp15).toInt()
                        }
                        in 1..3 -> {
                            params.startToStart = ConstraintSet.PARENT_ID
                            params.endToEnd = ConstraintSet.PARENT_ID
                        }
                        4 -> {
                            params.endToEnd = ConstraintSet.PARENT_ID
                            params.marginEnd = resources.getDimension(R.dimen.dp15).toInt()
                        }
                    }

                    // The constraint params only take effect if the item layout's root is a
                    // ConstraintLayout.
                    view.findViewById<QMUIRadiusImageView>(R.id.group_member_avatar_iv).layoutParams = params
                    view.layoutParams = parentLogHeaderLayout

                    view.clickNoRepeat {
                        // Tapping an avatar opens that member's profile, with the id passed as a
                        // string.
                        startActivity<PersonalInfoActivity>("userId" to member.id.toString())
                    }
                    group_members_avatar_layout.addView(view)
                }
            }
        }
    }
}
