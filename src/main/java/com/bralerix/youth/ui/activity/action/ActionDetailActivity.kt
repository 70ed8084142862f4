/*
 * Shows the detail of one event, identified by the Long extra under "key_action_id". The page has
 * a header with name, date, time and group, a list of participants, a join/enter button and a
 * "more" menu for leaving or dissolving. initView reads the id and attaches the header to the
 * adapter. initData asks ActivitiesViewModel for the detail, and the observers in
 * registerVMObserve copy the result into fields and views. Each result that changes the join state
 * updates isJoin and calls actionUIRefresh, which rebinds the button and the menu. Leave and join
 * results also post Bus events so that list pages can refresh.
 */
package com.bralerix.youth.ui.activity.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.youth.R
import com.bralerix.youth.adapter.activies.ActionDetailAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.classroom.ClassRoomActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.ui.dialog.ErrorTipsDialog
import com.bralerix.youth.ui.dialog.ShareDialogFragment
import com.bralerix.youth.ui.dialog.ShareRoomData
import com.bralerix.youth.ui.dialog.newDeleteActionInstance
import com.bralerix.youth.utils.Bus
import com.bralerix.youth.viewmodel.ActivitiesViewModel
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.activity_action_detail.*

private const val KEY_ACTION_ID = "key_action_id"


/**
 * 跳转到活动详情的页面
 * */
fun startActionDetailActivity(context: Context, actionId: Long) {
    val intent = Intent(context, ActionDetailActivity::class.java)
    intent.putExtra(KEY_ACTION_ID, actionId)
    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity; with
    // this flag set, any Context works here.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}

class ActionDetailActivity: BaseVMActivity<ActivitiesViewModel>() {
    /**
     * This id is sent with every request and share; -1 means the extra was missing. mActId below
     * is the server's act_id and is used only in Bus posts.
     */
    private var mActionListId = -1L
    private var mActId = -1L
    private val adapter: ActionDetailAdapter by lazy { ActionDetailAdapter() }
    private var headerView: View? = null
    private var mOptionType = 0 //0：退出；1：解散
    /**
     * Row index of a follow request still in flight. A value of -1 makes the follow observer
     * reload the whole detail instead of patching one row.
     */
    private var changeFollowPosition = -1
    private var isSelfAction = false //自己创建的房间
    private var isJoin = 0 //0:未加入；1：已加入；
    private var actName: String? = null //活动名称
    private var startDay: String? = null //活动日期
    private var startTime: String? = null //活动时间
    private var roomNo: String? = null //房间号


    override fun layoutId(): Int = R.layout.activity_action_detail

    override fun initView(savedInstanceState: Bundle?) {
        setTitle("活动详情")
        // The key literal matches KEY_ACTION_ID. The -1 default is caught by the guard in
        // initData.
        mActionListId = intent.getLongExtra("key_action_id", -1L)
        // The header is kept in a field so the detail observer can fill its text views once data
        // arrives.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_action_detail, null, false)
        adapter.addHeaderView(headerView!!)
        rvDetail.layoutManager = LinearLayoutManager(rvDetail.context)
        rvDetail.adapter = adapter
    }

    override fun initData() {
        // Without a valid id no request is made, and the page stays empty apart from the toast.
        if(mActionListId == -1L){
            toast(R.string.action_id_error)
            return
        }
        mViewModel.getActivityDetail(mActionListId)
    }

    override fun onViewClick() {
        showShare().clickNoRepeat {
            // This also rejects 0. The share fields stay null until the first detail response has
            // been observed.
            if(mActionListId <= 0){
                toast("数据异常,无法分享")
            }else{
                ShareDialogFragment.newInstance(0, ShareRoomData(mActionListId, actName, roomNo, startDay, startTime))
                    .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                        override fun callback(type: Int, data: Any?) {

                        }
                    }).show(supportFragmentManager, "ShareDialogFragment")
            }
        }
        // A relation of 0 or 2 sends a follow request and remembers the row. Any other relation
        // opens a chat with that user instead.
        adapter.setOnItemChildClickListener { _, view, position ->
            if(adapter.data[position].relation == 0 || adapter.data[position].relation == 2) {
                changeFollowPosition = position
                val memberId = adapter.data[position].id
                mViewModel.followUser(memberId.toLong())
            }else{
                PonyIMManger.getInstance().startChat(adapter.data[position].id.toString(), false)
            }
        }
        // Tapping a row opens that participant's profile, with the id passed as a string.
        adapter.setOnItemClickListener{ _, view, position ->
            startActivity(Intent(this, PersonalInfoActivity::class.java).putExtras("userId" to adapter.data[position].id.toString()))
        }

    }

    override fun registerVMObserve() {
        // On success, a remembered row gets relation 3, so its next child click opens a chat
        // rather than another follow. The position is then reset to -1.
        mViewModel.mFollowUser.observe(this, Observer {
            if (it.isSuccess()) {
                toast("关注成功")
                if(changeFollowPosition == -1){//刷新请求列表
                    mViewModel.getActivityDetail(mActionListId)
                }else{//更新单个列表item
                    adapter.data[changeFollowPosition].relation = 3
                    adapter.notifyDataSetChanged()
                }
                changeFollowPosition = -1
            }
        })
        // Setting isJoin to 0 before actionUIRefresh switches the button back to "加入活动". It also
        // hides the more menu unless the user created the event.
        mViewModel.mDeleteAction.observe(this, Observer {
            if (it.isSuccess()) {
                isJoin = 0
                toast("已离开活动")
                actionUIRefresh()
                Bus.post("delete_action_key_refresh_page", mActId)
            }
        })
        mViewModel.mActivityDetail.observe(this, Observer {
            // parseResult takes a success block with nullable data and an error block that shows
            // the server message.
            it.parseResult({
                it?.run {
                    adapter.setList(act_users)
                    mActId = act_id
                    actName = activity_name
                    roomNo = room_no
                    startDay = start_day
                    startTime = start_time
                    headerView?.findViewById<AliBoldTFTextView>(R.id.tvTitle)?.text = activity_name
                    headerView?.findViewById<AliBoldTFTextView>(R.id.tvRepeatTime)?.text = start_day
                    headerView?.findViewById<AliBoldTFTextView>(R.id.tvStartTime)?.text = start_time
                    headerView?.findViewById<AliBoldTFTextView>(R.id.tvGroupName)?.text = group_name
                   // The listener is set again on every detail load and opens the event's IM group
                   // chat.
                   headerView?.findViewById<AliBoldTFTextView>(R.id.tvGroupName)?.clickNoRepeat {
                        PonyIMManger.getInstance().startChat(im_group_id, true, true, mActionListId.toString())
                    }
                    // The count is capped in the text. For example, 150 shows "99+" and 42 shows
                    // "42"; 0 or less hides the layout.
                    if(live_user_count>0){
                        live_count_layout.visible()
                        live_count_tv.text="当前有${if(live_user_count>99) "99+" else live_user_count}人在活动"
                    }else
                        live_count_layout.gone()
                    isJoin = is_joined
                    // This flag and isJoin must both be set before actionUIRefresh, which reads
                    // them to decide the menu.
                    isSelfAction = UserInfoManger.getInstance().isSelf(create_user_id)
                    // The join button becomes visible only after the first successful detail
                    // response.
                    tvJoin.visible()
                    actionUIRefresh()
                    // When act_status is 2, the event is shown as dissolved. Any callback from the
                    // dialog posts the refresh event and finishes the current activity.
                    if(act_status==2){
                        ErrorTipsDialog.newInstance("活动已被解散","该活动已解散，去看看其他活动吧~")
                            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                                override fun callback(type: Int, data: Any?) {
                                    Bus.post("delete_action_key_refresh_page",mActId)
                                    MyActivityLifecycleManger.instance.finishCurrentActivity()
                                }
                            })
                            .show(supportFragmentManager, "enterError")
                    }
                }
            }, { errMsg, _ ->
               toast(errMsg)
            })
        })
        mViewModel.mJoinAction.observe(this, Observer {
            // This post happens whether the join succeeded or not; only the toast and the state
            // change depend on the result.
            Bus.post("join_action_key_refresh_page", true)
            if (it.isSuccess()) {
                toast("加入活动成功")
                isJoin = 1
                actionUIRefresh()
            }
            if(!it.isSuccess()){
                toast(it.message)
            }
        })
    }

    /**
     * Must be called after any change to isJoin or isSelfAction. The label is fixed at call time,
     * but the click lambda reads isJoin when tapped: 1 enters ClassRoomActivity, and 0 sends a
     * join request.
     */
    private fun actionUIRefresh(){
        tvJoin.text=if (isJoin == 1) "进入活动" else "加入活动"
        tvJoin.clickNoRepeat {
            if (isJoin == 1) {//已加入进入直播间
                startActivity(Intent(this, ClassRoomActivity::class.java).putExtras("list_id" to mActionListId))
            } else {
                mViewModel.joinActivityByListId(basePostBody().apply {
                    put("act_list_id", mActionListId)
                    // The sign is put last because networkSignature receives the body after
                    // act_list_id has been added.
                    put("sign", networkSignature(this))
                })
            }
        }
        // Only the creator or a joined member gets a menu listener; everyone else has the menu
        // hidden.
        if(isSelfAction || isJoin == 1){
            showMore().setOnClickListener {
                // The dialog variant depends on isSelfAction. Each listener sets mOptionType
                // before asking for confirmation, so the confirm step knows which action to run.
                var deleteActionDialog=newDeleteActionInstance(isSelfAction)
                deleteActionDialog.onClickDeleteListener = {
                    mOptionType = 0
                    showConfirmDialog()
                }
                deleteActionDialog.onClickDissolveListener = {
                    mOptionType = 1
                    showConfirmDialog()
                }
                deleteActionDialog.show(supportFragmentManager,"DeleteActionDialog")
            }
        }else{
            showMore().visibility = View.GONE
        }
    }

    /**
     * mOptionType picks both the dialog text and the request. Only callback type 1 acts: a value
     * of 1 calls deleteAction, and 0 calls exitAction.
     */
    private fun showConfirmDialog(){
        ConfirmDialog.newInstance(if(mOptionType == 1) "是否解散除你创建的活动" else "是否退出该活动",
            if(mOptionType == 1) "解散后，其他人无法参与该活动" else "退出后，该活动会从你的列表中移除")
            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                override fun callback(type: Int, data: Any?) {
                    if (type == 1) {
                        if(mOptionType == 1){
                            mViewModel.deleteAction(mActionListId)
                        }else{
                            mViewModel.exitAction(mActionListId)
                        }
                    }
                }
            })
            .show(supportFragmentManager, "ConfirmDialog")
    }
}
