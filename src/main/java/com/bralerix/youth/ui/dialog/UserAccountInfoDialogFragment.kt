/*
 * Shows a learning-room user's profile, looked up by the userId argument, and lets the viewer
 * follow or unfollow, open the full profile, or send cheers. initData sends the profile request
 * and wires the clicks. Each request body comes from basePostBody, gets a "sign" entry from
 * networkSignature, and goes to the ClassRoomModel. registerVMObserve answers each matching
 * LiveData result by updating views or toasting the error message. Cheer taps are counted locally,
 * and a Timer polling every 100 ms sends them as one request after more than a second passes with
 * no tap.
 */
package com.bralerix.youth.ui.dialog

import android.content.Intent
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMDialogFragment
import com.bralerix.youth.entity.userInfo.LearnRoomUserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.invisible
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.viewmodel.ClassRoomModel
import com.wuyr.activitymessenger.putExtras
import java.util.Timer
import java.util.TimerTask
import kotlinx.android.synthetic.main.dialog_fragment_useraccount.*

class UserAccountInfoDialogFragment : BaseVMDialogFragment<ClassRoomModel>() {
    //加油计时器
    private var timer: Timer? = null

    //连续加油次数
    private var cheerCount = 0

    //总加油次数
    private var totalCheerCount = 0

    //上次加油时间
    private var lastCheerTime = 0L

    // Read once, on first use, from the arguments bundle, with an empty string as the default.
    // requireArguments throws if the fragment was created without arguments.
    private val userId by lazy {
        requireArguments().getString("userId", "")
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_useraccount
    }

    // Wraps every request in this file. A null or blank id only toasts and skips the block, so the
    // userId.toLong() calls inside a block never see a blank id.
    private fun checkParams(block: () -> Unit) {
        if (userId.isNullOrBlank()) {
            toast("数据异常")
        } else {
            block.invoke()
        }
    }

    override fun initView() {
        // On the viewer's own profile, the unfollow button keeps its layout space but is not
        // shown, and the follow button is removed from layout.
        if (UserInfoManger.getInstance().isSelf(userId)) {
            cancel_focus_btn.invisible()
            focus_btn.gone()
        }
    }

    override fun initData() {
        checkParams {
            val body = basePostBody().apply {
                put("looked_user_id", userId.toLong())
            }
            body["sign"] = body.networkSignature()
            mViewModel.getLearnRoomUserInfo(body)
        }
        // Each tap records its time and bumps both the burst count and the shown total, so the
        // label updates at once. Only a tap with no running timer starts polling. Taps already
        // inside a burst only extend it.
        cheer_btn.clickNoRepeat {
            lastCheerTime = System.currentTimeMillis()
            cheerCount += 1
            totalCheerCount += 1
            cheer_btn.text = "${totalCheerCount}次加油"
            if (timer == null) {
                startCheerCount()
            }
        }
        cancel_focus_btn.clickNoRepeat {
            checkParams {
                val body = basePostBody().apply {
                    put("user_id", userId.toLong())
                }
                body["sign"] = body.networkSignature()
                mViewModel.userFollowDelete(body)
            }
        }
        focus_btn.clickNoRepeat {
            checkParams {
                val body = basePostBody().apply {
                    put("user_id", userId.toLong())
                }
                body["sign"] = body.networkSignature()
                mViewModel.userFollow(body)
            }
        }
        avatar_iv.clickNoRepeat {
            activity?.let {
                it.startActivity(Intent(it, PersonalInfoActivity::class.java).putExtras("userId" to userId))
            }
        }
    }

    override fun registerVMObserve() {
        // A successful profile load fills every view through showUserBaseInfo. A null payload
        // leaves the views unchanged.
        mViewModel.mLearnRoomUserInfo.observe(this, Observer {
            parseResult(it, {
                it?.run {
                   showUserBaseInfo(this)
                }
            }, { errorMsg, errorCode ->
                toast(errorMsg)
            })
        })
        mViewModel.mCheerResult.observe(this, Observer {
            parseResult(it, {
                it?.run {
                    // After cheers are sent, the server's cheer_count replaces the local total.
                    // This restores the total that the timer reset to 0.
                    totalCheerCount = cheer_count
                    cheer_btn.text = "${totalCheerCount}次加油"
                }
            }, { errorMsg, errorCode ->
                toast(errorMsg)
            })
        })
        mViewModel.mUserFollow.observe(this, Observer {
            parseResult(it, {
                // A successful follow swaps the buttons so that only unfollow is offered.
                cancel_focus_btn.visible()
                focus_btn.gone()
            }, { errorMsg, errorCode ->
                toast(errorMsg)
            })
        })
        mViewModel.mUserFollowDelete.observe(this, Observer {
            parseResult(it, {
                // A successful unfollow swaps the buttons back so that only follow is offered.
                cancel_focus_btn.gone()
                focus_btn.visible()
            }, { errorMsg, errorCode ->
                toast(errorMsg)
            })
        })
    }

    private fun showUserBaseInfo(userInfo: LearnRoomUserInfoEntity) {
        user_name_tv.text = userInfo.nickname
        Glide.with(this).load(userInfo.avatar).into(avatar_iv)
        user_id_tv.text = "Youth号："+userInfo.youth_no
        //个人介绍
        if (userInfo.intro.isNullOrBlank()) {
            user_intro_tv.text = "Ta还没有介绍自己"
        } else {
            user_intro_tv.text = userInfo.intro
        }
        if (!userInfo.cover_img.isNullOrBlank()) Glide.with(this)
            .load(userInfo.cover_img)
            .into(cover_iv)
        //关注关系
        when(userInfo.relation) {
            // Relation 0 or 2 offers follow, and 1 or 3 offers unfollow. For -1, unfollow keeps
            // its space while hidden, and follow is removed. Any other value leaves the visibility
            // set by initView.
            0, 2 -> {
                cancel_focus_btn.gone()
                focus_btn.visible()
            }
            1, 3 -> {
                cancel_focus_btn.visible()
                focus_btn.gone()
            }
            -1 -> {
                cancel_focus_btn.invisible()
                focus_btn.gone()
            }
        }

        learn_days_tv.text = "连续学习${userInfo.con_learn_day_count}天 | 累计学习${userInfo.learn_day_count}天"
        //标签
        val tags = mutableListOf<String>()
        // A null label list adds nothing. Null or empty tag names are skipped.
        userInfo.user_labels?.forEach {
            it.tag_name?.run {
                if(isNotEmpty()) tags.add(this)
            }
        }
        tag_group.setTagList(tags)
        //加油次数
        totalCheerCount = userInfo.cheer_count
        cheer_btn.text = "${totalCheerCount}次加油"
        //性别 1-男 2-女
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
        // The badge row is hidden when there is no badge or its tag_type is null or blank.
        // Otherwise it shows tagTypeDes.
        if (userInfo.user_badge == null || userInfo.user_badge!!.tag_type.isNullOrBlank()) {
            user_tag_tv.gone()
            user_tag_iv.gone()
        } else {
            user_tag_tv.visible()
            user_tag_iv.visible()
            user_tag_tv.text = userInfo.user_badge!!.tagTypeDes
        }
    }

    // The task starts at once and runs every 100 ms. It acts only after more than 1000 ms since
    // the last tap. Then it cancels the timer and clears it, so the next tap starts a new one. If
    // cheerCount is non-zero it sends that count in one request, then resets all three counters.
    // Example: taps at 0 ms and 400 ms are checked at about 1500 ms (1100 > 1000), and cheer_count
    // 2 is sent.
    private fun startCheerCount() {
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (System.currentTimeMillis() - lastCheerTime > 1000) {
                        timer?.cancel()
                        timer = null
                        if (cheerCount != 0) {
                            checkParams {
                                val body = basePostBody().apply {
                                    put("cheer_count", cheerCount)
                                    put("cheer_user_id", userId!!.toLong())
                                }
                                body["sign"] = body.networkSignature()
                                mViewModel.cheerUserLearn(body)
                            }
                        }
                        lastCheerTime = 0L
                        cheerCount = 0
                        totalCheerCount = 0
                    }
                }
            }, 0, 100)
        }
    }

    // Stops the polling timer when the fragment is destroyed. Cheers counted but not yet sent are
    // not sent.
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
    }
}
