/*
 * Lets the user pick one of three repeat rules (none, week or month), marking the chosen row and
 * handing its key string back on confirm. A tap on a row goes through changeRepeatType, which sets
 * currentType and toggles the isSelected state of the three indicator images so that one of them
 * is selected. initData preselects the row named by the "repeatType" argument. The confirm button
 * will not close the dialog while currentType is null or blank.
 */
package com.bralerix.youth.ui.dialog

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

/**
 * 周期规则选择器
 */
class RepeatTypeSelectorDialog : BaseDialogFragment() {

    /**
     * Null until a row is tapped or the "repeatType" argument is read in initData.
     */
    private var currentType: String? = null

    override fun initView() {
        // 各按钮的点击事件
        setOnclickNoRepeat(
            requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel),
            requireView().findViewById<AliBoldTFTextView>(R.id.tvSure),
            requireView().findViewById<ConstraintLayout>(R.id.none_layout),
            requireView().findViewById<ConstraintLayout>(R.id.week_layout),
            requireView().findViewById<ConstraintLayout>(R.id.month_layout)
        ) {
        when (it.id) {
            R.id.tvCancel -> dismiss()
            R.id.tvSure -> {
                // A null or blank type shows a toast and keeps the dialog open; otherwise the key
                // is sent with code 0 and the dialog closes.
                val isError = currentType.isNullOrBlank()

                if (isError) {
                    toast(getString(R.string.please_select_repeat_type))
                }
                if (isError == false) {
                    customCallback?.callback(0, currentType)
                    dismiss()
                }
            }
            R.id.none_layout -> changeRepeatType(0)
            R.id.week_layout -> changeRepeatType(1)
            R.id.month_layout -> changeRepeatType(2)
        }
    }
    }

    override fun initData() {

        // An argument other than the three keys selects no row.
        when(requireArguments().getString("repeatType")) {
            "none" ->  changeRepeatType(0)
            "week" ->  changeRepeatType(1)
            "month" ->  changeRepeatType(2)
        }

        currentType = requireArguments().getString("repeatType")
    }



    /**
     * Maps 0, 1 and 2 to the none, week and month rows; any other number changes nothing.
     */
    private fun changeRepeatType(type:Int) {
        when (type) {
            0 ->  {
                currentType = "none"
                requireView().findViewById<ImageView>(R.id.none_selector).isSelected = true
                requireView().findViewById<ImageView>(R.id.week_selector).isSelected = false
                requireView().findViewById<ImageView>(R.id.month_selector).isSelected = false
            }
            1 ->  {
                currentType = "week"
                requireView().findViewById<ImageView>(R.id.none_selector).isSelected = false
                requireView().findViewById<ImageView>(R.id.week_selector).isSelected = true
                requireView().findViewById<ImageView>(R.id.month_selector).isSelected = false
            }
            2 ->  {
                currentType = "month"
                requireView().findViewById<ImageView>(R.id.none_selector).isSelected = false
                requireView().findViewById<ImageView>(R.id.week_selector).isSelected = false
                requireView().findViewById<ImageView>(R.id.month_selector).isSelected = true
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_repeat_type_selector
}
