/*
 * Shows a two-row privacy settings list: the first row opens the permission overview screen and
 * the second starts account deletion. Deletion goes through two confirmation dialogs before the
 * view model's deleteAccount is called. The outcome comes back through the mDeleteAccount LiveData
 * observed in registerVMObserve. That observer either signs the user out and returns to login or
 * shows the error message.
 */
package com.bralerix.youth.ui.activity.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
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
import kotlinx.android.synthetic.main.only_rv_layout.*

class PrivacySettingActivity : BaseVMActivity<SettingModel>() {
    override fun title(): String = "隐私设置"

    override fun initView(savedInstanceState: Bundle?) {
        val settingList = mutableListOf<SettingEntity>()
        // The order of these rows is what the click handler's positions refer to, so inserting or
        // reordering entries means updating the when branches too.
        settingList.add(SettingEntity(title = "系统权限"))
        settingList.add(SettingEntity(title = "账户注销"))

        rv.layoutManager = LinearLayoutManager(rv.context)
        val settingAdapter = SettingAdapter()
        settingAdapter.setNewInstance(settingList)
        settingAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> {
                    startActivity<PermissionsManagerActivity>()
                }
                1 -> {
                    // Account deletion asks for confirmation twice
                    ConfirmDialog.newInstance(
                        "账户注销",
                        "此操作会移除该账户所有信息,请确认",
                        "确认注销",
                        "不注销"
                    )
                        .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                            override fun callback(tag: Int, data: Any?) {
                                // The first dialog moves on only for tag 0, and any other tag does
                                // nothing here.
                                when (tag) {
                                    0 -> {
                                        // The second dialog passes its two button labels in the
                                        // reverse order of the first, and its callback reacts to
                                        // tag 1 rather than 0.
                                        ConfirmDialog.newInstance(
                                            "账户注销二次确认",
                                            "此操作会移除该账户所有信息,请确认",
                                            "不注销",
                                            "确认注销"
                                        )
                                            .setCustomCallback(object :
                                                NoLeakDialogFragment.CustomCallback {
                                                override fun callback(tag: Int, data: Any?) {
                                                    when (tag) {
                                                        1 -> {
                                                            // Nothing else happens at this point; success or
                                                            // failure is handled later, when the view model
                                                            // posts to mDeleteAccount.
                                                            mViewModel.deleteAccount()
                                                        }
                                                    }
                                                }
                                            })
                                            .show(supportFragmentManager, "ConfirmDialog")
                                    }
                                }
                            }
                        })
                        .show(supportFragmentManager, "ConfirmDialog")
                }
            }
        }
        rv.adapter = settingAdapter
    }

    override fun initData() {
    }

    override fun registerVMObserve() {
        mViewModel.mDeleteAccount.observe(this, Observer {
            // On success the local session is cleared by logout before LoginActivity is started,
            // and then clearActivities is called with LoginActivity's class.
            if (it.isSuccess) {
                toast("账号注销成功", 1)
                UserInfoManger.getInstance().logout()
                startActivity<LoginActivity>()
                MyActivityLifecycleManger.instance.clearActivities(LoginActivity::class.java)
            }
            // Failure leaves the user on this screen and shows the message carried by the result.
            if (!it.isSuccess) {
                toast(it.message)
            }
        })
    }

    override fun layoutId(): Int = R.layout.only_rv_layout

    override fun onViewClick() {
    }

}
