/*
 * Shows the home conversation list by hosting a TUIConversationFragment in the container view, and
 * keeps the header name and avatar in step with the current user. initData asks the view model for
 * user info, and the observer in registerVMObserve stores a successful result in UserInfoManger or
 * toasts the error message. A separate "update_user_info" bus event rewrites the name text and
 * reloads the avatar. Tapping the avatar opens PersonalInfoActivity for the stored user id.
 */
package com.bralerix.youth.ui.fragment

import android.os.Bundle
import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMFragment
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment
import com.wuyr.activitymessenger.startActivity
import kotlin.LazyThreadSafetyMode

/**
 * 功能：首页会话列表Fragment
 * 包名：com.bralerix.youth.ui.fragment
 */
class ChatTabFragment : BaseVMFragment<UserInfoViewModel>() {
    /**
     * The child is built on first access only, and NONE skips locking, so it must be touched from
     * the main thread alone.
     */
    private val childFragment by lazy(LazyThreadSafetyMode.NONE) { TUIConversationFragment() }
    override fun layoutId() = R.layout.fragment_my_conversation

    override fun initView(savedInstanceState: Bundle?) {
        // The findFragmentById check stops a second child being added when the child fragment
        // manager already holds one in the container, as after recreation.
        if (!childFragment.isAdded && childFragmentManager.findFragmentById(R.id.container) == null) {
            childFragmentManager.beginTransaction().apply {
                add(R.id.container, childFragment)
            }.commit()
        }
    }

    override fun initData() {
        mViewModel.getUserInfo()
    }

    override fun onViewClick() {
        requireView().findViewById<QMUIRadiusImageView>(R.id.avatar_iv).clickNoRepeat {
            startActivity<PersonalInfoActivity>("userId" to UserInfoManger.getInstance().userId)
        }
    }


    override fun registerVMObserve() {
        mViewModel.mUserInfo.observe(this) {
            it.parseResult({
                it?.let { UserInfoManger.getInstance().updateAllUserInfo(it) }
            }, { msg, _ ->
                toast(msg)
            })
        }

        LiveEventBus.get("update_user_info", UserInfoEntity::class.java).observe(this) {
            requireView().findViewById<AliBoldTFTextView>(R.id.user_name_tv).text = it.nickname
            Glide.with(this).load(it.avatar).into(requireView().findViewById<QMUIRadiusImageView>(R.id.avatar_iv))
        }

    }
}
