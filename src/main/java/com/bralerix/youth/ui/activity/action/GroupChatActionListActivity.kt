/*
 * Hosts an ActionListFragment created with newInstance(3) and the "groupId" extra, reusing the
 * follow-list layout. The title is built from the "title" extra. initView adds the fragment only
 * when fl_container is empty and this instance is not already added, so recreation does not add a
 * duplicate.
 */
package com.bralerix.youth.ui.activity.action

import android.os.Bundle

import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.ui.fragment.ActionListFragment

import kotlin.LazyThreadSafetyMode

/**
 * 群聊内发布的活动
 */
class GroupChatActionListActivity : BaseActivity() {
    private val childFragment by lazy(LazyThreadSafetyMode.NONE) {
        ActionListFragment.newInstance(
            3, intent.getStringExtra("groupId")
        )
    }

    override fun layoutId(): Int {
        return R.layout.activity_follow_person_actions
    }

    /**
     * A missing extra gives a null title. For example, "学习群" becomes "学习群的群活动".
     */
    override fun title(): String? {
        return intent.getStringExtra("title")?.let {
            "$it"+"的群活动"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (supportFragmentManager.findFragmentById(R.id.fl_container) == null && !childFragment.isAdded) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, childFragment).commit()
        }
    }

    override fun initData() {

    }

    override fun onViewClick() {

    }

}
