/*
 * Builds a privacy settings screen that shows two fixed rows in a RecyclerView and handles taps by
 * row position. The first row opens PermissionsManagerActivity. The second row runs account
 * removal through two ConfirmDialog instances, one opened from inside the other, both shown on
 * supportFragmentManager under the same tag. Only when both dialogs report the expected callback
 * type does it log the user out, start LoginActivity and clear activities.
 */
package com.bralerix.youth.ui.activity.setting

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.youth.R
import com.bralerix.youth.adapter.setting.SettingAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.SettingEntity
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.login.LoginActivity
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.viewmodel.SettingModel
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.wuyr.activitymessenger.startActivity

class PrivacyActivity : BaseVMActivity<SettingModel>() {

    override fun title(): String {
        return "隐私设置"
    }

    override fun layoutId(): Int {
        return R.layout.only_rv_layout

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The order of these rows is part of the contract: the click handler below switches on
        // adapter position, so inserting or reordering rows changes which action each row
        // triggers.
        var list = ArrayList<SettingEntity>()
        list.add(SettingEntity(null, "系统权限", null, false))
        list.add(SettingEntity(null, "账户注销", null, false))
        findViewById<RecyclerView>(R.id.rv).run {
            layoutManager = LinearLayoutManager(context)
            adapter = SettingAdapter().apply {
                setNewInstance(list)
                setOnItemClickListener { _, _, position ->
                    when (position) {
                        0 -> {
                            startActivity<PermissionsManagerActivity>()
                        }
                        1 -> {
                            // First confirmation: only callback type 0 goes on to the second
                            // dialog, and any other type just lets this dialog close with no
                            // effect.
                            ConfirmDialog.newInstance("账户注销", "此操作会移除该账户所有信息,请确认", "确认注销", "不注销")
                                .apply {
                                    setCustomCallback(object :
                                        NoLeakDialogFragment.CustomCallback {
                                        override fun callback(type: Int, data: Any?) {
                                            when(type){
                                                0 -> {
                                                    // The button labels are passed in the reverse order
                                                    // of the first dialog, and this callback acts on
                                                    // type 1 instead of 0, so the user has to confirm
                                                    // with a different choice than before.
                                                    ConfirmDialog.newInstance("账户注销二次确认", "此操作会移除该账户所有信息,请确认", "不注销", "确认注销").apply {
                                                        setCustomCallback(object : NoLeakDialogFragment.CustomCallback{
                                                            override fun callback(type: Int, data: Any?) {
                                                                when(type){
                                                                    1 -> {
                                                                        toast("虽然退出到了登录界面,但是并没有调用借口注销,方便测试", 1)

                                                                        // User info is logged out before navigating, and
                                                                        // LoginActivity is started before clearActivities is
                                                                        // called with its class.
                                                                        UserInfoManger.getInstance().logout()
                                                                        startActivity<LoginActivity>()
                                                                        MyActivityLifecycleManger.instance.clearActivities(LoginActivity::class.java)
                                                                    }
                                                                }
                                                            }

                                                        })
                                                    }.show(supportFragmentManager, "ConfirmDialog")
                                                }
                                            }
                                        }

                                    })
                                }.show(supportFragmentManager, "ConfirmDialog")
                        }
                    }
                }
            }
        }
    }

    /**
     * These hooks are empty: no data is loaded and no view model observers are registered, so all
     * behaviour lives in initView.
     */
    override fun initData() {
    }

    override fun registerVMObserve() {
    }

    override fun onViewClick() {
    }
}
