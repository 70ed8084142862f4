/*
 * Shows the profile of the user whose id arrives in the "userId" extra by hosting a profile
 * fragment in R.id.container. A missing or blank id gets a toast and the current activity is
 * finished before anything is added. Relation changes posted on the "change_relation" bus key
 * become this activity's result for the caller.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.content.Intent
import android.os.Bundle
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.ui.fragment.newPersonalInfoFragment
import com.bralerix.youth.utils.Bus

/**
 * 用户信息页面
 */
class PersonalInfoActivity : BaseActivity() {

    /**
     * Null when the launching intent carries no "userId" extra.
     */
    private val userId by lazy { intent.getStringExtra("userId") }

    override fun layoutId(): Int {
        return R.layout.activity_personal_info
    }

    override fun initImmersionBar() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (userId.isNullOrBlank()) {
            toast("用户信息异常")
            MyActivityLifecycleManger.instance.finishCurrentActivity()
            return
        }
        // After recreation the fragment manager restores the old fragment, so adding only into an
        // empty container avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.container, newPersonalInfoFragment(userId!!))
                .commit()
        }
    }

    override fun initData() {
        // 关系变化时把新关系回传给上一页
        Bus.observe<Int>("change_relation", this) {
            // Each event replaces the earlier result, so the caller receives only the latest
            // relation, under "relation" with RESULT_OK.
            setResult(RESULT_OK, Intent().apply { putExtra("relation", it) })
        }
    }

    override fun showTitle(): Boolean {
        return false
    }

    override fun onViewClick() {
    }
}
