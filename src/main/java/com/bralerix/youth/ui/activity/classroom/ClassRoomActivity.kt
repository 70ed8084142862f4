/*
 * Runs a shared study room screen. It reads a list id from the saved state or the intent, enters
 * the room through the view model, and shows the returned members in four grids: focus_learn,
 * learn, rest and prepare. Each grid is hidden when its list is empty. Every request is a signed
 * post body keyed by act_list_id. A one-second Timer task, the IM group and message listeners, and
 * LiveEventBus screen events feed updates while the page lives. Lifecycle hooks change the learn
 * status on pause and resume, and onDestroy removes the listeners, animator and timer registered
 * in initView, registerVMObserve and initData.
 */
package com.bralerix.youth.ui.activity.classroom

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.noober.background.view.BLLinearLayout
import com.bralerix.youth.R
import com.bralerix.youth.adapter.activies.ClassRoomMemberAdapter
import com.bralerix.youth.adapter.activies.ClassRoomMemberStudyingAdapter
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.RoomDetailEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.ui.dialog.ErrorTipsDialog
import com.bralerix.youth.ui.dialog.newUserAccountInfoDialog
import com.bralerix.youth.ui.fragment.chat.RoomGroupChatFragment
import com.bralerix.youth.viewmodel.ClassRoomModel
import com.bralerix.youth.widget.CornerLinearLayout
import com.bralerix.youth.widget.CornerTextView
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo
import com.wuyr.activitymessenger.putExtras
import java.util.Timer
import kotlinx.coroutines.launch

class ClassRoomActivity : BaseVMActivity<ClassRoomModel>() {
    /**
     * Guards stop a second dialog or re-enter while one error code is already being handled;
     * handleGetRoomDetailsError sets them. The 1202 flag is public, so code outside this class can
     * clear it.
     */
    private var dealingLearnRoomError1200 = false
    private var dealingLearnRoomError1201 = false
    var dealingLearnRoomError1202 = false
    /**
     * -1 means no valid id; checkParams then runs no request and shows a toast instead.
     */
    var mListId: Long = -1
    var studySubject: String = ""
    var startDay: String? = null

    /**
     * 4 * 60 * 60 = 14400 seconds, the same four hours as the 4 * 60 minute tier in
     * showLearningDurationTipsWithDuration.
     */
    var maxLearnSecs = 4 * 60 * 60//时长上限

    // 学习开始时间
    var startTime: String? = null

    // 会议号
    var roomNo: String? = null

    // 活动号
    var actName: String? = null

    // IM群组id
    var currentIMGroupId: String? = null
    private var currentChatFragment: RoomGroupChatFragment? = null
    /**
     * Focus and learning members use ClassRoomMemberStudyingAdapter in 4-column grids. Resting and
     * preparing members use ClassRoomMemberAdapter in 6-column grids.
     */
    private var mClassRoomMemberAdapter: ClassRoomMemberStudyingAdapter? = null// 遇到难题
    private var mClassRoomMemberAdapterOn: ClassRoomMemberStudyingAdapter? = null// 学习中
    private var mClassRoomMemberAdapterRest: ClassRoomMemberAdapter? = null// 休息中
    private var mClassRoomMemberAdapterReady: ClassRoomMemberAdapter? = null// 准备中

    /**
     * Set true only by a resume after the first one, so the next successful room details response
     * runs the duration tips once; the tips method clears it again on entry.
     */
    private var canShowRest = false
    /**
     * Each tier flag is cleared when its dialog is shown and set back in that dialog's callback,
     * so one tier's dialog is never stacked over itself.
     */
    private var canShowStartRestTipsLv1 = true
    private var canShowStartRestTipsLv2 = true
    private var canShowStartRestTipsLv3 = true
    private var canShowStartRestTipsLv4 = true
    var isShowFocusLearnTips = false
    /**
     * Cleared by the first-tier dialog or any later tier, and never set back to true in this
     * class, so the short-session tip shows at most once per activity instance.
     */
    var canShowStartDeepLearningTips = true
    /**
     * False until the first onResume, which lets onResume tell the first showing apart from a
     * return to the page.
     */
    private var hasInit = false

    // 消息未读数量
    var unreadCount = 0
    /**
     * Read by the keyboard handlers, which resize the chat panel only while it is open.
     */
    var isChatShowing = false
    /**
     * Lazy creation keeps one instance, so the object registered in registerVMObserve is the same
     * one removed in onDestroy.
     */
    private val unreadListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        UnreadListener(this)
    }

    private val groupSystemCommandListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GroupSystemCommandListener(this)
    }
    /**
     * The factory object is built and then invoked to produce the listener that is added in
     * initView and removed in onDestroy.
     */
    private val globalLayoutListener by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalLayoutListenerFactory(this)()
    }
    var mRootWindowHeight = 0
    /**
     * Counts 0 to 300 over 300 ms; showOrHideChat turns the value into the fraction value / 300f
     * of the chat board height. The animator is shared, so each use cancels it and drops old
     * listeners first.
     */
    private val valueAnimator = ValueAnimator.ofInt(0, 300).setDuration(300L)
    /**
     * -1 and 0 are treated as not learning: start button shown, no exit confirm, no duration tips.
     * 1 and 2 show the timer and input. changeLearnStatus sets this locally before the server
     * answers.
     */
    var currentLearnStatus = 0
    /**
     * Set true by the screen-off event; nothing in this class resets it.
     */
    var screenOffAction = false
    /**
     * Seconds of study; each successful room details response replaces it with user_learn_time.
     */
    var studyTime = 0

    override fun title(): String {
        return getString(R.string.activity_study_together)
    }

    override fun showTitle(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_classroom
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Added at view setup so keyboard-driven layout changes are seen from the start; removed
        // in onDestroy.
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)

        // 获取参数
        if (savedInstanceState.isNull()) mListId = intent.getLongExtra("list_id", -1)
        if (!savedInstanceState.isNull()) mListId = savedInstanceState!!.getLong("list_id", -1)
        // In each grid, a tap on clMemberLayout opens the account dialog for the member id at that
        // position. The adapter field is read inside the listener because the listener is set
        // during apply.
        findViewById<RecyclerView>(R.id.rv_classroom_hard).apply {
            layoutManager = GridLayoutManager(context, 4)
            mClassRoomMemberAdapter = ClassRoomMemberStudyingAdapter().apply {
                setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.clMemberLayout) {
                        val data = mClassRoomMemberAdapter!!.data[position]
                        newUserAccountInfoDialog(data.id).show(supportFragmentManager, "")
                    }
                }
            }
            adapter = mClassRoomMemberAdapter
        }
        findViewById<RecyclerView>(R.id.rv_classroom_on).apply {
            layoutManager = GridLayoutManager(context, 4)
            mClassRoomMemberAdapterOn = ClassRoomMemberStudyingAdapter().apply {
                setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.clMemberLayout) {
                        val data = mClassRoomMemberAdapterOn!!.data[position]
                        newUserAccountInfoDialog(data.id).show(supportFragmentManager, "")
                    }
                }
            }
            adapter = mClassRoomMemberAdapterOn
        }
        findViewById<RecyclerView>(R.id.rv_classroom_rest).apply {
            layoutManager = GridLayoutManager(context, 6)
            mClassRoomMemberAdapterRest = ClassRoomMemberAdapter().apply {
                setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.clMemberLayout) {
                        val data = mClassRoomMemberAdapterRest!!.data[position]
                        newUserAccountInfoDialog(data.id).show(supportFragmentManager, "")
                    }
                }
            }
            adapter = mClassRoomMemberAdapterRest
        }
        findViewById<RecyclerView>(R.id.rv_classroom_ready).apply {
            layoutManager = GridLayoutManager(context, 6)
            mClassRoomMemberAdapterReady = ClassRoomMemberAdapter().apply {
                setOnItemChildClickListener { _, view, position ->
                    if (view.id == R.id.clMemberLayout) {
                        val data = mClassRoomMemberAdapterReady!!.data[position]
                        newUserAccountInfoDialog(data.id).show(supportFragmentManager, "")
                    }
                }
            }
            adapter = mClassRoomMemberAdapterReady
        }
    }

    override fun initData() {
        // 进入房间
        checkParams {
            enterClassRoom()
        }
        // 开始计时
        starTimeCount()
    }

    override fun onViewClick() {
        val onClick = OnViewClickListener(this)
        // All eight views share one listener object that is told which view was clicked.
        setOnclickNoRepeat(
            findViewById<ImageView>(R.id.btn_back),
            findViewById<ImageView>(R.id.iv_close),
            findViewById<CornerTextView>(R.id.ctv_control),
            findViewById<ImageView>(R.id.iv_chat),
            findViewById<AliBoldTFTextView>(R.id.et_class),
            findViewById<ImageView>(R.id.iv_share),
            findViewById<View>(R.id.mask),
            findViewById<ImageView>(R.id.chat_hide_btn),
            onClick = onClick
        )
    }

    override fun registerVMObserve() {
        // Registered before any IM event can arrive for this room; both are removed in onDestroy.
        PonyIMManger.getInstance().addGroupListener(groupSystemCommandListener)
        PonyIMManger.getInstance().addAdvancedMsgListener(unreadListener)

        mViewModel.run {
            // 房间数据
            mRoomDetails.observe(this@ClassRoomActivity) {
                if (it.isSuccess() && it.data != null) {
                    // A success clears the 1200 guard, so a later reconnect error can trigger a
                    // new re-enter.
                    dealingLearnRoomError1200 = false
                    // Each group follows the same steps: hide the grid and its title when the list
                    // is null or empty, show them otherwise, then pass the list (possibly null) to
                    // its adapter.
                    if (it.data?.users?.focus_learn.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rv_classroom_hard).gone()
                        findViewById<TextView>(R.id.rv_classroom_hard_title).gone()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_classroom_hard).visible()
                        findViewById<TextView>(R.id.rv_classroom_hard_title).visible()
                    }
                    mClassRoomMemberAdapter?.setList(it.data?.users?.focus_learn)

                    if (it.data?.users?.learn.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rv_classroom_on).gone()
                        findViewById<TextView>(R.id.rv_classroom_on_title).gone()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_classroom_on).visible()
                        findViewById<TextView>(R.id.rv_classroom_on_title).visible()
                    }
                    mClassRoomMemberAdapterOn?.setList(it.data?.users?.learn)

                    if (it.data?.users?.rest.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rv_classroom_rest).gone()
                        findViewById<TextView>(R.id.rv_classroom_rest_title).gone()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_classroom_rest).visible()
                        findViewById<TextView>(R.id.rv_classroom_rest_title).visible()
                    }
                    mClassRoomMemberAdapterRest?.setList(it.data?.users?.rest)

                    if (it.data?.users?.prepare.isNullOrEmpty()) {
                        findViewById<RecyclerView>(R.id.rv_classroom_ready).gone()
                        findViewById<TextView>(R.id.rv_classroom_ready_title).gone()
                    } else {
                        findViewById<RecyclerView>(R.id.rv_classroom_ready).visible()
                        findViewById<TextView>(R.id.rv_classroom_ready_title).visible()
                    }
                    mClassRoomMemberAdapterReady?.setList(it.data?.users?.prepare)

                    // The server's time overrides the local count, and the clock is redrawn right
                    // away.
                    studyTime = it.data!!.user_learn_time
                    showTimeCount()
                    findViewById<AliBoldTFTextView>(R.id.tv_title_sub).text =
                        it.data?.room_des
                    findViewById<AliBoldTFTextView>(R.id.tv_title_des).text =
                        it.data?.room_sub_des

                    // The non-null assertion throws if the response has no status.
                    currentLearnStatus = it.data?.user_learn_status!!
                    // A status outside -1..2 leaves the three views as they were.
                    when (currentLearnStatus) {
                        -1,
                        0 -> {
                            findViewById<RelativeLayout>(R.id.rl_time).gone()
                            findViewById<CornerTextView>(R.id.ctv_control).visible()
                            findViewById<CornerLinearLayout>(R.id.cll_input).gone()
                        }
                        1,
                        2 -> {
                            findViewById<RelativeLayout>(R.id.rl_time).visible()
                            findViewById<CornerTextView>(R.id.ctv_control).gone()
                            findViewById<CornerLinearLayout>(R.id.cll_input).visible()
                        }
                    }
                    // canShowRest is true only after a return to the page, so tips are checked
                    // once per return, not on every refresh.
                    if (canShowRest) showLearningDurationTipsWithDuration(studyTime)
                }
                // Errors from entering and from refreshing share one handler; data is passed on
                // for the 1202 dialog.
                if (!it.isSuccess()) handleGetRoomDetailsError(it.code, it.message, it.data)//进入房间报错 或者刷新房间报错
            }

            // 更改学习状态
            mLearningStatus.observe(this@ClassRoomActivity, ClassRoomActivityVMObserve2<Int>(this@ClassRoomActivity))

            // 学习中添加主题
            mLearningAddSubject.observe(this@ClassRoomActivity, ClassRoomActivityVMObserve3<Int>(this@ClassRoomActivity))

            // 进入房间
            mEnterActivity.observe(this@ClassRoomActivity, ClassRoomActivityVMObserve4(this@ClassRoomActivity))

            // 退出房间
            mEXitActivity.observe(this@ClassRoomActivity) {
                if (!it.isSuccess()) toast(it.message)
            }

            // The unlock event is handled by ClassRoomObserver.
            LiveEventBus.get(Intent.ACTION_USER_PRESENT, String::class.java)
                .observe(this@ClassRoomActivity, ClassRoomObserver(this@ClassRoomActivity))
            LiveEventBus.get(Intent.ACTION_SCREEN_OFF, String::class.java)
                .observe(this@ClassRoomActivity) {
                    screenOffAction = true
                }

        }
    }

    /**
     * Runs the block only for a real id; for example, mListId = -1 shows the toast and sends
     * nothing.
     */
    fun checkParams(block: () -> Unit) {
        if (mListId == -1L) toast("数据异常")
        if (mListId != -1L) {
            block.invoke()
        }
    }

    /**
     * In each request builder, sign is added after every other field, so networkSignature is
     * computed over the complete body.
     */
    fun refreshClassRoomDetails() {
        val params = basePostBody()
        params["act_list_id"] = mListId
        params["sign"] = networkSignature(params)
        mViewModel.getClassRoomMembers(params)
    }

    fun changeLearnStatus(status: Int) {
        // Set before the request, so UI checks that read currentLearnStatus see the new value even
        // if the call fails.
        currentLearnStatus = status
        val params = basePostBody()
        params["act_list_id"] = mListId
        params["status"] = status
        params["sign"] = networkSignature(params)
        mViewModel.learningStatus(params)
    }

    fun learnSubject(subject: String?) {
        // A null or blank subject sends nothing and leaves studySubject unchanged.
        if (subject.isNullOrBlank()) return
        studySubject = subject
        val params = basePostBody()
        params["act_list_id"] = mListId
        params["subject"] = subject
        params["sign"] = networkSignature(params)
        mViewModel.learningaddsubject(params)
    }

    fun enterClassRoom() {
        val params = basePostBody()
        params["act_list_id"] = mListId
        params["sign"] = networkSignature(params)
        mViewModel.enterActivity(params)
    }

    fun exitClassRoom() {
        val params = basePostBody()
        params["act_list_id"] = mListId
        params["sign"] = networkSignature(params)
        mViewModel.exitActivitying(params)
    }

    /**
     * 显示或者隐藏聊天窗口
     */
    fun showOrHideChat(isShow: Boolean) {
        // 要显示聊天 先把容器显示出来
        if (isShow) findViewById<LinearLayout>(R.id.chat_layout).visible()
        // 隐藏聊天时 未读数量清零
        if (!isShow) {
            unreadCount = 0
            showUnreadCount(unreadCount)
        }
        isChatShowing = isShow
        // Cancelling and removing listeners stops an earlier run, whose closure holds the old
        // isShow, from fighting the new one.
        valueAnimator.cancel()
        valueAnimator.removeAllUpdateListeners()
        // 聊天面板恢复默认高度
        findViewById<BLLinearLayout>(R.id.chat_board_layout).let {
            val layoutParams = it.layoutParams
            layoutParams.height = resources.getDimension(R.dimen.dp550).toInt()
            it.layoutParams = layoutParams
        }

        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Int
            // 做隐藏完成后的扫尾工作 隐藏聊天界面
            if (value == 300 && !isShow) findViewById<LinearLayout>(R.id.chat_layout).gone()
            findViewById<View>(R.id.mask).run {
                val layoutParams = layoutParams
                // mask = room height − fraction × board height. Example: room 2000 px, board 1100
                // px, value 150 → showing gives 2000 − 550 = 1450, and hiding gives the same
                // halfway point going the other way.
                if (isShow) {
                    layoutParams.height =
                        this@ClassRoomActivity.findViewById<LinearLayout>(R.id.room_layout).measuredHeight - (value / 300f * this@ClassRoomActivity.findViewById<BLLinearLayout>(
                            R.id.chat_board_layout
                        ).measuredHeight).toInt()
                } else {
                    layoutParams.height =
                        this@ClassRoomActivity.findViewById<LinearLayout>(R.id.room_layout).measuredHeight - ((1 - value / 300f) * this@ClassRoomActivity.findViewById<BLLinearLayout>(
                            R.id.chat_board_layout
                        ).measuredHeight).toInt()
                }
                this.layoutParams = layoutParams
            }
        }
        valueAnimator.start()
    }

    /**
     * 键盘显示时调整聊天面板高度
     */
    fun onSoftKeyboardShow(keyboardHeight: Int) {
        // While chat is open the mask collapses to 0 and the board fills the room above the
        // keyboard. Example: room 2000 px, keyboard 800 px → board 1200 px.
        if (isChatShowing) {
            findViewById<View>(R.id.mask).run {
                val layoutParams = layoutParams
                layoutParams.height = 0
                this.layoutParams = layoutParams
            }
            findViewById<BLLinearLayout>(R.id.chat_board_layout).let {
                it.layoutParams = it.layoutParams.apply {
                    height =
                        findViewById<LinearLayout>(R.id.room_layout).measuredHeight - keyboardHeight
                }
            }
        }
    }

    /**
     * 键盘隐藏时恢复聊天面板高度
     */
    fun onSoftKeyboardHide() {
        // Restores the dp550 board and sizes the mask to the remaining room height, matching the
        // end state of a show animation.
        if (isChatShowing) {
            findViewById<BLLinearLayout>(R.id.chat_board_layout).let {
                val layoutParams = it.layoutParams
                layoutParams.height = resources.getDimension(R.dimen.dp550).toInt()
                it.layoutParams = layoutParams
            }
            findViewById<View>(R.id.mask).run {
                val layoutParams = layoutParams
                layoutParams.height =
                    this@ClassRoomActivity.findViewById<LinearLayout>(R.id.room_layout).measuredHeight - this@ClassRoomActivity.findViewById<BLLinearLayout>(
                        R.id.chat_board_layout
                    ).layoutParams.height
                this.layoutParams = layoutParams
            }
        }
    }

    /**
     * 增加聊天会话框
     */
    fun addChatFragment(groupId: String?) {
        // The old fragment is removed first, so the container holds only one chat.
        // commitAllowingStateLoss lets both transactions run even after state has been saved.
        if (!currentChatFragment.isNull()) {
            //如果有旧的 释放掉
            supportFragmentManager.beginTransaction()
                .remove(currentChatFragment!!)
                .commitAllowingStateLoss()
        }
        // The group id from the caller becomes a group-type chat info passed to the fragment under
        // the "chatInfo" key.
        val chatInfo = GroupInfo()
        chatInfo.id = groupId
        chatInfo.type = V2TIMConversation.V2TIM_GROUP
        currentChatFragment = RoomGroupChatFragment().apply {
            arguments = Bundle().apply {
                putSerializable("chatInfo", chatInfo)
            }
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.chat_container, currentChatFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * 未读数
     */
    fun showUnreadCount(unread: Int) {
        // Example: 0 or less hides the badge, 100 shows "99+", and 7 shows "7".
        if (unread <= 0) findViewById<TextView>(R.id.ctv_count).gone()
        else if (unread > 99) {
            findViewById<TextView>(R.id.ctv_count).run {
                visible()
                text = "99+"
            }
        } else {
            findViewById<TextView>(R.id.ctv_count).run {
                visible()
                text = unread.toString()
            }
        }
    }

    /**
     * Created in initData and cancelled in onDestroy. java.util.Timer runs StarTimeCountTask on
     * its own background thread every 1000 ms, with no initial delay.
     */
    private var timer: Timer? = null
    private fun starTimeCount() {
        timer = Timer()
        timer!!.schedule(StarTimeCountTask(this), 0, 1000)
    }

    fun showTimeCount() {
        // The formatted string always has three parts, mapped in order to hour, minute and second.
        formatSecondsTo00(studyTime).split(":").forEachIndexed { index, s ->
            when (index) {
                0 -> findViewById<AliBoldTFTextView>(R.id.tv_hour).text = s
                1 -> findViewById<AliBoldTFTextView>(R.id.tv_minute).text = s
                2 -> findViewById<AliBoldTFTextView>(R.id.tv_second).text = s
            }
        }
    }

    /**
     * Pads each field to two digits. Examples: 3725 → "01:02:05", 125 → "00:02:05", 45 →
     * "00:00:45". Hours are not capped, so 360000 → "100:00:00".
     */
    private fun formatSecondsTo00(timeSeconds: Int): String {
        val sString = (timeSeconds % 60).let { if (it < 10) "0$it" else it.toString() }
        val mString = (timeSeconds / 60 % 60).let { if (it < 10) "0$it" else it.toString() }
        return if (timeSeconds / 60 > 0) {
            if (timeSeconds / 60 / 60 > 0) {
                val hString =
                    (timeSeconds / 60 / 60).let { if (it < 10) "0$it" else it.toString() }
                hString + ":" + mString + ":" + sString
            } else {
                StringBuilder().apply {
                    append("00:")
                    append(mString)
                    append(":")
                    append(sString)
                }.toString()
            }
        } else {
            StringBuilder().apply {
                append("00:")
                append("00:")
                append(sString)
            }.toString()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("list_id", mListId)
    }

    override fun onResume() {
        super.onResume()
        // The first resume only marks hasInit. Each later resume moves status 1 to 2, refreshes
        // the room to get current members, and allows one tips check.
        val resumedBefore = hasInit
        if (!resumedBefore) hasInit = true
        //回来过刷新房间数据拿到真正的在线人数
        if (resumedBefore) {
            // 更改学习状态：学习中
            if (currentLearnStatus == 1) checkParams {
                changeLearnStatus(2)
            }
            checkParams {
                refreshClassRoomDetails()
            }
            canShowRest = true
        }
    }

    override fun onPause() {
        // 没触发销毁而是 切到后台就更改状态
        super.onPause()
        // isFinishing is checked at pause time. After 500 ms the status is set to LearnState.READY
        // and any open confirm dialog is closed.
        if (!isFinishing) findViewById<LinearLayout>(R.id.room_layout).postDelayed({
            checkParams {
                changeLearnStatus(LearnState.READY)
            }
            ConfirmDialog.close()
        }, 500)
    }

    override fun onBackPressed() {
        // Without active learning the user leaves right away, with an exit request sent. Otherwise
        // a confirm dialog shows whole minutes, for example studyTime 754 → 12.
        if (currentLearnStatus == -1 || currentLearnStatus == 0) {
            if (mListId != -1L) checkParams {
                exitClassRoom()
            }
            super.onBackPressed()
            return
        }
        // 退出提示
        ConfirmDialog.newInstance(
            "离开学习房间？",
            "你已学习${studyTime / 60}分钟🎉",
            "继续学习",
            "离开房间"
        ).setCustomCallback { type, _ ->
            when (type) {
                NoLeakDialogFragment.TYPE_CANCEL -> {
                    ConfirmDialog.close()
                }
                NoLeakDialogFragment.TYPE_CONFIRM -> {
                    ConfirmDialog.close()
                    if (mListId != -1L) checkParams {
                        exitClassRoom()
                    }
                    // Called on the activity's parent class, so it skips this override and the
                    // dialog does not reopen.
                    super.onBackPressed()
                }
            }
        }.show(supportFragmentManager, "")
    }

    /**
     * Picks the first matching tier by whole minutes: 1–39 (only if the user is in the learning
     * grid), 40–80, 81–120, 121–239, or 240 and above. Each tier needs its flag and returns after
     * showing. Example: 95 minutes → tier two, title with 1 hour 35 minutes. 0 minutes matches no
     * tier.
     */
    fun showLearningDurationTipsWithDuration(learnSeconds: Int) {
        canShowRest = false
        if (currentLearnStatus == -1 || currentLearnStatus == 0) return//未开始学习时不弹出
        val learnTime = learnSeconds / 60
        // Checks whether the current user's id is among the learning-grid members; the adapter is
        // assumed to exist after initView.
        val isInLearntMember = mClassRoomMemberAdapterOn!!.data.any {
            UserInfoManger.getInstance().isSelf(it.id)
        }

        val contentTxt: String

        //1-39 锻炼集中力
        if (1 <= learnTime && 39 >= learnTime && isInLearntMember && canShowStartDeepLearningTips) {
            canShowStartDeepLearningTips = false

            ErrorTipsDialog.newInstance("开始专注学习啦💪🏻", "进入学习的心流模式，会事半功倍哦").show(supportFragmentManager, "")
            mViewModel.viewModelScope.launch {
            }
            return
        }

        // 40m-80m 会更专注哦
        if (40 <= learnTime && 80 >= learnTime && canShowStartRestTipsLv1) {
            canShowStartDeepLearningTips = false
            canShowStartRestTipsLv1 = false
            contentTxt = "可以休息3-5分钟哦"
            ConfirmDialog.newInstance(
                "你真棒，已学习${learnTime}分钟",
                contentTxt,
                "继续学习",
                "好的"
            ).setCustomCallback { type, _ ->
                if (type == 1) {
                    changeLearnStatus(-1)
                }
                canShowStartRestTipsLv1 = true
            }.show(supportFragmentManager, "")
            return
        }

        val learnHour = learnTime / 60//2小时15分钟 learnHour=2

        //81m-120m  2小时  这是第二段
        if (81 <= learnTime && 120 >= learnTime && canShowStartRestTipsLv2) {
            canShowStartDeepLearningTips = false
            canShowStartRestTipsLv2 = false
            ConfirmDialog.newInstance(
                "你真棒，已学习${learnHour}小时${(learnTime - learnHour * 60)}分钟",
                "试试闭上眼睛放空自己3-5分钟\n休息一下，提升后续学习的效率",
                "闭眼放空",
                "休息一下"
            ).setCustomCallback { type, _ ->
                if (type == 1) {
                    changeLearnStatus(-1)
                }
                canShowStartRestTipsLv2 = true
            }.show(supportFragmentManager, "")
            return
        }

        //2-4小时  这是第三段
        if (121 <= learnTime && 4 * 60 - 1 >= learnTime && canShowStartRestTipsLv3) {
            canShowStartDeepLearningTips = false
            canShowStartRestTipsLv3 = false
            ConfirmDialog.newInstance(
                "你真棒，已学习${learnHour}小时${(learnTime - learnHour * 60)}分钟",
                "站起来走动，舒展下肩颈，也可以喝点水哦\n学习重要，身体也重要",
                "舒展身体",
                "休息一下"
            ).setCustomCallback { type, _ ->
                if (type == 1) {
                    changeLearnStatus(-1)
                }
                canShowStartRestTipsLv3 = true
            }.show(supportFragmentManager, "")
            return
        }

        //4小时以上强制休息
        if (learnTime >= 4 * 60 && canShowStartRestTipsLv4) {
            canShowStartDeepLearningTips = false
            canShowStartRestTipsLv4 = false

            ConfirmDialog.newInstance(
                "你真棒！本次学习时间到达了上限4小时", "现在，立刻，马上休息一下吧",
                "如何有效休息",
                "休息一下",
                false
            ).setCustomCallback { type, _ ->
                changeLearnStatus(-1)
                if (type == 0) {
                    startActivity(
                        Intent(this, CommonWebActivity::class.java).putExtras(
                            "title" to "如何有效休息",
                            "url" to if (UserInfoManger.getInstance().appConfigs.isNull()) "http://h5.studyroom.example/rest.html" else UserInfoManger.getInstance().appConfigs!!.how_rest
                        )
                    )
                }
                canShowStartRestTipsLv4 = true
            }.show(supportFragmentManager, "")
            return
        }
    }

    /**
     * 处理房间信息接口报错 和进入活动接口报错
     */
    private fun handleGetRoomDetailsError(errorCode: Int, errorMsg: String?, data: RoomDetailEntity?) {
        // Each branch sets its guard so repeated responses with the same code do not stack
        // actions.
        when (errorCode) {
            // 重连
            1200 -> {
                // The room is re-entered once. After the branch the flag is true, so further 1200
                // errors wait until a successful details response clears it.
                if (!dealingLearnRoomError1200) {
                    checkParams {
                        enterClassRoom()
                    }
                    dealingLearnRoomError1200 = false
                }
                dealingLearnRoomError1200 = true
            }
            1201 -> {
                // When the user dismisses the tips, the callback clears the guard and goes back.
                // That back step can still show the leave confirm if the user is learning.
                if (!dealingLearnRoomError1201) ErrorTipsDialog.newInstance(tips = errorMsg)
                    .setCustomCallback { _, _ ->
                        dealingLearnRoomError1201 = false
                        onBackPressed()
                    }.show(supportFragmentManager, "ErrorTipsDialog")
                dealingLearnRoomError1201 = true
            }
            1202 -> {
                // The dialog cannot be cancelled; RoomDetailErrorCallback gets the response data
                // to act on the user's choice.
                if (!dealingLearnRoomError1202) ConfirmDialog.newInstance(
                    content = "该场次活动已经结束 \n是否进入当前场次",
                    leftText = "返回",
                    rightText = "好的",
                    cancelable = false
                ).setCustomCallback(RoomDetailErrorCallback(this@ClassRoomActivity, data))
                    .show(supportFragmentManager, "ConfirmDialog")
                dealingLearnRoomError1202 = true
            }
            else -> {
                toast(errorMsg)
            }
        }
    }

    /**
     * The system's back (leaves the page), for the back confirm dialog's callback.
     */
    fun accessOnBackPressed() = super.onBackPressed()

    override fun onDestroy() {
        // Each item here matches a registration made during setup: the animator, both IM
        // listeners, the layout listener and the timer.
        super.onDestroy()
        //先把动画取消了
        valueAnimator.cancel()
        valueAnimator.removeAllUpdateListeners()

        PonyIMManger.getInstance().removeAdvancedMsgListener(unreadListener)
        PonyIMManger.getInstance().removeGroupListener(groupSystemCommandListener)

        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        // Cancelling stops future runs of the timer task; the field is cleared so no stale timer
        // is kept.
        timer?.cancel()
        timer = null
    }
}
