/*
 * Shows the settings screen as a list of seven fixed rows, with a footer holding the app version,
 * and sends each row tap to a handler chosen by its position. On start, the view model fetches app
 * configs and the observer keeps the latest result in configs, which the about and story handlers
 * read. Clearing the cache and logging out both open a ConfirmDialog first, and only a callback
 * code of 1 runs the action.
 */
package com.bralerix.youth.ui.activity.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.youth.R
import com.bralerix.youth.adapter.setting.SettingAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.entity.SettingEntity
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.getVersionName
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.ui.activity.login.LoginActivity
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.utils.FileUtil
import com.bralerix.youth.viewmodel.SettingModel
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.wuyr.activitymessenger.startActivity
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class SettingActivity : BaseVMActivity<SettingModel>() {


    override fun layoutId() = R.layout.activity_setting

    override fun title() = "设置"

    /**
     * Stays null until the observer delivers a result, so a tap before then opens About with a
     * null extra and the story page with its fallback URL.
     */
    private var configs: AppConfigsEntity? = null

    override fun initView(savedInstanceState: Bundle?) {
        val item = mutableListOf<SettingEntity>()
        item.add(SettingEntity(R.drawable.pro_set_phone_icon, "修改手机号", null, true))
        item.add(SettingEntity(R.drawable.pro_set_blacklist_icon, "黑名单", null, true))
        item.add(SettingEntity(R.drawable.pro_set_privacy_icon, "隐私设置"))
        item.add(SettingEntity(R.drawable.pro_set_youth_icon, "Youth的故事", "精神动力", true))
        item.add(SettingEntity(R.drawable.pro_set_opinion_icon, "意见反馈", null, true))
        // The cache size is read only once, when the list is built, so this row keeps showing the
        // size from when the screen opened.
        val size = "${FileUtil.formatFileSize(FileUtil.getCacheFilesSize(FileUtil.getLunbaCacheFolder()), 0)} "
        item.add(SettingEntity(R.drawable.pro_set_icon_dump, "清除缓存", size))
        item.add(SettingEntity(R.drawable.pro_set_about_icon, "关于Youth"))
        item.apply {
            rvSetting.run {
                layoutManager = LinearLayoutManager(context)
                val settingAdapter = SettingAdapter()
                settingAdapter.run {
                    setNewInstance(item)
                    val view = LayoutInflater.from(rvSetting.context).inflate(R.layout.footer_setting, null)
                    val mVersionDes = view.findViewById<TextView>(R.id.version_des)
                    mVersionDes.text = "Youth V${getVersionName()} \n 有你们陪着，真好～"
                    addFooterView(view)
                    // The positions match the order the rows were added above, so inserting or
                    // moving a row means renumbering this when as well.
                    setOnItemClickListener { _, _, position ->
                        when (position) {
                            0 -> modifyPhone()
                            1 -> mBlackList()
                            2 -> privacy()
                            3 ->youthStory()
                            4 -> opinion()
                            5 -> clearCacheDialog()
                            6 -> about()
                        }
                    }
                }
                adapter = settingAdapter
            }
        }
    }

    override fun initData() {
        mViewModel.getAppConfigs()
    }

    override fun onViewClick() {
        logout.clickNoRepeat {
            loginOutDialog()
        }
    }

    override fun registerVMObserve() {
        // Each emission replaces configs with its data, which may itself be null, so the null
        // checks below still apply after loading.
        mViewModel.mAppConfigs.observe(this, Observer {
            configs = it.data
        })
    }

    //关于
    private fun about() {
        startActivity<AboutYouthActivity>("configs" to configs)
    }

    //没有配置时打开默认地址
    private fun youthStory() {
        // Also covers the case where the config fetch has not finished or returned no data.
        if (configs.isNull()) {
            startActivity<CommonWebActivity>(
                "title" to "Youth的故事",
                "url" to "http://h5.app.example/story.html"
            )
        }else{
            // The !! relies on the isNull check above having ruled out null for configs.
            startActivity<CommonWebActivity>(
                "title" to "Youth的故事",
                "url" to configs!!.youth_story
            )
        }
    }

    //隐私设置
    private fun privacy() {
        startActivity<PrivacySettingActivity>()
    }

    //意见反馈
    private fun opinion() {
        startActivity<FeedBackActivity>()

    }

    //黑名单管理
    private fun mBlackList() {
        startActivity<BlackListActivity>()

    }

    //修改手机号
    private fun modifyPhone() {
        startActivity<ModifyPhoneActivity>()
    }

    /**
     * A callback code other than 1, such as a cancel, leaves the cache untouched.
     */
    private fun clearCacheDialog() {
        ConfirmDialog.newInstance("清理缓存", "是否清理缓存？")
            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                override fun callback(code: Int, obj: Any?) {
                    if (code == 1) {
                        clearCache()
                    }
                }
            }).show(supportFragmentManager, "ConfirmDialog")
    }

    /**
     * All three folders are emptied on the calling thread before the toast is shown, each with
     * false as the second argument.
     */
    private fun clearCache(){
        val scope = CoroutineScope(Dispatchers.IO)
        val images = FileUtil.glideCacheImagePath()
        val audio = FileUtil.getAudioCacheFolder()
        // The image and audio folders are emptied here, along with the folder whose size is shown in
        // the list.
        val clearImages = FileUtil.deleteFolderFiles(images, false)
        val deleteFolderFiles = FileUtil.deleteFolderFiles(audio, false)
        FileUtil.deleteFolderFiles(FileUtil.getLunbaCacheFolder(), false)
        toast("清理成功")
    }

    /**
     * Logout follows the same confirm pattern as clearing the cache and does nothing unless the
     * code is 1.
     */
    private fun loginOutDialog() {
        ConfirmDialog.newInstance("退出登陆", "是否确定退出登陆？")
            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                override fun callback(code: Int, obj: Any?) {
                    if (code == 1) {
                        // The view model's logout runs first, and only then is the local user info
                        // cleared through UserInfoManger.
                        mViewModel.logout()
                        UserInfoManger.getInstance().logout()
                        // LoginActivity is started before the lifecycle manager clears activities,
                        // and the clear call is given the LoginActivity class.
                        startActivity<LoginActivity>()
                        MyActivityLifecycleManger.instance.clearActivities(LoginActivity::class.java)
                    }
                }
            }).show(supportFragmentManager, "ConfirmDialog")
    }
}
