/*
 * Lets the user pick one of two genders on a non-cyclic wheel and returns the choice as an integer
 * code. The wheel listener keeps gender up to date as the selection changes. Sure dismisses and
 * then passes that code to customCallback with request code 0, while cancel dismisses with no
 * callback.
 */
package com.bralerix.youth.ui.dialog

import android.graphics.Color
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class GenderSelectorDialog : BaseDialogFragment() {
    /**
     * Starts at 1, the same code that position 0 maps to, so if no selection event fires, sure
     * reports 1.
     */
    private var gender: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.dialog_gender_selector
    }

    override fun initView() {
        requireView().findViewById<WheelView>(R.id.wheel_view).setCyclic(false)
        requireView().findViewById<WheelView>(R.id.wheel_view)
            .setTextColorCenter(resources.getColor(R.color.colorPrimary))
        requireView().findViewById<WheelView>(R.id.wheel_view).setTextColorOut(Color.parseColor("#FFB3B3B3"))
        requireView().findViewById<WheelView>(R.id.wheel_view).setDividerType(WheelView.DividerType.FILL)
        requireView().findViewById<WheelView>(R.id.wheel_view).setDividerColor(resources.getColor(R.color.colorPrimary))
        requireView().findViewById<WheelView>(R.id.wheel_view).setLineSpacingMultiplier(2.0f)
        requireView().findViewById<WheelView>(R.id.wheel_view).adapter = ArrayWheelAdapter(
            arrayListOf("男", "女")
        )
        requireView().findViewById<WheelView>(R.id.wheel_view)
            .setOnItemSelectedListener {
                // Maps the wheel position to a code: position 0 gives 1 and position 1 gives 2.
                // Any other position leaves gender unchanged.
                when (it) {
                    0 -> {
                        gender = 1
                    }

                    1 -> {
                        gender = 2
                    }
                }
            }
        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel).clickNoRepeat {
            this.dismiss()
        }
        requireView().findViewById<AliBoldTFTextView>(R.id.tvSure).clickNoRepeat {
            // Unlike the other dialogs here, dismiss runs before the callback.
            this.dismiss()
            customCallback?.callback(0,gender)
        }
    }

    override fun initData() {
    }


    override fun isCancelable(): Boolean {
        return true
    }
}
