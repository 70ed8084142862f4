/*
 * Hosts an ActionListFragment created with newInstance(1) in fl_container. initView adds it only
 * when the container is empty and this instance is not yet added, so a recreated activity keeps
 * the fragment that FragmentManager restored instead of stacking a second one.
 */
package com.bralerix.youth.ui.activity.action

import android.os.Bundle

import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.ui.fragment.ActionListFragment

import kotlin.LazyThreadSafetyMode

/**
 * 我的关注的人发布的活动
 */
class FollowPersonActionActivity : BaseActivity() {
    /**
     * NONE skips locking; the fragment is only touched from lifecycle callbacks on the main
     * thread.
     */
    private val childFragment by lazy(LazyThreadSafetyMode.NONE) { ActionListFragment.newInstance(1) }
    override fun layoutId(): Int {
        return R.layout.activity_follow_person_actions
    }

    override fun title(): String {
        return getString(R.string.follow_action)
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (!childFragment.isAdded && supportFragmentManager.findFragmentById(R.id.fl_container) == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, childFragment).commit()
        }
    }

    override fun initData() {

    }

    override fun onViewClick() {

    }

}
