/*
 * Shows a paged list of a chat group's members and lets the user follow or unfollow each one.
 * Refresh and load-more both go through initData, which asks the view model for page currentPage +
 * 1. The member observer increments currentPage only on success, then either replaces or appends
 * the list. Follow taps and returns from the profile screen record the row index in
 * changeFollowPosition. The follow, unfollow and profile-result handlers use that index to patch
 * one row's relation in place, and reload from page 1 when it is -1.
 */
package com.bralerix.youth.ui.activity.chat

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.youth.R
import com.bralerix.youth.adapter.GroupMembersAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.BaseListEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.viewmodel.ChatViewModel
import com.bralerix.youth.widget.MyRVVerticalItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wuyr.activitymessenger.startActivityForResult

class ChatGroupMembersActivity : BaseVMActivity<ChatViewModel>() {

    /**
     * Read once on first access; a null or blank value makes initData skip the request and show a
     * toast instead.
     */
    private val groupId: String? by lazy {
        intent.getStringExtra("groupId")
    }

    val adapter: GroupMembersAdapter by lazy { GroupMembersAdapter() }
    private val PAGE_SIZE = 20
    /**
     * Number of pages loaded successfully so far; 0 means nothing is loaded yet or a refresh is
     * pending, and the next request asks for currentPage + 1.
     */
    private var currentPage = 0

    /**
     * 当前修改粉丝状态的是哪一个
     */
    private var changeFollowPosition: Int = -1


    override fun initView(savedInstanceState: Bundle?) {
        val rvRecycle = findViewById<RecyclerView>(R.id.rvRecycle)
        rvRecycle.layoutManager = LinearLayoutManager(this)
        rvRecycle.adapter = adapter
        rvRecycle.addItemDecoration(MyRVVerticalItemDecoration(1f))
        rvRecycle.setBackgroundColor(Color.parseColor("#FFFBFBFB"))
        findViewById<SmartRefreshLayout>(R.id.smartLayout).apply {

            // Resetting to 0 makes the observer's increment bring currentPage to 1, so the list is
            // replaced rather than appended.
            setOnRefreshListener {
                currentPage = 0
                initData()
            }
            // Load-more leaves currentPage as it is, so after two loaded pages the request asks
            // for page 3.
            setOnLoadMoreListener {
                initData()
            }
        }

    }


    override fun initData() {
        val parameterIsNull = groupId.isNullOrBlank()
        if (!parameterIsNull) {

            val map = basePostBody()
            map["im_group_id"] = groupId!!
            map["page"] = currentPage + 1
            map["page_size"] = PAGE_SIZE
            // The signature is computed over the map as filled so far, so it has to be added after
            // every other field.
            map["sign"] = networkSignature(map)
            mViewModel.getChatGroupMembers(map)
        }

        if (parameterIsNull) toast("群信息异常")
    }

    override fun onViewClick() {
        /**
         * 关注
         */
        adapter.setOnItemChildClickListener { _, view, position ->

            when (view.id) {
                R.id.focus_status -> {
                    changeFollowPosition = position
                    // Relation 0 or 2 sends a follow and 1 sends an unfollow; any other value,
                    // such as 3, matches no branch and sends nothing, while the position stays
                    // recorded.
                    when (this.adapter.data[position].relation) {
                        0, 2 -> {
                            //改变粉丝关注状态    //0 互不关注，1 已关注，2:被关注，3：互相关注
                            //要关注的用户id
                            val map = basePostBody()
                            map["user_id"] = this.adapter.data[position].id
                            map["sign"] = networkSignature(map)
                            mViewModel.userFollow(map)
                        }
                        1 -> {
                            val map = basePostBody()
                            map["user_id"] = this.adapter.data[position].id
                            map["sign"] = networkSignature(map)
                            mViewModel.userFollowDelete(map)
                        }
                    }

                }
                R.id.total_layout -> {
                    changeFollowPosition = position
                    //跳转到 人的详情界面
                    startActivityForResult<PersonalInfoActivity>(
                        "userId" to this.adapter.data[position].id.toString()
                    ) { data ->

                        if (changeFollowPosition == -1) {
                            // -1 here means no row is recorded, so the whole list is reloaded from
                            // page 1.
                            currentPage = 0
                            initData()
                        } else {
                            data?.let {
                                // -2 is the default when the profile screen returns no "relation"
                                // extra, and in that case the row is left unchanged.
                                val status = it.getIntExtra("relation", -2)
                                if (status != -2) {
                                    changeFollowStatus(status)
                                }
                            }
                        }
                        // Cleared after every return, so a later follow response with no recorded
                        // row reloads the list instead of writing to an old index.
                        changeFollowPosition = -1
                    }

                }
            }
        }
    }

    override fun registerVMObserve() {

        /**
         * 群成员列表
         */
        mViewModel.mChatGroupMembers.observe(this, Observer<ApiResponse<BaseListEntity<OtherUserInfoEntity>>> { result ->
            result.parseResult({
                it?.let {
                    // Incrementing first means currentPage == 1 marks the first page: it replaces
                    // the adapter's list, while later pages are appended only when non-empty.
                    currentPage++
                    if (currentPage == 1) {
                        this.adapter.setList(it.data)
                    } else {
                        if (!it.data.isNullOrEmpty()) {
                            this.adapter.addData(it.data!!)
                        }
                    }
                    if (currentPage == 1) {
                        // A next_page of 0 marks the last page, so the layout stops offering
                        // load-more; page 1 finishes the refresh and later pages finish the
                        // load-more.
                        if ((it.next_page == 0)) {
                            findViewById<SmartRefreshLayout>(R.id.smartLayout)
                                .finishRefreshWithNoMoreData()

                        } else {
                            findViewById<SmartRefreshLayout>(R.id.smartLayout)
                                .finishRefresh(true)
                        }
                    } else {
                        if (it.next_page == 0) {
                            findViewById<SmartRefreshLayout>(R.id.smartLayout)
                                .finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.smartLayout)
                                .finishLoadMore(true)
                        }
                    }
                }
            }, { errorMsg, _ ->
                toast(errorMsg)
                // currentPage is not incremented on failure, so 0 means the failed call was a
                // refresh or the first load, and a retry asks for the same page again.
                if (currentPage == 0) {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout).finishRefresh(false)
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smartLayout).finishLoadMore(false)
                }
            })
        })

        /**
         * 关注成功
         */
        mViewModel.mUserFollow.observe(this, Observer<ApiResponse<String>> { result ->
            result.parseResult({
                // With no recorded row the list reloads; otherwise the row's relation moves from 0
                // to 1 or from 2 to 3, matching the two codes the follow tap sends on.
                if (changeFollowPosition == -1) {
                    currentPage = 0
                    initData()
                } else {
                    if (this.adapter.data[changeFollowPosition].relation == 0) {
                        changeFollowStatus(1)

                    } else if (this.adapter.data[changeFollowPosition].relation == 2) {
                        changeFollowStatus(3)
                    }
                }

            }, { errorMsg, _ ->
                toast(errorMsg)
                // On failure the row keeps its old relation and the recorded position is cleared.
                changeFollowPosition = -1
            })
        })

        /**
         * 取消关注
         */
        mViewModel.mUserFollowDelete.observe(this, Observer<ApiResponse<String>> { result ->
            result.parseResult({
                if (changeFollowPosition == -1) {
                    currentPage = 0
                    initData()
                } else {
                    // Only a row whose relation is currently 1 changes, to 0; rows with any other
                    // relation are left as they are.
                    if (this.adapter.data[changeFollowPosition].relation == 1) {
                        changeFollowStatus(0)
                    }
                }

            }, { errorMsg, _ ->
                toast(errorMsg)
                changeFollowPosition = -1
            })
        })
    }

    fun changeFollowStatus(status: Int) {
        // Requires changeFollowPosition to be a valid index into adapter.data; only that one row
        // is redrawn.
        this.adapter.data[changeFollowPosition].relation = status
        adapter.notifyItemChanged(changeFollowPosition)
    }


    override fun layoutId(): Int = R.layout.only_smartrefresh_and_rv_layout

    override fun title(): String = getString(R.string.group_members)
}
