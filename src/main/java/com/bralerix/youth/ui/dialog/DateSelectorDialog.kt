/*
 * Embeds a wheel date/time picker in flContainer, with every setting read from arguments written
 * by newDateSelectorDialog. mDateTime holds the formatted wheel value. initView seeds it from
 * currentDate or now, the change listener rewrites it on every wheel move, and tvSure passes it to
 * customCallback with type 0. setMTimeListener adapts that callback into a typed lambda.
 */
package com.bralerix.youth.ui.dialog

import android.graphics.Color
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import kotlinx.android.synthetic.main.dialog_time_selector.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSelectorDialog : BaseDialogFragment() {

    /**
     * Built on first use in initView, once arguments exist. The datePattern argument alone sets
     * the text shape, so "HH:mm" gives "09:05" for 9:05, whichever wheels are shown.
     */
    private val mSimpleDateFormatter by lazy { SimpleDateFormat(requireArguments().getString("datePattern", "yyyy-MM-dd"), Locale.CHINA) }

    private var mDateTime: String = ""

    override fun getLayoutId(): Int = R.layout.dialog_time_selector

    override fun initData() {
    }

    override fun initView() {
        // A missing currentDate casts to null and falls back to the current time.
        val date = (requireArguments().getSerializable("currentDate") as Calendar?)?.time ?: Date()
        // Starts as currentDate, or today when none is given. Confirming without moving a wheel
        // returns that date.
        mDateTime = mSimpleDateFormatter.format(date)
        // The six setType flags follow the picker's order of year, month, day, hours, minutes and
        // seconds, with the same defaults as the factory. The result is taken from the change
        // listener below rather than this select listener, because the picker is embedded and
        // confirmed by this dialog's own buttons.
        val pvTime: TimePickerView = TimePickerBuilder(context, OnTimeSelectListener {
                date, v ->
        })
                .setType(booleanArrayOf(requireArguments().getBoolean("year", true),
                        requireArguments().getBoolean("month", true),
                        requireArguments().getBoolean("day", true),
                        requireArguments().getBoolean("hours", false),
                        requireArguments().getBoolean("minutes", false),
                        requireArguments().getBoolean("seconds", false)))
                .setDecorView(flContainer)
                .isDialog(false) // 是否显示为对话框样式
                .setOutSideCancelable(false)
                .setLayoutRes(R.layout.layout_custon_time_selector, CustomListener { v ->
                    v.findViewById<AliBoldTFTextView>(R.id.title_tv).text = requireArguments().getString("title")
                })
                .setOutSideColor(0x00000000) //The color of the outer frame of the dialog box. // 设置外部遮罩颜色
                .setTimeSelectChangeListener(OnTimeSelectChangeListener {
                    // Each wheel move reformats the whole value, so mDateTime always reflects the
                    // wheels' last position.
                    mDateTime = mSimpleDateFormatter.format(it)
                })
                .setDate(requireArguments().getSerializable("currentDate") as Calendar?)
                .setRangDate(requireArguments().getSerializable("startDate") as Calendar?, requireArguments().getSerializable("endDate") as Calendar?)
                .setTitleSize(20)
                .setTextColorOut(Color.parseColor("#FFB3B3B3"))
                .setTextColorCenter(Color.parseColor("#FF39BBFF")) // 设置选中项文字颜色
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build()
        // Must follow build(); it attaches the picker to flContainer.
        pvTime.show()
        tvSure.setOnClickListener {
            // Here dismiss comes before the callback, unlike ConfirmDialog. mDateTime is a field
            // and still holds the value when the callback reads it.
            dismiss()
            customCallback?.callback(0, mDateTime)
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Hands the picked value and the callback's type to [listener] once confirmed.
     */
    fun setMTimeListener(listener: (String, Int) -> Unit) {
        // The cast holds for this dialog's own callback, which always sends the non-null
        // mDateTime. The lambda receives data first and type second, the reverse of the callback's
        // order.
        setCustomCallback { type, data -> listener(data as String, type) }
    }
}
