/*
 * Shows a paged list of notice messages with pull-to-refresh and load-more, requesting each page
 * through the view model and filling the adapter when the observed result arrives. The isRefresh
 * flag, set before every request, tells the observer whether the page replaces or extends the list
 * and which finish call closes the refresh layout. Paging is by cursor: the next page starts from
 * created_at of the last loaded item. changeFollowPosition records the row targeted by a profile
 * visit or follow, so that the result updates only that row, while -1 triggers a full reload
 * instead.
 */
package com.bralerix.youth.ui.activity.message

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.youth.R
import com.bralerix.youth.adapter.msg.MsgAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.commonEmptyView
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.viewmodel.MsgViewModel
import com.wuyr.activitymessenger.ActivityMessenger
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.only_smartrefresh_and_rv_layout.*

class MessageActivity : BaseVMActivity<MsgViewModel>() {
    private var mMsgAdapter: MsgAdapter? = null
    // Read by the observers when a page result arrives, so it must be set before each request:
    // true replaces the list, false appends to it.
    private var isRefresh = true
    // Row index awaiting a follow or profile result; -1 means no row is pending.
    private var changeFollowPosition = -1
    override fun layoutId(): Int {
        return R.layout.only_smartrefresh_and_rv_layout
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("消息通知")
        this.rvRecycle.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MsgAdapter().apply { mMsgAdapter = this }
        }
        this.smartLayout.setOnRefreshListener {
            isRefresh = true
            // A start_time of 0 requests the first page.
            getNoticeMsg(0L)
        }
        this.smartLayout.setOnLoadMoreListener {
            isRefresh = false
            // With an empty list, lastOrNull yields null, which getNoticeMsg turns into 0, so
            // load-more then fetches the first page again.
            getNoticeMsg(mMsgAdapter?.data?.lastOrNull()?.created_at)
        }
        mMsgAdapter?.setEmptyView(commonEmptyView(this, rvRecycle, "暂无通知，去别处玩玩吧"))
    }

    override fun initData() {
        getNoticeMsg(0L)
    }

    override fun onViewClick() {
        mMsgAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.ivHeader -> {
                    // Rows of itemType 1 ignore avatar taps.
                    if (mMsgAdapter!!.data[position].itemType == 1) return@setOnItemChildClickListener
                    if (!isNull(mMsgAdapter!!.data[position].user) && !isNull(mMsgAdapter!!.data[position].user!!.id)) {
                        changeFollowPosition = position
                        // The callback reads changeFollowPosition rather than the captured
                        // position, so the row stored here is the one updated when the profile
                        // screen returns.
                        ActivityMessenger.startActivityForResult<PersonalInfoActivity>(
                            this@MessageActivity,
                            "userId" to mMsgAdapter!!.data[changeFollowPosition].user!!.id.toString()
                        ) { data ->
                            data?.let {
                                // With no pending row the whole list reloads; otherwise the row
                                // takes the returned relation extra, or -1 when the extra is
                                // absent.
                                if (changeFollowPosition == -1) {
                                    isRefresh = true
                                    getNoticeMsg(0L)
                                }else{
                                    mMsgAdapter!!.data[changeFollowPosition].user!!.relation =
                                        it.getIntExtra("relation", -1)
                                    mMsgAdapter?.notifyItemChanged(changeFollowPosition)
                                }
                            }
                            // Cleared after every return, including one with no result data.
                            changeFollowPosition = -1
                        }
                    }

                }
                R.id.total_layout -> {
                    (mMsgAdapter!!.data[position]).run {
                        // Only rows with a non-blank url open the web page.
                        if (!url.isNullOrBlank()) {
                            startActivity(
                                Intent(
                                    this@MessageActivity,
                                    CommonWebActivity::class.java
                                ).putExtras("url" to url)
                            )
                        }
                    }
                }
                R.id.tv_follow -> {
                    if (mMsgAdapter!!.data[position].itemType == 1) return@setOnItemChildClickListener
                    if (!isNull(mMsgAdapter!!.data[position].user) && !isNull(mMsgAdapter!!.data[position].user!!.id)) {
                        // Relation 0 or 2 sends a follow request, any other relation opens the chat
                        if (mMsgAdapter!!.data[position].user!!.relation != 2 && mMsgAdapter!!.data[position].user!!.relation != 0) {
                            PonyIMManger.getInstance()
                                .startChat(mMsgAdapter!!.data[position].user!!.id.toString(), false)
                        } else {
                            // Saved so the mUserFollow observer knows which row to mark once the
                            // follow succeeds.
                            changeFollowPosition = position
                            mViewModel.userFollow(basePostBody().apply {
                                put("user_id", mMsgAdapter!!.data[changeFollowPosition].user!!.id.toInt())
                                // The signature is computed after user_id is put, so it covers the
                                // body built up to this point.
                                put("sign", networkSignature(this))
                            })
                        }
                    }
                }
            }
        }
    }

    override fun registerVMObserve() {
        mViewModel.apply {
            mNoticeMsg.observe(this@MessageActivity, Observer {
                it.parseResult({
                    if (it != null) {
                        // Refresh replaces the adapter contents; load-more appends to them.
                        if (isRefresh) mMsgAdapter?.setList(it)
                        if (!isRefresh) mMsgAdapter?.addData(it!!)
                        // A page shorter than the page size of 20 counts as the last one: 13 items
                        // finish with no more data, while 20 items leave load-more enabled.
                        if (it!!.size < 20) {
                            if (isRefresh) smartLayout.finishRefreshWithNoMoreData()
                            if (!isRefresh) smartLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            if (isRefresh) smartLayout.finishRefresh(true)
                            if (!isRefresh) smartLayout.finishLoadMore(true)
                        }
                    }
                }, { msg, _ ->
                    toast(msg)
                    // On failure the list stays as it was and only the running refresh or
                    // load-more is closed as failed.
                    if (isRefresh) smartLayout.finishRefresh(false)
                    if (!isRefresh) smartLayout.finishLoadMore(false)
                })
            })
            mUserFollow.observe(this@MessageActivity, Observer {
                it.parseResult({
                    if (changeFollowPosition == -1) {
                        isRefresh = true
                        getNoticeMsg(0L)
                    }else{
                        // A successful follow sets the stored row's relation to 3, so its next tap
                        // on tv_follow opens the chat instead of following again.
                        mMsgAdapter!!.data[changeFollowPosition].user!!.relation = 3
                        mMsgAdapter?.notifyItemChanged(changeFollowPosition)
                    }
                    changeFollowPosition = -1
                }, { msg, _ ->
                    toast(msg)
                })
            })

        }
    }

    private fun getNoticeMsg(created_at: Long?) {
        mViewModel.getNoticeMsg(basePostBody().apply {
            // A null cursor is sent as 0, which fetches the first page.
            put("start_time", if (isNull(created_at)) 0L else created_at!!)
            put("page_size", 20)
            put("sign", networkSignature(this))
        })
    }

}
