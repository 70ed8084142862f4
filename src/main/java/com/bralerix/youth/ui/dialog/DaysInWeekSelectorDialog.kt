/*
 * Shows the seven weekdays in a list dialog, starting from a selection passed in the arguments,
 * and on sure reports the selection, sorted by index, to mSelectorListener. The list that is
 * sorted and reported is the adapter's, not the dialog's mSelectorDates field.
 */
package com.bralerix.youth.ui.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralerix.youth.R
import com.bralerix.youth.adapter.dialog.DaysInWeekDialogAdapter
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.entity.DateEntity
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class DaysInWeekSelectorDialog : BaseDialogFragment() {
    var mSelectorDates: ArrayList<DateEntity>? = null
    var mDateAdapter: DaysInWeekDialogAdapter? = null
    var mSelectorListener: ((ArrayList<DateEntity>?) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_days_in_week_selector
    }

    override fun initView() {
        // Reads the list stored by newDaysInWeekSelectorDialog; this key must match
        // KEY_SELECTOR_DATE. A missing or wrongly typed value gives null.
        mSelectorDates = arguments?.getSerializable("key_selector_date") as? ArrayList<DateEntity>
        val rvDate = requireView().findViewById<RecyclerView>(R.id.rvDate).apply {
            layoutManager = LinearLayoutManager(context)
        }
        val adapter = DaysInWeekDialogAdapter(mSelectorDates).apply {
            // Monday to Saturday carry indexes 1 to 6 and Sunday carries 0, so sorting on sure
            // puts Sunday first even though it is shown last.
            setNewInstance(
                arrayListOf(
                    DateEntity("一", 1),
                    DateEntity("二", 2),
                    DateEntity("三", 3),
                    DateEntity("四", 4),
                    DateEntity("五", 5),
                    DateEntity("六", 6),
                    DateEntity("日", 0)
                )
            )
            // getOrNull skips a click whose position is outside the current data.
            setOnItemClickListener { adapter, _, position ->
                val dateAdapter = adapter as? DaysInWeekDialogAdapter
                dateAdapter?.data?.getOrNull(position)?.let { dateItem ->
                    dateAdapter.onClickItem(dateItem)
                }
            }
        }
        mDateAdapter = adapter
        rvDate.adapter = adapter
        requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<AliBoldTFTextView>(R.id.tvSure).setOnClickListener {
            mDateAdapter?.apply {
                // Inside apply the adapter is the innermost receiver, so both this.mSelectorDates
                // and the listener's argument are the adapter's list. Example: 五(5), 日(0), 一(1)
                // sorts to 日, 一, 五.
                this.mSelectorDates?.apply {
                    if (size > 1) {
                        sortBy {
                            it.index
                        }
                    }
                }
                (mSelectorListener)?.invoke(mSelectorDates)
            }
            dismiss()
        }
    }

    override fun initData() {
    }


}
