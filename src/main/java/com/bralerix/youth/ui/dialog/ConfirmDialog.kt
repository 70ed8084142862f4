/*
 * Shows a two-button confirmation dialog. Its texts and cancelability are stored in the arguments
 * Bundle by newInstance and read back in initView and isCancelable. Each button reports itself
 * through customCallback with LEFT_BUTTON_CLICK or RIGHT_BUTTON_CLICK and null data, then
 * dismisses. The companion holds a weak reference to the dialog whose initView ran last, so
 * close() can dismiss it from code that has no handle to it.
 */
package com.bralerix.youth.ui.dialog

import android.os.Bundle
import android.view.Gravity
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.clickNoRepeat
import kotlinx.android.synthetic.main.dialog_confirm.*

/**
 * 确认选择弹出框
 */
class ConfirmDialog : BaseDialogFragment() {
    companion object {

        /**
         * 左边按钮点击
         */
        const val LEFT_BUTTON_CLICK = 0

        /**
         * 右边按钮点击
         */
        const val RIGHT_BUTTON_CLICK = 1

        /** The confirm dialog on screen, for close(). */
        private var showing: java.lang.ref.WeakReference<ConfirmDialog>? = null

        /**
         * Closes the confirm dialog on screen, if any.
         */
        fun close() {
            // Only the most recently initialized dialog can be reached here; if it has been
            // collected, get() yields null and nothing is dismissed.
            showing?.get()?.dismissDialog()
            // The reference is cleared whether or not anything was dismissed, so a second close()
            // does nothing.
            showing = null
        }

        /**
         * Instances must come from here, because isCancelable and initView call requireArguments,
         * which throws on a bare ConfirmDialog(). A null title is stored as null and is shown as
         * "" by initView's getString default.
         */
        fun newInstance(
            title: String? = "提示", content: String = "是否执行该操作",
            leftText: String = "取消", rightText: String = "确认",
            cancelable: Boolean = true
        ): ConfirmDialog {
            val dialog = ConfirmDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            args.putString("leftText", leftText)
            args.putString("rightText", rightText)
            args.putBoolean("cancelable", cancelable)
            dialog.arguments = args
            return dialog
        }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun isCancelable(): Boolean {
        return requireArguments().getBoolean("cancelable", true)
    }

    override fun initData() {
    }

    override fun getGravity(): Int = Gravity.CENTER

    override fun getLayoutId(): Int = R.layout.dialog_confirm

    override fun initView() {
        val args = requireArguments()
        // A later dialog overwrites this reference. The weak hold keeps the companion from
        // retaining a closed fragment.
        showing = java.lang.ref.WeakReference(this)
        tvTitle.text = args.getString("title", "")
        tvContent.text = args.getString("content", "")
        stvLeftBtn.text = args.getString("leftText", "")
        stvRightBtn.text = args.getString("rightText", "")
        stvLeftBtn.clickNoRepeat {
            // The callback runs before dismiss, so the receiver sees the dialog still attached.
            customCallback?.callback(LEFT_BUTTON_CLICK, null)
            dismiss()
        }
        stvRightBtn.clickNoRepeat {
            customCallback?.callback(RIGHT_BUTTON_CLICK, null)
            dismiss()
        }
    }
}
