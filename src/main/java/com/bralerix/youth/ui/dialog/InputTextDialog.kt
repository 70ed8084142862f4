/*
 * Shows a centered, non-cancelable text-entry dialog whose title, prompt, button labels and
 * keyboard input type come from the arguments Bundle built by newInstance. initView reads those
 * arguments into the views, focuses the edit field and raises the soft keyboard after a delay,
 * then wires the two buttons. The right button sends the entered text to customCallback with code
 * 1 and dismisses. The left button only hides the keyboard and dismisses.
 */
package com.bralerix.youth.ui.dialog

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.noober.background.view.BLEditText
import com.noober.background.view.BLTextView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.toast
import com.tencent.qcloud.tuicore.util.SoftKeyBoardUtil

class InputTextDialog : BaseDialogFragment() {
    companion object {
        /**
         * Arguments are stored in the Bundle so they survive the fragment being recreated. Passing
         * null for leftText or rightText leaves that button with empty text, because getString
         * with a default also returns the default for a stored null.
         */
        fun newInstance(
            inputType: Int,
            needContent: Boolean = true,
            title: String = "提示",
            content: String = "请输入",
            leftText: String? = "取消",
            rightText: String? = "确认"
        ): InputTextDialog {
            val dialog = InputTextDialog()
            dialog.arguments = Bundle().apply {
                putInt("inputType", inputType)
                putBoolean("needContent", needContent)
                putString("title", title)
                putString("content", content)
                putString("leftText", leftText)
                putString("rightText", rightText)
            }
            return dialog
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_input_text

    override fun initView() {
        val args = requireArguments()
        requireView().findViewById<TextView>(R.id.tvTitle).text = args.getString("title", "")
        requireView().findViewById<TextView>(R.id.tvContent).text = args.getString("content", "")
        requireView().findViewById<BLTextView>(R.id.stvLeftBtn).text = args.getString("leftText", "")
        requireView().findViewById<BLTextView>(R.id.stvRightBtn).text =
            args.getString("rightText", "")
        // inputType is a raw InputType flag value such as TYPE_CLASS_NUMBER, and TYPE_CLASS_TEXT
        // is used only when the key is missing.
        requireView().findViewById<BLEditText>(R.id.editAction).inputType =
            args.getInt("inputType", InputType.TYPE_CLASS_TEXT)
        showSoftKeyBoard()

        requireView().findViewById<BLTextView>(R.id.stvLeftBtn).setOnClickListener {
            SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<BLEditText>(R.id.editAction).windowToken)
            dismiss()
        }

        requireView().findViewById<BLTextView>(R.id.stvRightBtn).setOnClickListener {
            // When needContent is true, blank input (empty or whitespace only, e.g. "  ") shows a
            // toast and keeps the dialog open. When it is false, any text, including empty, is
            // passed on.
            val needContent = requireArguments().getBoolean("needContent", true)
            if (needContent) {
                if (requireView().findViewById<BLEditText>(R.id.editAction).text.isNullOrBlank()) {
                    toast("你还没有输入内容哦")
                } else {
                    customCallback?.callback(1, requireView().findViewById<BLEditText>(R.id.editAction).text.toString())
                    SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<BLEditText>(R.id.editAction).windowToken)
                    dismiss()
                }
            }
            if (!needContent) {
                customCallback?.callback(1, requireView().findViewById<BLEditText>(R.id.editAction).text.toString())
                SoftKeyBoardUtil.hideKeyBoard(requireView().findViewById<BLEditText>(R.id.editAction).windowToken)
                dismiss()
            }
        }
    }

    private fun showSoftKeyBoard() {
        requireView().findViewById<BLEditText>(R.id.editAction).isFocusable = true
        requireView().findViewById<BLEditText>(R.id.editAction).isFocusableInTouchMode = true
        requireView().findViewById<BLEditText>(R.id.editAction).requestFocus()
        // The 300 ms delay lets the dialog window attach before the keyboard is requested, and the
        // view check skips the call if the fragment's view is gone by then.
        requireView().findViewById<BLEditText>(R.id.editAction).postDelayed({
            val rootView = view ?: return@postDelayed
            val inputManager =
                rootView.findViewById<BLEditText>(R.id.editAction).context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
            inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED)
        }, 300)
    }

    /**
     * Back presses and outside taps cannot close the dialog, so the two buttons are the only way
     * out.
     */
    override fun isCancelable(): Boolean = false

    override fun initData() {

    }

    override fun getGravity() = Gravity.CENTER
    override fun getWidthRatio(): Float = 0.8f
}
