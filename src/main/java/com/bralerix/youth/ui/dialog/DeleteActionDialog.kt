/*
 * Offers either a dissolve or a delete action, chosen by the key_is_self argument, plus cancel.
 * Only the visible action is wired: it runs its listener and then dismisses, while cancel only
 * dismisses.
 */
package com.bralerix.youth.ui.dialog

import android.view.View
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class DeleteActionDialog : BaseDialogFragment() {

    /**
     * These listeners are plain fields and are not part of the arguments, so callers set them on
     * the instance after creating it.
     */
    var onClickDeleteListener: (() -> Unit)? = null
    var onClickDissolveListener: (() -> Unit)? = null
    override fun getLayoutId(): Int {
        return R.layout.dialog_detele_action
    }

    override fun initView() {
        // requireArguments throws if the dialog has no arguments, so create it through
        // newDeleteActionInstance.
        val isSelf = requireArguments().getBoolean("key_is_self")

        if (isSelf) {
            requireView().findViewById<AliBoldTFTextView>(R.id.tvDelete).visibility = View.GONE
            requireView().findViewById<AliBoldTFTextView>(R.id.tvDissolve).setOnClickListener {
                onClickDissolveListener?.invoke()
                dismiss()
            }
        } else {
            requireView().findViewById<AliBoldTFTextView>(R.id.tvDissolve).visibility =
                View.GONE
            requireView().findViewById<AliBoldTFTextView>(R.id.tvDelete).setOnClickListener {
                onClickDeleteListener?.invoke()
                dismiss()
            }
        }
        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()

        }

    }

    override fun initData() {
    }
}
