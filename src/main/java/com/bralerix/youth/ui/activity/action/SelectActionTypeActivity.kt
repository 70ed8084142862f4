/*
 * Lets the user pick the kind of event to create. initView builds four fixed entries, with only
 * the first preselected, and shows them in rvAction through SelectActionTypeAdapter, which
 * receives each tapped position. The Next button opens CreateLearnActionActivity no matter which
 * entry is selected, forwarding the incoming "create_type" int extra, or 0 when it is absent.
 * initData subscribes to the "create_action_key_close_page" Bus event, so a later step of the
 * creation flow can close this page.
 */
package com.bralerix.youth.ui.activity.action

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralerix.youth.R
import com.bralerix.youth.adapter.activies.SelectActionTypeAdapter
import com.bralerix.youth.base.BaseActivity
import com.bralerix.youth.entity.SelectActionTypeEntity
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.utils.Bus
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.wuyr.activitymessenger.putExtras

/**
 * 创建活动的类型选择
 */
class SelectActionTypeActivity : BaseActivity() {

    override fun layoutId(): Int = R.layout.activity_select_action_type

    override fun title(): String = getString(R.string.select_action)

    /**
     * Filled once in initView and then handed to the adapter; nothing else changes it here.
     */
    private val mActionItems = ArrayList<SelectActionTypeEntity>()



    override fun initView(savedInstanceState: Bundle?) {
        // Only this entry starts with isSelect true and an empty status label. The other three
        // carry titleDes labels and start unselected.
        mActionItems.add(
            SelectActionTypeEntity(
                title = "一起学习",
                titleDes = "",
                des = "随时随地，感受陪伴和加油的力量",
                resId = R.drawable.ranking_img,
                isSelect = true,
            )
        )
        mActionItems.add(
            SelectActionTypeEntity(
                title = "一起连麦",
                titleDes = "制作中",
                des = "社恐必备，无需问在嘛，直接开聊",
                resId = R.drawable.voice_img,
                isSelect = false,
            )
        )
        mActionItems.add(
            SelectActionTypeEntity(
                title = "一起唱歌",
                titleDes = "等待制作",
                des = "海量正版歌曲和伴奏",
                resId = R.drawable.sing_img,
                isSelect = false,
            )
        )
        mActionItems.add(
            SelectActionTypeEntity(
                title = "剧本杀",
                titleDes = "等待制作",
                des = "你和你的朋友圈，谁才是戏精附体的那个？",
                resId = R.drawable.script_img,
                isSelect = false,
            )
        )
        findViewById<RecyclerView>(R.id.rvAction).also {
            it.layoutManager = LinearLayoutManager(this)
            val adapter = SelectActionTypeAdapter()
            // Selection handling is left entirely to the adapter's clickItem, keyed by row
            // position.
            adapter.setOnItemClickListener { _, _, position ->
                adapter.clickItem(position)
            }
            adapter.setNewInstance(mActionItems)
            it.adapter = adapter
        }
    }

    override fun initData() {
        // The observer is tied to this activity as lifecycle owner. Any Boolean posted, true or
        // false, finishes the page.
        Bus.observe<Boolean>("create_action_key_close_page", this) {
            finish()
        }
    }

    override fun onViewClick() {
        findViewById<AliBoldTFTextView>(R.id.tvNext).apply {
            clickNoRepeat {
                // Inside apply, `intent` still resolves to the activity's intent. The adapter's
                // current selection is not read when starting the next page.
                startActivity(Intent(this@SelectActionTypeActivity, CreateLearnActionActivity::class.java).putExtras(
                    "create_type" to intent.getIntExtra("create_type", 0)
                ))
            }
        }
    }
}
