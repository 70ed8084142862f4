/*
 * Shows an error message with an optional title and one sure button, centred at a width ratio of
 * 0.8. newInstance packs the title and tips into the arguments, and initView reads them back.
 * initData wires the button, which reports callback(0, null) and then dismisses.
 */
package com.bralerix.youth.ui.dialog

import android.os.Bundle
import android.view.Gravity
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.gone
import com.bralerix.youth.R
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class ErrorTipsDialog : BaseDialogFragment() {

    companion object {
        /**
         * Tips are stored under des, the key that initView reads.
         */
        fun newInstance(title: String? = null, tips: String? = null): ErrorTipsDialog {
            return ErrorTipsDialog().apply {
                val bundle = Bundle().apply {
                    this.putString("title", title)
                    this.putString("des", tips)
                }
                arguments = bundle
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_error_tips
    }

    override fun initView() {
        val title = requireArguments().getString("title")
        // A null, empty or whitespace-only title hides the title view, and only a non-blank title
        // is set as text.
        val isTitleHidden = title.isNullOrBlank()
        if (isTitleHidden) {
            requireView().findViewById<AliBoldTFTextView>(R.id.tvTitle).gone()
        }

        if (!isTitleHidden) {
            requireView().findViewById<AliBoldTFTextView>(R.id.tvTitle).text = title
        }
        // A missing des argument falls back to a fixed default message.
        requireView().findViewById<AliBoldTFTextView>(R.id.tvDes).text =
            requireArguments().getString("des") ?: "出现异常"

    }

    override fun initData() {
        requireView().findViewById<AliBoldTFTextView>(R.id.sure_btn).clickNoRepeat {
            customCallback?.callback(0, null)
            this.dismiss()
        }
    }

    override fun getGravity(): Int {
        return Gravity.CENTER
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    /**
     * Returns false here, while GenderSelectorDialog returns true.
     */
    override fun isCancelable(): Boolean {
        return false
    }
}
