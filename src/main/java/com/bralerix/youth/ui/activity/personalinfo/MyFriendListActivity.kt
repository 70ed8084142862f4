/*
 * Shows a paged, pull-to-refresh list of users, where the intent's "type" extra picks the title,
 * the empty view, which view-model request runs and how a returned relation changes a row.
 * initData asks for page currentPage + 1, and the mFriendsList observer raises currentPage only on
 * success, so a failed load asks for the same page again. Tapping a row's follow button either
 * sends a follow request or opens a chat; tapping the row opens PersonalInfoActivity and applies
 * the relation it returns. changeFollowPosition links a tap to its later follow result or returned
 * relation, and -1 means no row is pending.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.youth.R
import com.bralerix.youth.adapter.MyFriendAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.commonEmptyView
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.MyRVVerticalItemDecoration
import com.wuyr.activitymessenger.ActivityMessenger
import com.wuyr.activitymessenger.GhostFragment
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.only_smartrefresh_and_rv_layout.*

class MyFriendListActivity : BaseVMActivity<UserInfoViewModel>() {

    // Defaults to 0 when the extra is missing; it is also passed to the adapter.
    private val type: Int by lazy { intent.getIntExtra("type", 0) }

    private val adapter: MyFriendAdapter by lazy { MyFriendAdapter(type) }

    private val PAGE_SIZE: Int = 10

    // Index of the row whose relation may change after a follow or a profile visit, or -1 for
    // none.
    private var changeFollowPosition = -1

    override fun initView(savedInstanceState: Bundle?) {
        rvRecycle.layoutManager = LinearLayoutManager(this)
        rvRecycle.adapter = adapter
        rvRecycle.addItemDecoration(
            MyRVVerticalItemDecoration(
                1f
            )
        )
        rvRecycle.setBackgroundColor(Color.parseColor("#FFFBFBFB"))
        // Any type other than 1 or 2, including the default 0, gets the third title and empty
        // view.
        when (type) {
            1 -> {
                setTitle("我关注的人")
                adapter.setEmptyView(commonEmptyView(this, rvRecycle, "你还没有关注的人"))
            }
            2 -> {
                setTitle("关注我的人")
                adapter.setEmptyView(commonEmptyView(this, rvRecycle, "暂未被关注"))
            }
            else -> {
                setTitle("好友")
                adapter.setEmptyView(commonEmptyView(this, rvRecycle, "互相关注即可成为好友"))
            }
        }
        // Resetting to 0 makes the next request ask for page 1 and makes the observer replace the
        // list instead of appending.
        smartLayout.setOnRefreshListener {
            currentPage = 0
            initData()
        }
        // Load more keeps currentPage, so after two successful loads currentPage is 2 and page 3
        // is requested.
        smartLayout.setOnLoadMoreListener {
            initData()
        }
    }

    private var currentPage = 0

    override fun initData() {
        val parameter = basePostBody().apply {
            // currentPage counts pages already loaded, so at 0 this requests page 1.
            this["page"] = currentPage + 1
            this["page_size"] = PAGE_SIZE
            // Signed last, after the page fields are in the map it receives.
            this["sign"] = networkSignature(this)
        }
        when (type) {
            1 -> mViewModel.getMeFollowList(parameter)
            2 -> mViewModel.getFollowMeList(parameter)
            else -> mViewModel.getFriendsList(parameter)
        }
    }

    override fun onViewClick() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvFollow -> {
                    // In the type 2 list, a user with relation 2 gets a follow request and the row
                    // is recorded so only it is updated later; every other case opens a chat with
                    // that user's id.
                    if (type == 2 && (this.adapter.data[position] as OtherUserInfoEntity).relation == 2) {
                        changeFollowPosition = position
                        val data = basePostBody()
                        data["user_id"] = (this.adapter.data[position] as OtherUserInfoEntity).id
                        data["sign"] = networkSignature(data)
                        mViewModel.userFollow(data)
                    } else {
                        PonyIMManger.getInstance().startChat(
                            (this.adapter.data[position] as OtherUserInfoEntity).id.toString(),
                            false
                        )
                    }
                }

                R.id.total_layout -> {
                    // Recording the row lets the return callback update just this row instead of
                    // reloading the list.
                    changeFollowPosition = position
                    val intent = Intent(
                        this,
                        PersonalInfoActivity::class.java
                    ).putExtras("userId" to (this.adapter.data[position] as OtherUserInfoEntity).id.toString())
                    // A headless fragment starts the profile page and receives its result
                    val ghostFragment: GhostFragment = GhostFragment()
                    ghostFragment.init(
                        ++ActivityMessenger.sRequestCode, intent
                    ) {
                        if (changeFollowPosition == -1)
                        {
                            currentPage = 0
                            initData()
                        } else
                        {
                            // A missing result intent gives null, and a result without the extra
                            // gives -2.
                            changeFollowStatus(it?.getIntExtra("relation",-2))
                        }
                        // Cleared only after changeFollowStatus, which reads the recorded index.
                        changeFollowPosition = -1
                        // The fragment removes itself once it has delivered the result.
                        fragmentManager.beginTransaction().remove(ghostFragment).commitAllowingStateLoss()
                    }
                    fragmentManager
                        .beginTransaction()
                        .add(ghostFragment, GhostFragment::class.java.simpleName)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun registerVMObserve() {
        mViewModel.mFriendsList.observe(this, Observer {
            it.parseResult({
                it?.let {
                    // Incremented before the check, so 1 means the first page just arrived and
                    // replaces the list; later pages append and skip null or empty data.
                    currentPage++
                    if (currentPage == 1) {
                        adapter.setList(it.data)
                    } else {
                        if (!it.data.isNullOrEmpty()) {
                            adapter.addData(it.data!!)
                        }
                    }
                    if (currentPage == 1) {
                        // next_page 0 marks the last page, e.g. a first page with next_page 0 ends
                        // the refresh and turns off load more.
                        if (it.next_page == 0) {
                            smartLayout.finishRefreshWithNoMoreData()
                        } else {
                            smartLayout.finishRefresh(true)
                        }
                    } else {
                        if (it.next_page == 0) {
                            smartLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            smartLayout.finishLoadMore(true)
                        }
                    }
                }
            }, { errorMsg, errorCode ->
                toast(errorMsg)
                // currentPage is not raised on failure, so 0 means the failed request was for the
                // first page.
                if (currentPage == 0) {
                    smartLayout.finishRefresh(false)
                } else {
                    smartLayout.finishLoadMore(false)
                }
            })
        })
        mViewModel.mUserFollow.observe(this, Observer {
            it.parseResult({
                // A recorded row is set to relation 3 and redrawn without a reload; with no
                // recorded row the list reloads from page 1.
                if (changeFollowPosition != -1) {
                    (adapter.data[changeFollowPosition] as OtherUserInfoEntity).relation = 3
                    adapter.notifyItemChanged(changeFollowPosition)
                    changeFollowPosition = -1
                } else {
                    currentPage = 0
                    initData()
                }
            }, { errorMsg, errorCode ->
                toast(errorMsg)
            })
        })
    }

    override fun title(): String {
        // Returns an empty title; initView sets the real title from the type.
        return ""
    }

    override fun layoutId(): Int {
        return R.layout.only_smartrefresh_and_rv_layout
    }

    // Uses changeFollowPosition as the row index, so it must run while that index is still set.
    private fun changeFollowStatus(relation: Int?)
    {
        when(type)
        {
            1 ->
            {
                // In type 1 the row stays only for relation 1 or 3; null, -2 or any other value
                // removes it, and the whole list is redrawn because later indices shift.
                if (relation == null || (relation != 3 && relation != 1))
                {
                    adapter.data.removeAt(changeFollowPosition)
                    adapter.notifyDataSetChanged()
                }
            }
            2 ->
            {
                val entity = (adapter.data[changeFollowPosition] as OtherUserInfoEntity)
                // Type 2 never removes rows; it stores the returned relation, -2 included, and
                // keeps the old one only when it is null.
                entity.relation = relation ?: entity.relation
                adapter.notifyItemChanged(changeFollowPosition)
            }
            0 ->
            {
                // Type 0 removes the row unless the relation is 3; any other type leaves the list
                // unchanged.
                if (relation == null || relation != 3)
                {
                    adapter.data.removeAt(changeFollowPosition)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

}
