/*
 * Routes click events on the classroom screen, by view id, to actions on the activity. Both
 * study-start buttons open a subject input dialog. Its confirm result (type 1) is sent to
 * learnSubject, and a tips dialog is shown while isShowFocusLearnTips is false. Only iv_study also
 * requests learn status 2 before the dialog opens. Sharing needs a positive mListId and passes the
 * room fields to the share dialog. Unmatched ids are ignored.
 */
package com.bralerix.youth.ui.activity.classroom

import android.view.View
import com.bralerix.youth.R
import com.bralerix.youth.extend.toast
import com.bralerix.youth.ui.dialog.ErrorTipsDialog
import com.bralerix.youth.ui.dialog.InputTextDialog
import com.bralerix.youth.ui.dialog.ShareDialogFragment
import com.bralerix.youth.ui.dialog.ShareRoomData
import com.bralerix.youth.widget.NoLeakDialogFragment

internal class OnViewClickListener(private val activity: ClassRoomActivity)
    : (View) -> Unit {
    override fun invoke(view: View) {
        when (view.id) {
            // 顶部返回按钮
            R.id.iv_top_close -> activity.onBackPressed()

            // 聊天室关闭按钮 / 软键盘关闭
            R.id.iv_close, R.id.iv_emoj_bottom -> activity.showOrHideChat(false)
            // 专注学习 浮动的开始专注学习按钮
            R.id.iv_study -> activity.checkParams {
                // 开始专注学习
                activity.changeLearnStatus(2)
                // 选择的科目
                InputTextDialog.newInstance(
                    1, false, "输入学习科目",
                    "语文/数学/英语...", null, null
                ).setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                    // Type 1 is the dialog's confirm result, and obj is cast to String as the
                    // entered subject.
                    override fun callback(type: Int, obj: Any?) {
                        if (type == 1) {
                            activity.checkParams {//更换学习科目
                                activity.learnSubject(obj as String)
                            }

                            // The tips dialog appears once, because the flag is set right after
                            // showing it and nothing here clears it.
                            if (!activity.isShowFocusLearnTips) {
                                ErrorTipsDialog.newInstance(
                                    "在学习页面时，不玩手机\uD83D\uDCF5\n会自动进入专注学习",
                                    "离开学习页面，会离开专注学习\uD83E\uDD39\u200D♀️"
                                ).show(activity.supportFragmentManager, "")
                                activity.isShowFocusLearnTips = true
                            }
                        }
                    }
                }).show(activity.supportFragmentManager, "InputTextDialog")

            }
            // 暂停学习 按钮
            R.id.iv_rest -> activity.checkParams {
                // The rest button requests status 0, just as iv_study requests 2 and
                // OnPauseRunnable requests 1.
                activity.changeLearnStatus(0)
            }
            // 专注学习 底部按钮 和 R.id.iv_study 不一样
            R.id.tv_focus_start -> {
                // Unlike iv_study, this opens the same subject dialog without first requesting
                // learn status 2.
                InputTextDialog.newInstance(
                    1, false, "输入学习科目",
                    "语文/数学/英语...", null, null
                ).setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                    // This uses the same handling as the iv_study dialog: a confirm sends the
                    // subject, then shows the one-time tips.
                    override fun callback(type: Int, obj: Any?) {
                        if (type == 1) {
                            activity.checkParams {//更换学习科目
                                activity.learnSubject(obj as String)
                            }

                            if (!activity.isShowFocusLearnTips) {
                                ErrorTipsDialog.newInstance(
                                    "在学习页面时，不玩手机\uD83D\uDCF5\n会自动进入专注学习",
                                    "离开学习页面，会离开专注学习\uD83E\uDD39\u200D♀️"
                                ).show(activity.supportFragmentManager, "")
                                activity.isShowFocusLearnTips = true
                            }
                        }
                    }
                }).show(activity.supportFragmentManager, "InputTextDialog")
            }

            // 切换聊天
            R.id.iv_chat -> activity.showOrHideChat(true)
            // 分享
            R.id.ll_share -> {
                // Ids of 0 or below, including the -1 no-room value, cannot be shared, and return
                // leaves invoke after the toast.
                if (activity.mListId <= 0) {
                    activity.toast("数据异常,无法分享")
                    return
                }
                // mListId, actName, roomNo, startDay and startTime go into ShareRoomData in that
                // constructor order.
                val shardData = ShareRoomData(
                    activity.mListId, activity.actName, activity.roomNo,
                    activity.startDay, activity.startTime
                )
                ShareDialogFragment.newInstance(0, shardData)
                    .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                        // The share dialog's result is ignored.
                        override fun callback(type: Int, obj: Any?) {
                        }
                    })
                    .show(activity.supportFragmentManager, "ShareDialogFragment")
            }
            else -> {
            }
        }
    }
}
