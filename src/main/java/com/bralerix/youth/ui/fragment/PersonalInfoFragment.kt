/*
 * Shows a user's profile screen, either for the signed-in user or for another user, depending on
 * what UserInfoManger.isSelf reports for the "userId" argument. initData calls getUserInfo, which
 * asks the view model for the user's own data, or for another user's profile and black-list state,
 * and also attaches an ActionListFragment. The observers in registerVMObserve then fill the header
 * through showUserBaseInfo and switch the follow controls. Follow, unfollow and black-list actions
 * post signed bodies and call getUserInfo again on success, so the shown relation is refreshed. A
 * scroll listener fades the title bar based on the avatar's position on screen and switches the
 * status bar font to match.
 */
package com.bralerix.youth.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMFragment
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.WatchPictureActivity
import com.bralerix.youth.ui.activity.personalinfo.MyFriendListActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoEditActivity
import com.bralerix.youth.ui.activity.personalinfo.ReportUserActivity
import com.bralerix.youth.ui.activity.setting.SettingActivity
import com.bralerix.youth.ui.dialog.newOtherUserMoreInstance
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.wuyr.activitymessenger.ActivityMessenger
import com.wuyr.activitymessenger.GhostFragment
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.fragment_personal_info.*

/**
 * @Description 个人信息界面
 */
open class PersonalInfoFragment : BaseVMFragment<UserInfoViewModel>() {

    // Read once from the fragment arguments. requireArguments throws if the fragment was created
    // without an arguments bundle. Every self check and request body uses this value.
    private val userId: String? by lazy {
        requireArguments().getString("userId")
    }

    override fun layoutId(): Int {
        return R.layout.fragment_personal_info
    }

    // Kept after init so the scroll listener can change the status bar font later by editing
    // barParams and calling init again.
    private var immersionBar: ImmersionBar? = null

    override fun initImmersionBar() {
        // Starts with a light status bar font, which suits the transparent title bar shown while
        // the page is at the top.
        immersionBar = ImmersionBar.with(this)
            .statusBarDarkFont(false)
        immersionBar?.init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Decides once which layout applies. Own profile: the other-user block is hidden and the
        // more button shows the settings icon.
        val isSelf = UserInfoManger.getInstance().isSelf(userId)
        if (isSelf) {
            other_user_info_layout.gone()
            more_btn.setImageResource(R.drawable.setting_icon_white)
        }
        // For another user, both follow_btn and focused_layout start hidden. The mOtherUserInfo
        // observer shows the right one once the relation is known, so neither appears before the
        // data arrives.
        if (!isSelf) {
            other_user_info_layout.visible()
            focus_btn.gone()
            focused_layout.gone()
        }
        scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            //获取avatar_iv在屏幕上的位置
            val location = IntArray(2)
            // getLocationOnScreen fills location[0] with x and location[1] with y. Only the
            // avatar's top edge (y) is used.
            avatar_iv.getLocationOnScreen(location)
            //根据头像位置计算标题栏透明度
            val itemAlpha =
                (location[1].toFloat() - resources.getDimension(R.dimen.dp90)) / resources.getDimension(
                    R.dimen.dp30
                )
            // 1 - (y - dp90)/dp30, snapped to 1 above 0.9 and to 0 below 0.1. Example: with the
            // avatar at dp90 + half of dp30, itemAlpha is 0.5 and the header is 0.5 opaque. At or
            // above dp90 the header is fully opaque, and at dp90 + dp30 or below it is fully
            // transparent.
            val headerAlpha =
                (1.0f - itemAlpha).let { if (it > 0.9) 1.0f else it }.let { if (it < 0.1) 0f else it }
            title_layout.alpha = headerAlpha
            if (!isNull(immersionBar)) {
                // Dark font is used from 0.7 opacity upward, when the title bar is mostly drawn.
                // The early returns skip init when the font already matches, so init runs only
                // when the threshold is crossed, not on every scroll event.
                if (headerAlpha >= 0.7f) {
                    if (immersionBar!!.barParams.statusBarDarkFont) {
                        return@setOnScrollChangeListener
                    }
                    immersionBar!!.barParams.statusBarDarkFont = true
                    immersionBar!!.init()
                } else {
                    if (!immersionBar!!.barParams.statusBarDarkFont) {
                        return@setOnScrollChangeListener
                    }
                    immersionBar!!.barParams.statusBarDarkFont = false
                    immersionBar!!.init()
                }
            }
        }
    }

    override fun initData() {
        getUserInfo()
    }

    // One handler covers all listed views. The when below branches on the clicked view. Most
    // navigation branches act only when the profile is the user's own.
    override fun onViewClick() {
        setOnclickNoRepeat(
            back_btn,
            more_btn,
            edit_info_btn,
            goto_chat_btn,
            focus_btn,
            cancel_focus_btn,
            friend_list_layout,
            follow_me_list_layout,
            me_follow_list_layout
        ) {
            when (it) {
                back_btn -> {
                    MyActivityLifecycleManger.instance.finishCurrentActivity()
                }
                edit_info_btn -> {
                    if (UserInfoManger.getInstance().isSelf(userId)) {
                        activity?.let { act ->
                            act.startActivity(
                                Intent(
                                    act,
                                    PersonalInfoEditActivity::class.java
                                ).putExtras()
                            )
                        }
                    }
                }
                goto_chat_btn -> {
                    //跳转聊天页
                    PonyIMManger.getInstance().startChat(userId!!, false)
                }
                focus_btn -> {
                    if (userId.isNullOrEmpty()) {
                        toast("用户信息异常，无法操作")
                    } else {
                        mViewModel.userFollow(basePostBody().apply {
                            // toLong throws NumberFormatException for a non-numeric id. The empty
                            // check above only rules out null and "".
                            put("user_id", userId!!.toLong())
                            // The sign is put last so that networkSignature receives the body with
                            // user_id already in it. The same order is used in every signed body
                            // here.
                            put("sign", networkSignature(this))
                        })
                    }
                }
                cancel_focus_btn -> {
                    if (userId.isNullOrEmpty()) {
                        toast("用户信息异常，无法操作")
                    } else {
                        mViewModel.userFollowDelete(basePostBody().apply {
                            put("user_id", userId!!.toLong())
                            put("sign", networkSignature(this))
                        })
                    }
                }
                // The three list branches differ only in the "type" extra: 1 here, 0 for friends,
                // 2 for followers. Each one adds a fresh GhostFragment with a new request code,
                // taken by pre-incrementing the shared ActivityMessenger.sRequestCode.
                me_follow_list_layout -> {
                    if (UserInfoManger.getInstance().isSelf(userId)) {
                        activity?.let { activity ->
                            val intent = Intent(
                                activity, MyFriendListActivity::class.java
                            ).putExtras("type" to 1)
                            GhostFragment().apply {
                                // The callback runs initData, which reloads the profile so its
                                // counts reflect any changes made in the list screen. It then
                                // removes this GhostFragment so these headless fragments do not
                                // pile up.
                                init(++ActivityMessenger.sRequestCode, intent) {
                                    initData()
                                    activity.fragmentManager.beginTransaction().remove(this)
                                        .commitAllowingStateLoss()
                                }
                                // The fragment is added through the activity's platform
                                // fragmentManager, not childFragmentManager.
                                // commitAllowingStateLoss lets the commit go through even after
                                // state has been saved.
                                activity.fragmentManager.beginTransaction()
                                    .add(this, GhostFragment::class.java.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
                friend_list_layout -> {
                    if (UserInfoManger.getInstance().isSelf(userId)) {
                        activity?.let { activity ->
                            val intent = Intent(
                                activity, MyFriendListActivity::class.java
                            ).putExtras("type" to 0)
                            GhostFragment().apply {
                                init(++ActivityMessenger.sRequestCode, intent) {
                                    initData()
                                    activity.fragmentManager.beginTransaction().remove(this)
                                        .commitAllowingStateLoss()
                                }
                                activity.fragmentManager.beginTransaction()
                                    .add(this, GhostFragment::class.java.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
                follow_me_list_layout -> {
                    if (UserInfoManger.getInstance().isSelf(userId)) {
                        activity?.let { activity ->
                            val intent = Intent(
                                activity, MyFriendListActivity::class.java
                            ).putExtras("type" to 2)
                            GhostFragment().apply {
                                init(++ActivityMessenger.sRequestCode, intent) {
                                    initData()
                                    activity.fragmentManager.beginTransaction().remove(this)
                                        .commitAllowingStateLoss()
                                }
                                activity.fragmentManager.beginTransaction()
                                    .add(this, GhostFragment::class.java.simpleName)
                                    .commitAllowingStateLoss()
                            }
                        }
                    }
                }
                more_btn -> {
                    val isSelf = UserInfoManger.getInstance().isSelf(userId)
                    if (isSelf) {
                        activity?.let {
                            it.startActivity(Intent(it, SettingActivity::class.java).putExtras())
                        }
                    }
                    if (!isSelf) {
                        // The dialog gets the current checkBlackList value. Callback type 0 opens
                        // chat, 1 changes the black list, and 2 opens the report screen with the
                        // id as a Long.
                        newOtherUserMoreInstance(checkBlackList).setCustomCallback { type, _ ->
                            when (type) {
                                0 -> {
                                    PonyIMManger.getInstance().startChat(userId!!, false)
                                }
                                1 -> {
                                    // -1 means the checkBlackList response has not arrived or had
                                    // no data, so the black-list action is ignored. Otherwise a
                                    // value of 1 sends type 1 and any other value sends type 2.
                                    if (checkBlackList == -1) return@setCustomCallback
                                    setBlackList(checkBlackList == 1)
                                }
                                2 -> {
                                    activity?.let {
                                        it.startActivity(
                                            Intent(
                                                it,
                                                ReportUserActivity::class.java
                                            ).putExtras(
                                                "report_userId" to userId!!.toLong()
                                            )
                                        )
                                    }
                                }
                            }
                        }.show(parentFragmentManager, "OtherMore")
                    }
                }
            }
        }
        //双击标题回到顶部
        showing_title_layout.setOnClickListener {
            // titleDoubleClick starts at 0, so the first tap only records the time. A second tap
            // within 1000 ms of the previous one scrolls to the top.
            if (System.currentTimeMillis() - titleDoubleClick <= 1000) {
                scrollView.smoothScrollTo(0, 0)
            }
            titleDoubleClick = System.currentTimeMillis()
        }
    }

    private var titleDoubleClick = 0L

    // Holds the value from the mCheckBlackList response, and stays -1 until one arrives with data.
    // It is read by the more-button dialog and its callback.
    private var checkBlackList: Int = -1
    override fun registerVMObserve() {
        // Own profile only. Success reveals the edit button and pushes the data into
        // UserInfoManger. The header is not filled here but by the update_user_info observer
        // registered below.
        mViewModel.mUserInfo.observe(this, { result ->
            result.parseResult({ userInfoData ->
                if (userInfoData != null) {
                    edit_info_btn.visible()
                    UserInfoManger.getInstance().updateAllUserInfo(userInfoData)
                }
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        mViewModel.mOtherUserInfo.observe(this, { result ->
            result.parseResult({ otherUserInfoData: OtherUserInfoEntity? ->
                if (otherUserInfoData != null) {
                    other_user_info_layout.visible()
                    // relation 1 or 3 shows focused_layout, whose cancel_focus_btn unfollows. Any
                    // other value, including 0, shows focus_btn.
                    val relation = otherUserInfoData.relation
                    when {
                        relation == 1 || relation == 3 -> {
                            focused_layout.visible()
                            focus_btn.gone()
                        }
                        else -> {
                            focus_btn.visible()
                            focused_layout.gone()
                        }
                    }
                    // Broadcasts the relation as a boxed Integer on the "change_relation" channel,
                    // for any LiveEventBus observer of that key.
                    LiveEventBus.get("change_relation", Int::class.javaObjectType).post(relation)
                    // The other-user entity is cast to UserInfoEntity so that the same header
                    // filling serves both cases.
                    showUserBaseInfo(otherUserInfoData as UserInfoEntity)
                }
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        mViewModel.mCheckBlackList.observe(this, {
            it.parseResult({ userInfoData ->
                if (userInfoData != null) {
                    checkBlackList = userInfoData
                }
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        // The black-list, follow and unfollow observers all call getUserInfo again on success.
        // This reloads the relation and the black-list state, so the buttons and checkBlackList
        // stay current.
        mViewModel.mSetBlackList.observe(this, {
            it.parseResult({
                getUserInfo()
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        mViewModel.mUserFollow.observe(this, {
            it.parseResult({
                getUserInfo()
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        mViewModel.mUserFollowDelete.observe(this, {
            it.parseResult({
                getUserInfo()
            }, { errorMsg, _ -> toast(errorMsg) })
        })
        // Registered only for the user's own profile. Any UserInfoEntity posted on
        // "update_user_info" redraws the header. A user viewing someone else's profile never
        // reacts to it.
        if (UserInfoManger.getInstance().isSelf(userId)) {
            LiveEventBus.get("update_user_info", UserInfoEntity::class.java)
                .observe(this, { userInfo ->
                    showUserBaseInfo(userInfo)
                })
        }
    }

    // The own branch makes one request. The other branch sends two signed requests, one for the
    // profile and one for the black-list state. Both convert userId with toLong.
    private fun getUserInfo() {
        val isSelf = UserInfoManger.getInstance().isSelf(userId)
        if (isSelf) {
            mViewModel.getUserInfo()
        }
        if (!isSelf) {
            if (userId.isNullOrEmpty()) {
                toast("用户信息异常，无法获取用户资料")
            } else {
                mViewModel.getOtherUserInfo(basePostBody().apply {
                    put("user_id", userId!!.toLong())
                    put("sign", networkSignature(this))
                })
                mViewModel.checkBlackList(basePostBody().apply {
                    put("black_user_id", userId!!.toLong())
                    put("sign", networkSignature(this))
                })
            }
            // The action list is created on the first call and reused afterwards. Because
            // getUserInfo runs again after each follow or black-list change, the isAdded check
            // stops the same fragment from being added twice.
            val isNull = isNull(actionListFragment)
            if (isNull) {
                actionListFragment =
                    ActionListFragment.newInstance(2, userId!!)
                childFragmentManager.beginTransaction().add(
                    R.id.action_list_layout,
                    actionListFragment!!
                ).commit()
            }
            if (!isNull && !actionListFragment!!.isAdded) {
                childFragmentManager.beginTransaction().add(
                    R.id.action_list_layout,
                    actionListFragment!!
                ).commit()
            }
        }
    }

    // Null until the first other-user call to getUserInfo. It stays null for the user's own
    // profile.
    private var actionListFragment: ActionListFragment? = null
    private fun showUserBaseInfo(userInfo: UserInfoEntity) {
        user_name_tv.text = userInfo.nickname
        Glide.with(this).load(userInfo.avatar).into(avatar_iv)
        val img = userInfo.avatar
        // The viewer is bound only when an avatar URL exists, and it passes that URL as
        // "image_url".
        if (!img.isNullOrBlank()) {
            avatar_iv.clickNoRepeat {
                activity?.let {
                    it.startActivity(
                        Intent(it, WatchPictureActivity::class.java).putExtras("image_url" to userInfo.avatar)
                    )
                }
            }
        }
        user_id_tv.text = "Youth号：${userInfo.youth_no}"
        if (userInfo.intro.isNullOrBlank()) {
            user_intro_tv.text = "暂无简介"
        } else {
            user_intro_tv.text = userInfo.intro
        }
        // A blank cover leaves cover_iv as it was, so no image is loaded over it.
        if (!userInfo.cover_img.isNullOrBlank()) {
            Glide.with(this).load(userInfo.cover_img).into(cover_iv)
        }
        //标签组
        val mTags = arrayListOf<String>()
        // Labels with a null or empty tag_name are skipped. A null user_labels gives an empty tag
        // list.
        userInfo.user_labels?.forEach {
            if (!it.tag_name.isNullOrEmpty()) {
                mTags.add(it.tag_name!!)
            }
        }
        tag_group.setTagList(mTags)
        friend_count_tv.text = userInfo.friend_count.toString()
        follow_me_count_tv.text = userInfo.followed_user_count.toString()
        me_follow_count_tv.text = userInfo.user_followed_count.toString()
        // Gender 1 and 2 pick the two icons. Any other value hides the icon.
        when (userInfo.gender) {
            1 -> {
                user_gender_iv.visible()
                user_gender_iv.setImageResource(R.drawable.boy_icon)
            }
            2 -> {
                user_gender_iv.visible()
                user_gender_iv.setImageResource(R.drawable.girl_icon)
            }
            else -> {
                user_gender_iv.gone()
            }
        }
        // The badge text and icon are shown only when user_badge exists and its tag_type is not
        // blank. The text comes from tagTypeDes, not from tag_type.
        if (!isNull(userInfo.user_badge) && !userInfo.user_badge!!.tag_type.isNullOrBlank()) {
            user_tag_tv.visible()
            user_tag_iv.visible()
            user_tag_tv.text = userInfo.user_badge?.tagTypeDes
        } else {
            user_tag_tv.gone()
            user_tag_iv.gone()
        }
    }

    // isBlackList true sends type 1, false sends type 2. The caller passes checkBlackList == 1, so
    // a state of 1 gives type 1 and a state of 0 or any other value except -1 gives type 2.
    private fun setBlackList(isBlackList: Boolean) {
        mViewModel.setBlackList(basePostBody().apply {
            put("black_user_id", userId!!.toLong())
            put("type", if (isBlackList) 1 else 2)
            put("sign", networkSignature(this))
        })
    }

}
