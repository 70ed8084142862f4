/*
 * Shows a paged list of activities, grouped under date header rows, in one of four modes picked by
 * the "pageType" argument: home, followed users, another user's profile, or a group chat.
 * Pull-to-refresh and load-more both go through getActionList, which posts a signed request to the
 * view model with the last row's id as a cursor. The mActivities observer hands each result to
 * handleActionList, which inserts date headers, updates the adapter and moves the cursor forward.
 * The shared isRefresh flag decides whether a result replaces or extends the list and which finish
 * call the refresh layout gets. Event-bus messages either reload from the first page or remove a
 * deleted activity in place, and onVisible reloads once five minutes have passed since the last
 * result.
 */
package com.bralerix.youth.ui.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.R
import com.bralerix.youth.adapter.activies.ActionListAdapter
import com.bralerix.youth.base.BaseVMFragment
import com.bralerix.youth.entity.ActivitiesMultiEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.commonEmptyView
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.ui.activity.action.FollowPersonActionActivity
import com.bralerix.youth.ui.activity.action.SelectActionTypeActivity
import com.bralerix.youth.ui.activity.action.startActionDetailActivity
import com.bralerix.youth.ui.dialog.InputTextDialog
import com.bralerix.youth.ui.dialog.ShareDialogFragment
import com.bralerix.youth.ui.dialog.ShareRoomData
import com.bralerix.youth.viewmodel.ActivitiesViewModel
import com.wuyr.activitymessenger.startActivity
import kotlinx.android.synthetic.main.fragment_action_list.*

/*
* 活动列表页面(首页、关注、他人资料、群聊)
*/
class ActionListFragment : BaseVMFragment<ActivitiesViewModel>() {
    // Time in milliseconds when the last list result was handled. Starting at 0 makes the first
    // onVisible see a huge elapsed time, so that call loads the list.
    private var lastRefreshTime: Long = 0L
    // Read once from the fragment arguments. It falls back to home when the key is absent, and
    // requireArguments throws if the fragment was created without arguments.
    private val pageType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getInt("pageType", KEY_PAGE_TYPE_HOME)
    }
    // True means the next list result replaces the adapter contents, and false means it is
    // appended. The observer reads it when the response arrives, so it must be set before each
    // getActionList call.
    var isRefresh = true
    // Sent as page_size. A result with exactly this many items is taken to mean more pages may
    // follow.
    private val PAGE_SIZE = 10
    // Cursor sent as tail_act_list_id. 0 asks for the first page, and handleActionList sets it to
    // the id of the adapter's last row after each result.
    private var mLastPageId = 0L
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        ActionListAdapter()
    }

    override fun layoutId() = R.layout.fragment_action_list
    override fun initView(savedInstanceState: Bundle?) {
        // A refresh resets the cursor, so the server starts from the first page again.
        smartLayout.setOnRefreshListener {
            isRefresh = true
            mLastPageId = 0
            getActionList()
        }
        // Load-more keeps the cursor that the previous handleActionList left behind.
        smartLayout.setOnLoadMoreListener {
            isRefresh = false
            getActionList()
        }
        rvRecycle.setHasFixedSize(false)
        rvRecycle.layoutManager = LinearLayoutManager(mContext)
        rvRecycle.adapter = adapter
        // Only the home mode shows the extra header views. Its empty view is set after the first
        // result, in registerVMObserve; the other modes set their empty text here.
        when (pageType) {
            KEY_PAGE_TYPE_HOME -> {
                //首页使用
                home_type_layout.visible()
                my_follows_act_list.visible()
            }
            KEY_PAGE_TYPE_FOLLOW -> {
                //我的关注使用
                adapter.setEmptyView(commonEmptyView(requireContext(), rvRecycle!!, "暂无关注的人的活动"))
            }
            KEY_PAGE_TYPE_OTHER_USER -> {
                //他人资料使用
                adapter.setEmptyView(commonEmptyView(requireContext(), rvRecycle!!, "暂无活动"))
            }
            KEY_PAGE_TYPE_GROUP_CHAT -> {
                //群聊天使用
                adapter.setEmptyView(commonEmptyView(requireContext(), rvRecycle!!, "暂无群活动"))
            }
        }
    }

    override fun onViewClick() {
        // One click handler covers the four header views and dispatches on the view id.
        setOnclickNoRepeat(
            my_follows_act_list, ivAdd, icAction, ivReserve
        ) {
            when (it?.id) {
                R.id.my_follows_act_list -> {
                    startActivity<FollowPersonActionActivity>()
                }
                R.id.ivAdd -> {
                    // The dialog callback returns viewId 1 with the typed text. networkSignature
                    // receives the body only after room_no has been put into it.
                    InputTextDialog.newInstance(
                        inputType = 2,
                        title = "加入活动",
                        content = "输入活动号"
                    ).setCustomCallback { viewId, any ->
                        if (viewId == 1) {
                            //根据活动号加入活动
                            mViewModel.enterActivityByRoomNo(basePostBody().apply {
                                put("room_no", any as String)
                                put("sign", networkSignature(this))
                            })
                        }

                    }.show(childFragmentManager, "InputTextDialog")
                }
                // Both create buttons open the same type-selection screen and differ only by
                // create_type, 1 here and 0 below.
                R.id.ivReserve -> {
                    //创建活动的类型选择
                    startActivity<SelectActionTypeActivity>(
                        "create_type" to 1
                    )
                }
                R.id.icAction -> {
                    //选择创建活动的类型
                    startActivity<SelectActionTypeActivity>(
                        "create_type" to 0
                    )
                }
            }
        }
        // Rows whose id is null or 0 are rejected with a data_error toast instead of opening the
        // detail page.
        adapter.setOnItemClickListener { _, _, position ->
            //跳转活动详情
            if (adapter.data[position].id.isNull() || adapter.data[position].id == 0.toLong()) {
                toast(R.string.data_error)
                return@setOnItemClickListener
            }
            startActionDetailActivity(requireContext(), adapter.data[position].id)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvName -> {
                    // A blank group id only shows a toast. Otherwise home opens the chat with two
                    // flags, and every other mode also passes the activity id as a string.
                    if (adapter.data[position].im_group_id.isNullOrBlank()) {
                        toast(R.string.data_error)
                    }
                    if (!adapter.data[position].im_group_id.isNullOrBlank()) {
                        //跳转群聊
                        if (pageType == KEY_PAGE_TYPE_HOME) {
                            PonyIMManger.getInstance().startChat(
                                adapter.data[position].im_group_id!!, true, false
                            )
                        } else {
                            PonyIMManger.getInstance().startChat(
                                adapter.data[position].im_group_id!!,
                                true,
                                true,
                                adapter.data[position].id.toString()
                            )
                        }

                    }
                }
                R.id.ivShare -> {
                    //分享活动
                    if (adapter.data[position].id <= 0.toLong()) {
                        toast("数据异常,无法分享")
                        return@setOnItemChildClickListener
                    }
                    // The share payload is copied field by field from the tapped row, and the
                    // callback is left empty.
                    ShareDialogFragment.newInstance(
                        0,
                        ShareRoomData(
                            adapter.data[position].id,
                            adapter.data[position].activity_name,
                            adapter.data[position].room_no,
                            adapter.data[position].start_day,
                            adapter.data[position].start_time
                        ),
                    ).setCustomCallback { _, _ ->
                    }.show(parentFragmentManager, "ShareDialogFragment")
                }
            }
        }
    }

    /**
     * 注册ViewModel的观察者
     * activities(活动列表)、joinAction(加入活动)以及活动相关的事件
     */
    override fun registerVMObserve() {
        // On both success and failure, the home mode installs its empty layout only while the
        // adapter has none, so the inflate happens once rather than on every result.
        mViewModel.mActivities.observe(this, Observer {
            it.parseResult({
                handleActionList(it?.act_list)
                if (pageType == KEY_PAGE_TYPE_HOME &&  adapter.emptyLayout.isNull()) {
                    //首页使用
                    adapter.setEmptyView(
                        layoutInflater.inflate(R.layout.emptry_activities, rvRecycle, false)
                    )
                }
            }, { msg, code ->
                toast(msg)
                // On failure, only the gesture matching isRefresh is finished with success false.
                // The list and the cursor stay as they were.
                if (isRefresh) {
                    smartLayout?.finishRefresh(false)
                }
                if (!isRefresh) {
                    smartLayout?.finishLoadMore(false)
                }
                if (pageType == KEY_PAGE_TYPE_HOME &&  adapter.emptyLayout.isNull()) {
                    //首页使用
                    adapter.setEmptyView(
                        layoutInflater.inflate(R.layout.emptry_activities, rvRecycle, false)
                    )
                }
            })
        })

        // A successful join by room number opens the detail page for the returned act_list_id.
        mViewModel.mJoinAction.observe(this, Observer {
            it.parseResult({
                //根据返回的结果跳转到指定的界面
                it?.let {
                    startActionDetailActivity(requireContext(), it.act_list_id)
                }
            }, { msg, code ->
                toast(msg)
            })
        })
        // When a creation flow closes, the list reloads from the first page.
        LiveEventBus.get("create_action_key_close_page", Boolean::class.javaObjectType).observe(this, Observer {
            isRefresh = true
            mLastPageId = 0
            getActionList()
        })
        //加入活动之后刷新
        LiveEventBus.get("join_action_key_refresh_page", Boolean::class.javaObjectType).observe(this, Observer {
            isRefresh = true
            mLastPageId = 0
            getActionList()
        })
        //删除活动后移除对应条目,并去掉已无活动的日期头
        LiveEventBus.get("delete_action_key_refresh_page", Int::class.javaObjectType).observe(this, Observer {
            // Walks the rows keeping the current date header in pos and whether any row survived
            // under it in hasData. Example: rows [H1, a(act_id 5), H2, b(act_id 7)] with 5
            // deleted. a is removed, and reaching H2 with hasData false removes H1. Deleted rows
            // are matched by act_id, not id.
            val id = it
            // The loop iterates this copy while removing from adapter.data, so the removals do not
            // change the list being walked.
            val newList = arrayListOf<ActivitiesMultiEntity>()
            newList.addAll(0, adapter.data)
            var pos: ActivitiesMultiEntity? = null
            var hasData = false
            newList.forEachIndexed { _, entity ->
                if (entity.type == 2) {
                    if (pos != null && !hasData) {
                        adapter.data.remove(pos)
                    }
                    pos = entity
                    hasData = false
                } else {
                    if (entity.act_id == id) {
                        adapter.data.remove(entity)
                    } else {
                        hasData = true
                    }
                }
            }
            // The last header has no following header to trigger the check, so it is tested after
            // the loop.
            if (pos != null && !hasData) {
                adapter.data.remove(pos)
            }
            adapter.notifyDataSetChanged()
        })
    }

    // Every mode sends the cursor and page size, with sign put last. Home and other-user both call
    // getActivities, and other-user adds other_uid.
    private fun getActionList() {
        when (pageType) {
            KEY_PAGE_TYPE_HOME -> {
                //首页使用
                mViewModel.getActivities(basePostBody().apply {
                    put("tail_act_list_id", mLastPageId)
                    put("page_size", PAGE_SIZE)
                    put("sign", networkSignature(this))
                })
            }
            KEY_PAGE_TYPE_FOLLOW -> {
                //我的关注使用
                mViewModel.getFollowActivities(basePostBody().apply {
                    put("tail_act_list_id", mLastPageId)
                    put("page_size", PAGE_SIZE)
                    put("sign", networkSignature(this))
                })
            }
            KEY_PAGE_TYPE_OTHER_USER -> {
                //他人资料使用
                val uid = requireArguments().getString("Id")
                // A blank Id shows a toast, and no request is sent.
                if (uid.isNullOrBlank()) {
                    toast("数据异常,无法进行相关操作")
                } else {
                    mViewModel.getActivities(basePostBody().apply {
                        put("tail_act_list_id", mLastPageId)
                        put("page_size", PAGE_SIZE)
                        // Id is parsed with toLong, so a non-numeric value throws
                        // NumberFormatException here.
                        put("other_uid", requireArguments().getString("Id")!!.toLong())
                        put("sign", networkSignature(this))
                    })
                }
            }
            KEY_PAGE_TYPE_GROUP_CHAT -> {
                //群聊天使用
                val mGroupId = requireArguments().getString("Id")
                if (mGroupId.isNullOrBlank()) {
                    toast("数据异常,无法进行相关操作")
                } else {
                    mViewModel.getGroupActivityList(basePostBody().apply {
                        put("tail_act_list_id", mLastPageId)
                        put("page_size", PAGE_SIZE)
                        put("im_group_id", requireArguments().getString("Id")!!)
                        put("sign", networkSignature(this))
                    })
                }
            }
        }
    }

    // A header row is inserted wherever start_day changes. The first item of a page is compared
    // with the adapter's last row, or always gets a header when the adapter is empty, which
    // includes every refresh since the list is cleared first. Example: existing rows end on
    // "05-01" and the page holds [05-01 x, 05-02 y]. No header is added before x, and a "05-02
    // label" header is added before y.
    fun handleActionList(actionList: List<ActivitiesMultiEntity>?) {
        if (isRefresh) {
            adapter.data.clear()
        }
        val datas: MutableList<ActivitiesMultiEntity> = arrayListOf()
        //遍历传递过来的实体对象
        actionList?.forEachIndexed { index, entity ->
            if (index != 0) {
                // datas is non-empty here because the previous entity was already added on an
                // earlier index.
                if (datas.last()?.start_day != entity.start_day) {
                    //添加日期
                    datas.add(
                        ActivitiesMultiEntity(
                            0,
                            0,
                            null,
                            null,
                            null,
                            null,
                            entity.start_day + "  " + entity.label,
                            0,
                            0,
                            type = 2
                        )
                    )
                }
            } else {
                if (adapter.data.isEmpty()) {
                    datas.add(
                        ActivitiesMultiEntity(
                            0,
                            0,
                            null,
                            null,
                            null,
                            null,
                            entity.start_day + "  " + entity.label,
                            0,
                            0,
                            type = 2
                        )
                    )
                } else {
                    if (adapter.data.last()?.start_day != entity.start_day) {
                        //添加日期
                        datas.add(
                            ActivitiesMultiEntity(
                                0,
                                0,
                                null,
                                null,
                                null,
                                null,
                                entity.start_day + "  " + entity.label,
                                0,
                                0,
                                type = 2
                            )
                        )
                    }
                }
            }
            datas.add(entity)
        }
        // Full page versus short page picks the finish call: 10 items finishes normally so
        // load-more stays possible, while 7 items or none marks no more data.
        if (isRefresh) {
            //集合不为空且大小等于最大页的加载参数就成功
            if (!actionList.isNullOrEmpty() && actionList.size == PAGE_SIZE) {
                smartLayout?.finishRefresh(true)
            } else {
                smartLayout?.finishRefreshWithNoMoreData()
            }
            // setList replaces the adapter contents, while addData below appends.
            adapter.setList(datas)
        }
        if (!isRefresh) {
            //集合不为空且大小等于最大页的加载参数就成功
            if (!actionList.isNullOrEmpty() && actionList.size == PAGE_SIZE) {
                smartLayout?.finishLoadMore(true)
            } else {
                smartLayout?.finishLoadMoreWithNoMoreData()
            }
            adapter.addData(datas)
        }
        adapter.notifyDataSetChanged()
        // Recorded after every successful result, which resets the five-minute window checked in
        // onVisible.
        lastRefreshTime = System.currentTimeMillis()
        // Each header is followed by an entity, so the last row is normally an activity whose id
        // becomes the next cursor. An empty list resets the cursor to 0.
        mLastPageId = if (adapter.data.isEmpty()) {
            0
        } else {
            adapter.data.last()?.id?.toLong() ?: 0
        }
    }

    override fun onVisible() {
        super.onVisible()
        val elapsed = System.currentTimeMillis() - lastRefreshTime
        // 5 * 60 * 1000 is 300000 ms. Within five minutes of the last result, becoming visible
        // keeps the current list.
        if (elapsed >= 5 * 60 * 1000) {
            isRefresh = true
            mLastPageId = 0
            getActionList()
        }
    }

    override fun initData() {

    }

    // Values for the pageType argument. Any other value leaves initView and getActionList with no
    // matching branch.
    companion object {
        const val KEY_PAGE_TYPE_HOME = 0
        const val KEY_PAGE_TYPE_FOLLOW = 1
        const val KEY_PAGE_TYPE_OTHER_USER = 2
        const val KEY_PAGE_TYPE_GROUP_CHAT = 3

        /**
         * The id is stored under "Id" and is read as a user id in the other-user mode and as a
         * group id in the group-chat mode; the other modes ignore it.
         */
        fun newInstance(pageType: Int = 0, id: String? = null): ActionListFragment {
            return ActionListFragment().apply {
                arguments = Bundle().apply {
                    putInt("pageType", pageType)
                    putString("Id", id)
                }
            }
        }
    }
}
