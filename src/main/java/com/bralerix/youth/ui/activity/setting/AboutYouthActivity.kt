/*
 * Shows a two-row list and opens an in-app web page for the tapped row. All of the behaviour is
 * set up in initView, and the other lifecycle overrides are left empty. The agreement URLs come
 * from an optional "configs" parcelable passed by the launching Intent. When the caller passed
 * none, fixed built-in URLs are used instead.
 */
package com.bralerix.youth.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.youth.R
import com.bralerix.youth.adapter.setting.SettingAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.entity.SettingEntity
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.viewmodel.SettingModel
import com.wuyr.activitymessenger.putExtras

class AboutYouthActivity : BaseVMActivity<SettingModel>() {

    /**
     * The delegate reads the extra once, on first access, and keeps the result. If the caller
     * passed no "configs" extra, the value is null for the Activity's lifetime.
     */
    private val configs: AppConfigsEntity? by lazy { intent.getParcelableExtra<AppConfigsEntity>("configs") }

    override fun layoutId(): Int = R.layout.only_rv_layout

    override fun title() = "关于Youth"

    override fun registerVMObserve() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The order of the rows fixes the positions that the click handler maps: index 0 opens the
        // service page and index 1 opens the privacy page. Adding or reordering rows means
        // updating the when below.
        val mItem = ArrayList<SettingEntity>()
            .apply {
                add(SettingEntity(title = "服务协议"))
                add(SettingEntity(title = "隐私协议"))
            }
        findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SettingAdapter().apply {
                setNewInstance(mItem)
                setOnItemClickListener { _, _, position ->
                    // Without server configs, fall back to the built-in agreement pages
                    when (position) {
                        0 -> {
                            // Each branch starts CommonWebActivity with a "title" extra and a
                            // "url" extra. Only the URL source differs between the null branch and
                            // the configs branch.
                            if (configs.isNull()) startActivity(Intent(this@AboutYouthActivity, CommonWebActivity::class.java).putExtras("title" to "服务协议", "url" to "http://h5.app.example/service.html"))
                            else startActivity(Intent(this@AboutYouthActivity, CommonWebActivity::class.java).putExtras("title" to "服务协议", "url" to configs!!.service_protocol))
                        }
                        1 -> {
                            if (configs.isNull()) startActivity(Intent(this@AboutYouthActivity, CommonWebActivity::class.java).putExtras("title" to "隐私协议", "url" to "http://h5.app.example/private.html"))
                            else startActivity(Intent(this@AboutYouthActivity, CommonWebActivity::class.java).putExtras("title" to "隐私协议", "url" to configs!!.privacy_protocol))
                        }
                    }
                }
            }
        }
    }


    override fun initData() {

    }

    override fun onViewClick() {

    }

}
