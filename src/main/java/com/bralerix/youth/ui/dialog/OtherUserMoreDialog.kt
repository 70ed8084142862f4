/*
 * Shows an action menu about another user with chat, blacklist, report and cancel buttons. It
 * reports the chosen action to customCallback as a numeric code, then dismisses. initView sets the
 * blacklist button label from the checkBlackList argument, and initData attaches the click
 * handlers.
 */
package com.bralerix.youth.ui.dialog

import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class OtherUserMoreDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int = R.layout.dialog_other_user_more

    override fun initView() {
        // 0 shows the removal label and 1 shows the add label. Any other value hides the button,
        // including the -1 used when the argument is missing.
        val checkBlackList = requireArguments().getInt("checkBlackList", -1)
        when (checkBlackList) {
            0 -> {
                requireView().findViewById<AliBoldTFTextView>(R.id.black_list_btn).text = "移出黑名单"
            }
            1 -> {
                requireView().findViewById<AliBoldTFTextView>(R.id.black_list_btn).text = "加入黑名单"
            }
            else -> {
                requireView().findViewById<AliBoldTFTextView>(R.id.black_list_btn).gone()
            }
        }
    }

    override fun initData() {
        // Codes sent are 0 for chat, 1 for the blacklist button whatever its label, and 2 for
        // report. Cancel dismisses without a callback.
        setOnclickNoRepeat(
                requireView().findViewById<AliBoldTFTextView>(R.id.chat_btn),
                requireView().findViewById<AliBoldTFTextView>(R.id.black_list_btn),
                requireView().findViewById<AliBoldTFTextView>(R.id.report_btn),
                requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel)
        ) {
            when (it.id) {
                //举报
                R.id.report_btn -> {
                    customCallback?.callback(2, null)
                    dismiss()
                }
                //加入黑名单
                R.id.black_list_btn -> {
                    customCallback?.callback(1, null)
                    dismiss()
                }
                //发起对话
                R.id.chat_btn -> {
                    customCallback?.callback(0, null)
                    dismiss()
                }
                //关闭
                R.id.tvCancel -> dismiss()
            }
        }
    }
}
