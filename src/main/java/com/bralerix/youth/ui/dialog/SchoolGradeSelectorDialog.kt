/*
 * A dialog for choosing a school stage and then a grade. Five stage buttons each load their own
 * grade list into a wheel, and the wheel's selection is kept in `current`. The confirm button
 * hands `current` to customCallback with code 0. newInstance stores a stage label in the
 * arguments, and initView maps that label to a type code for switchGrade. Every widget is found
 * through requireView, so initView, initData and switchGrade only work once the layout from
 * getLayoutId has been inflated. switchGrade resets all stage buttons, highlights the chosen one,
 * swaps the wheel's list and refreshes `current`, so confirming works without scrolling.
 */
package com.bralerix.youth.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class SchoolGradeSelectorDialog : BaseDialogFragment(){

    /**
     * Grade text reported on confirm. switchGrade sets it to the wheel's current item, and the
     * wheel listener overwrites it on each selection.
     */
    private var current : String? =null

    /**
     * Grade lists backing the wheel, one per switchGrade type code: 4 small, 3 middle, 2 (and any
     * unknown code) high, 1 academy, 0 graduated with a single entry.
     */
    private val smallSchoolList = arrayListOf("一年级","二年级","三年级","四年级","五年级","六年级")
    private val middleSchoolList = arrayListOf("初一","初二","初三","高一","高二","高三")
    private val highSchoolList = arrayListOf("大一","大二","大三","大四","大五","研究生","博士+")
    private val academySchoolList = arrayListOf("专一","专二","专三","专四","专五","大一","大二","大三")
    private val graduatedSchoolList = arrayListOf("已毕业")

    companion object{
        // The stage label is stored under "schoolType". A null or unrecognised label falls to the
        // else branch in initView and opens on type 2.
        fun newInstance(schoolType: String?): SchoolGradeSelectorDialog {
            val dialog = SchoolGradeSelectorDialog()
            val arg = Bundle().apply {
                putString("schoolType", schoolType)
            }
            dialog.arguments = arg
            return dialog
        }
    }

    override fun initView() {
        // Turns the stored stage label into a type code before the wheel is styled. For example
        // "中学" gives 3 and loads middleSchoolList, while a missing label gives 2 and loads
        // highSchoolList.
        when(requireArguments().getString("schoolType")){
            "中学" -> switchGrade(3)
            "大学" -> switchGrade(2)
            "小学" -> switchGrade(4)
            "已毕业" -> switchGrade(0)
            "职业技术学校"  -> switchGrade(1)
            else -> switchGrade(2)
        }

        requireView().findViewById<WheelView>(R.id.grade_wheel).apply {
            // A non-cyclic wheel stops at the first and last grade instead of wrapping around.
            setCyclic(false)
            //设置文字大小
            setTextSize(15f)
            //设置每行间距
            setLineSpacingMultiplier(2.5f)
            //设置选中项的颜色
            setTextColorCenter(resources.getColor(R.color.colorPrimary))
            //设置没有被选中的文字的颜色
            setTextColorOut(Color.parseColor("#FFB3B3B3"))
            //设置分割线颜色
            setDividerColor(Color.parseColor("#F6F9FA"))
            // The item is read from whatever adapter the wheel holds at that moment. After
            // switchGrade swaps lists, the index therefore refers to the newly shown list.
            setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    current = requireView().findViewById<WheelView>(R.id.grade_wheel).adapter.getItem(index).toString()
                }
            })
        }

        requireView().findViewById<AliBoldTFTextView>(R.id.tvSure).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A null or blank `current` only shows a toast and keeps the dialog open.
                // Otherwise the grade goes to customCallback with code 0 and the dialog closes.
                if (current.isNullOrBlank()){
                    toast("请选择年级")
                }else{
                    customCallback?.callback(0, current!!)
                    dismiss()
                }
            }
        })

        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })

    }

    override fun initData() {
        // The lambda receives the tapped view, and its id selects the stage type code passed to
        // switchGrade.
        setOnclickNoRepeat(
            requireView().findViewById<TextView>(R.id.graduated_btn),
            requireView().findViewById<TextView>(R.id.academy_btn),
            requireView().findViewById<TextView>(R.id.high_school_btn),
            requireView().findViewById<TextView>(R.id.middle_school_btn),
            requireView().findViewById<TextView>(R.id.small_school_btn)){
           when(it.id){
               R.id.graduated_btn ->{
                   switchGrade(0)
               }
               R.id.academy_btn ->{
                   switchGrade(1)
               }
               R.id.high_school_btn ->{
                   switchGrade(2)
               }
               R.id.middle_school_btn ->{
                   switchGrade(3)
               }
               R.id.small_school_btn ->{
                   switchGrade(4)
               }
           }
        }

    }

    /**
     * Called from initView with the argument-derived code and from the stage buttons. All five
     * buttons are first reset to grey text on white, so exactly one button ends up highlighted
     * after the when below.
     */
    private fun switchGrade(type: Int){
        requireView().findViewById<TextView>(R.id.graduated_btn).setTextColor(Color.parseColor("#ffb3b3b3"))
        requireView().findViewById<TextView>(R.id.graduated_btn).setBackgroundResource(R.color.white)

        requireView().findViewById<TextView>(R.id.academy_btn).setTextColor(Color.parseColor("#ffb3b3b3"))
        requireView().findViewById<TextView>(R.id.academy_btn).setBackgroundResource(R.color.white)

        requireView().findViewById<TextView>(R.id.high_school_btn).setTextColor(Color.parseColor("#ffb3b3b3"))
        requireView().findViewById<TextView>(R.id.high_school_btn).setBackgroundResource(R.color.white)

        requireView().findViewById<TextView>(R.id.middle_school_btn).setTextColor(Color.parseColor("#ffb3b3b3"))
        requireView().findViewById<TextView>(R.id.middle_school_btn).setBackgroundResource(R.color.white)

        requireView().findViewById<TextView>(R.id.small_school_btn).setTextColor(Color.parseColor("#ffb3b3b3"))
        requireView().findViewById<TextView>(R.id.small_school_btn).setBackgroundResource(R.color.white)

        // The wheel is put on index 0 before its list changes, so the read at the end of this
        // method points at the first row rather than at a position left over from the previous
        // list.
        requireView().findViewById<WheelView>(R.id.grade_wheel).setCurrentItem(0)
        // Only codes 0, 1, 3 and 4 have their own branch. Code 2 and any other value highlight the
        // high-school button and load highSchoolList.
        when(type){
            0 ->{
                requireView().findViewById<TextView>(R.id.graduated_btn).setTextColor(Color.parseColor("#39BBFF"))
                requireView().findViewById<TextView>(R.id.graduated_btn).setBackgroundColor(Color.parseColor("#F6F9FA"))
                requireView().findViewById<WheelView>(R.id.grade_wheel).setAdapter(
                    ArrayWheelAdapter(
                        graduatedSchoolList
                    ))

            }
            1 ->{
                requireView().findViewById<TextView>(R.id.academy_btn).setTextColor(Color.parseColor("#39BBFF"))
                requireView().findViewById<TextView>(R.id.academy_btn).setBackgroundColor(Color.parseColor("#F6F9FA"))
                requireView().findViewById<WheelView>(R.id.grade_wheel).setAdapter(
                    ArrayWheelAdapter(academySchoolList))

            }

            3 ->{
                requireView().findViewById<TextView>(R.id.middle_school_btn).setTextColor(Color.parseColor("#39BBFF"))
                requireView().findViewById<TextView>(R.id.middle_school_btn).setBackgroundColor(Color.parseColor("#F6F9FA"))
                requireView().findViewById<WheelView>(R.id.grade_wheel).setAdapter(
                    ArrayWheelAdapter(middleSchoolList))
            }
            4 ->{
                requireView().findViewById<TextView>(R.id.small_school_btn).setTextColor(Color.parseColor("#39BBFF"))
                requireView().findViewById<TextView>(R.id.small_school_btn).setBackgroundColor(Color.parseColor("#F6F9FA"))
                requireView().findViewById<WheelView>(R.id.grade_wheel).setAdapter(
                    ArrayWheelAdapter(smallSchoolList))

            }
            else ->{
                requireView().findViewById<TextView>(R.id.high_school_btn).setTextColor(Color.parseColor("#39BBFF"))
                requireView().findViewById<TextView>(R.id.high_school_btn).setBackgroundColor(Color.parseColor("#F6F9FA"))
                requireView().findViewById<WheelView>(R.id.grade_wheel).setAdapter(
                    ArrayWheelAdapter(highSchoolList))
            }
        }
        // `current` is refreshed from the new list so confirm has a value before the user scrolls.
        // For example, switchGrade(4) leaves "一年级", and switchGrade(0) leaves "已毕业", the only
        // item.
        current = requireView().findViewById<WheelView>(R.id.grade_wheel).adapter.getItem(requireView().findViewById<WheelView>(R.id.grade_wheel).currentItem).toString()

    }

    /**
     * This layout must contain every view id looked up above, or requireView().findViewById
     * returns null and the calls on it fail.
     */
    override fun getLayoutId(): Int {
        return R.layout.dialog_school_grade_selector
    }
}
