/*
 * Lists the days 1 to 31 for picking several days of a month, with any preselected days from
 * arguments handed to DaysInMonthDialogAdapter. Item clicks go to the adapter's onClickItem.
 * tvSure sorts the adapter's mSelectorDates by index, passes it to mSelectorListener and
 * dismisses, while tvCancel only dismisses. The listener must be set before confirming, or the
 * result is dropped.
 */
package com.bralerix.youth.ui.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import com.bralerix.youth.R
import com.bralerix.youth.adapter.dialog.DaysInMonthDialogAdapter
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.entity.DateEntity
import kotlinx.android.synthetic.main.dialog_days_in_month_selector.*

/**
 * 一个月中哪个日期选择弹出框
 */
class DaysInMonthSelectorDialog : BaseDialogFragment() {

    var mSelectorDates: ArrayList<DateEntity>? = null

    var mSelectorListener: ((ArrayList<DateEntity>?) -> Unit)? = null

    var mDateAdapter: DaysInMonthDialogAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_days_in_month_selector
    }

    override fun initData() {
    }

    override fun initView() {
        // The cast is unchecked. It gives null when the factory was given no preselection.
        mSelectorDates = requireArguments().getSerializable("key_selector_date") as ArrayList<DateEntity>?
        rvDate.layoutManager = LinearLayoutManager(context)
        mDateAdapter = DaysInMonthDialogAdapter(mSelectorDates).apply {
            setNewInstance(daysInMonthList())
            setOnItemClickListener { adapter, _, position ->
                run {
                    (adapter as? DaysInMonthDialogAdapter)?.data?.getOrNull(position)?.let {
                        (adapter as DaysInMonthDialogAdapter).onClickItem(it)
                    }
                }
            }
        }
        rvDate.adapter = mDateAdapter

        tvCancel.setOnClickListener {
            dismiss()
        }
        tvSure.setOnClickListener {
            // The sort happens in place before the listener sees the list, so days picked as 15
            // then 3 arrive as 3, 15. A null selection reaches the listener as null.
            mDateAdapter?.let { adapter ->
                adapter.mSelectorDates?.sortBy { it.index }
                mSelectorListener?.invoke(adapter.mSelectorDates)
            }
            dismiss()
        }
    }

    private fun daysInMonthList(): ArrayList<DateEntity> {
        val datas = arrayListOf<DateEntity>()
        // The list always has 31 entries whatever the month. The label and index are the same
        // number, so sorting by index orders by day.
        for (i in 1..31) {
            datas.add(DateEntity(i.toString(), i))
        }
        return datas
    }
}
