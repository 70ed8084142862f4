/*
 * Shows two linked wheels for picking a province and then one of its cities from a CityTreeEntity
 * passed in the fragment arguments. initData fills the province wheel with the tree's children and
 * the city wheel with the first province's children. Scrolling the province wheel swaps in that
 * province's cities. Both wheel listeners and initData write the shared province and city fields,
 * which the confirm button joins into one string for customCallback.
 */
package com.bralerix.youth.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.entity.CityTreeEntity
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.toast
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

/**
 * 选择地址的弹窗
 */
class ProvinceAndCitySelectorDialog : BaseDialogFragment() {

    /**
     * Read once from the "cityTree" argument set by newInstance; it is null when that argument is
     * missing, which initData checks first.
     */
    private val cityTree by lazy {
        requireArguments().getParcelable<CityTreeEntity>("cityTree")
    }

    // 当前选中的 省份和城市
    private var province = ""
    /**
     * Text of the centered items, taken via toString; empty until initData runs.
     */
    private var city = ""


    override fun initView() {
        requireView().findViewById<WheelView>(R.id.province_wheel).apply {
            setCyclic(false) //是否可循环滑动
            setTextSize(20f) //设置字体大小
            setTextColorCenter(resources.getColor(R.color.colorPrimary))//设置选中项文字颜色
            setTextColorOut(Color.parseColor("#FFB3B3B3"))//设置非选中项的文字颜色
            setDividerType(
                WheelView.DividerType.FILL)//分隔线类型,FILL：填充,则为设置了颜色的矩形,如果CIRCLE：圆角矩形,WRAP：仅显示选中项的上下边线
            setDividerColor(resources.getColor(R.color.colorPrimary))//分隔线颜色
        }
        requireView().findViewById<WheelView>(R.id.city_wheel).apply {
            setCyclic(false) //是否可循环滑动
            setTextSize(20f) //设置字体大小
            setTextColorCenter(resources.getColor(R.color.colorPrimary))//设置选中项文字颜色
            setTextColorOut(Color.parseColor("#FFB3B3B3"))//设置非选中项的文字颜色
            setDividerType(
                WheelView.DividerType.FILL)//分隔线类型,FILL：填充,则为设置了颜色的矩形,如果CIRCLE：圆角矩形,WRAP：仅显示选中项的上下边线
            setDividerColor(resources.getColor(R.color.colorPrimary))//分隔线颜色
        }

        // Resets the city wheel to row 0 before swapping its adapter, so that index is valid for
        // the new, possibly shorter, city list; city is then re-read from row 0 to match the new
        // province.
        requireView().findViewById<WheelView>(R.id.province_wheel).setOnItemSelectedListener(object : OnItemSelectedListener{

            override fun onItemSelected(position: Int) {
                //滑动监听
                requireView().findViewById<WheelView>(R.id.city_wheel).currentItem = 0
                requireView().findViewById<WheelView>(R.id.city_wheel).adapter = ArrayWheelAdapter(cityTree!!.children[position].children)
                province = requireView().findViewById<WheelView>(R.id.province_wheel).adapter.getItem(position).toString()
                city = requireView().findViewById<WheelView>(R.id.city_wheel).adapter.getItem(requireView().findViewById<WheelView>(R.id.city_wheel).currentItem).toString()
            }
        })

        // Changes only city; province keeps its last value.
        requireView().findViewById<WheelView>(R.id.city_wheel).setOnItemSelectedListener(object :OnItemSelectedListener{
            override fun onItemSelected(position: Int) {
                city = requireView().findViewById<WheelView>(R.id.city_wheel).adapter.getItem(position).toString()
            }
        })

        // 点击确定
        requireView().findViewById<AliBoldTFTextView>(R.id.tvSure)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Sends code 0 with both names joined by a hyphen, e.g. "A" and "B" give
                    // "A-B".
                    customCallback?.callback(0, "$province-$city")
                    dismiss()
                }
            })

        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
    }

    override fun initData() {
        // With no tree the user is told and the dialog closes before any adapter is set.
        if (cityTree.isNull()) {
            requireContext().toast("数据异常")
            dismiss()
            return
        }
        requireView().findViewById<WheelView>(R.id.province_wheel).adapter =
            ArrayWheelAdapter(cityTree!!.children)
        // Needs at least one province, as children[0] is read directly; its first city becomes the
        // default, so confirming without scrolling still returns a pair.
        requireView().findViewById<WheelView>(R.id.city_wheel).adapter =
            ArrayWheelAdapter(cityTree!!.children[0].children)
        province = requireView().findViewById<WheelView>(R.id.province_wheel).adapter.getItem(0).toString()
        city = requireView().findViewById<WheelView>(R.id.city_wheel).adapter.getItem(0).toString()
    }

    override fun getLayoutId(): Int = R.layout.dialog_province_city_selector

    companion object {
        /**
         * Stores the tree as a Parcelable under the key the lazy cityTree reads.
         */
        fun newInstance(cityTree:CityTreeEntity):ProvinceAndCitySelectorDialog {
            val dialog = ProvinceAndCitySelectorDialog()
            dialog.arguments = Bundle().apply {
                putParcelable("cityTree", cityTree)
            }
            return dialog
        }
    }
}
