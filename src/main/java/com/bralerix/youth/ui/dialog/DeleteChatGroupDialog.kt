/*
 * Confirms deleting a chat group and shows the des argument as its description. Delete reports
 * callback(0, null) through the base class's customCallback and then dismisses, while cancel
 * dismisses with no callback.
 */
package com.bralerix.youth.ui.dialog

import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class DeleteChatGroupDialog : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_detele_chat_group
    }

    override fun initView() {
        // requireArguments throws when no arguments were set.
        requireView().findViewById<AliBoldTFTextView>(R.id.tvDes).text =
            requireArguments().getString("des")
        requireView().findViewById<AliBoldTFTextView>(R.id.tvDelete).setOnClickListener {
            customCallback?.callback(0, null)
            this.dismiss()
        }
        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel).setOnClickListener {
            this.dismiss()

        }

    }

    override fun initData() {

    }
}
