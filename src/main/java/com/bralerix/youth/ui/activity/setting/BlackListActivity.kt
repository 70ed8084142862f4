/*
 * Shows a paged list of blocked users and lets the user unblock a row. Each request starts from
 * basePostBody, is signed with networkSignature, and is sent through SettingModel. Results come
 * back through two LiveData observers registered in registerVMObserve. startDate holds the paging
 * cursor between requests. isRefresh tells the list observer whether to replace or append rows and
 * which SmartRefreshLayout finish call to make. An unblock stores the row index in changePosition,
 * so the result observer knows which row to drop.
 */
package com.bralerix.youth.ui.activity.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.youth.R
import com.bralerix.youth.adapter.setting.BlackAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.commonEmptyView
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.viewmodel.SettingModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BlackListActivity : BaseVMActivity<SettingModel>() {

    private val adapter by lazy { BlackAdapter() }
    /**
     * This is true for the first load and for pull-to-refresh, and false for load-more. It must be
     * set before a request is sent, because the shared observer reads it only when the response
     * arrives.
     */
    private var isRefresh = true
    /**
     * When this is null, the first page is requested, because getBlackList then sends no
     * start_date.
     */
    private var startDate: String? = null
    // Row awaiting removal after the server confirms; -1 reloads the whole list instead
    private var changePosition = -1

    override fun layoutId(): Int = R.layout.only_smartrefresh_and_rv_layout

    override fun title() = "黑名单"

    override fun registerVMObserve() {
        // For example, a refresh that returns 20 users replaces the list and keeps load-more
        // enabled. A following page of 7 users is appended and marks that there is no more data.
        mViewModel.mBlackList.observe(this, Observer {
            parseResult(
                it,
                onSuccess = { bean ->
                    bean?.let {
                        // A page shorter than 20 items is the last one
                        if (isRefresh) {
                            adapter.setList(it.black_users)
                            if (it.black_users.size < 20) findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefreshWithNoMoreData()
                            else findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(true)
                        }
                        if (!isRefresh) {
                            adapter.addData(it.black_users)
                            if (it.black_users.size < 20) findViewById<SmartRefreshLayout>(R.id.smartLayout).finishLoadMoreWithNoMoreData()
                            else findViewById<SmartRefreshLayout>(R.id.smartLayout).finishLoadMore(true)
                        }
                        // The cursor is taken from every successful response and is what the next
                        // load-more sends.
                        startDate = it.next_start_date
                    }
                },
                onError = { msg, _ ->
                    toast(msg)
                    if (isRefresh) findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(false)
                    else findViewById<SmartRefreshLayout>(R.id.smartLayout).finishLoadMore(false)
                }
            )
        })
        // This is the unblock result. On success, the confirmed row is removed locally without a
        // refetch, and changePosition is then cleared.
        mViewModel.mSetBlackList.observe(this, Observer {
            parseResult(
                it,
                onSuccess = {
                    if (changePosition == -1) {
                        startDate = null
                        // This reloads the list from the first page by passing the cleared cursor.
                        getBlackList(startDate)
                    } else adapter.removeAt(changePosition)
                    changePosition = -1
                },
                onError = { msg, _ ->
                    toast(msg)
                }
            )
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(R.id.rvRecycle).apply {
            layoutManager = LinearLayoutManager(this@BlackListActivity)
            adapter = this@BlackListActivity.adapter
        }
        findViewById<SmartRefreshLayout>(R.id.smartLayout).setOnRefreshListener {
            isRefresh = true
            // Clearing the cursor makes the refresh fetch the first page, which then replaces the
            // list.
            startDate = null
            getBlackList(startDate)
        }
        findViewById<SmartRefreshLayout>(R.id.smartLayout).setOnLoadMoreListener {
            isRefresh = false
            // Load-more sends the cursor saved from the previous response.
            getBlackList(startDate)
        }
        adapter.setEmptyView(commonEmptyView(this, findViewById<RecyclerView>(R.id.rvRecycle), "暂无黑名单"))
    }

    override fun initData() {
        getBlackList()
    }

    override fun onViewClick() {
        adapter.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                // The row stays visible until the server confirms the unblock in the mSetBlackList
                // observer.
                R.id.remove_black_list_btn -> {
                    changePosition = position
                    basePostBody()
                        .apply {
                            set("black_user_id", (adapter.data[position] as OtherUserInfoEntity).id)
                            set("type", 2)
                        }
                        .also {
                            // The sign is computed from the map after the other fields are set.
                            // Any field added after this line would not be present when the
                            // signature is computed.
                            it["sign"] = it.networkSignature()
                            mViewModel.setBlackList(it)
                        }
                }
            }
        }
    }

    private fun getBlackList(startDate: String? = null) {
        basePostBody()
            .apply {
                set("page_size", 20)
                startDate?.let { set("start_date", it) }
            }
            .also {
                it["sign"] = it.networkSignature()
                mViewModel.getBlackList(it)
            }
    }

}
