/*
 * Binds a dialog list of weekdays with a multi-date selection held in mSelectorDates. Each tap
 * toggles the tapped entity in that list, matched by date text, and then redraws all rows. convert
 * sets each row's selector flag and icon state from whether its date is present in the list.
 */
package com.bralerix.youth.adapter.dialog

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.DateEntity

class DaysInWeekDialogAdapter(var mSelectorDates: ArrayList<DateEntity>?) :
    BaseQuickAdapter<DateEntity, BaseViewHolder>(R.layout.item_dialog_date) {

    fun onClickItem(item: DateEntity) {
        // A null list is replaced before toggling, so the first tap is recorded.
        if (mSelectorDates == null) mSelectorDates = arrayListOf()
        mSelectorDates?.addOrRemoveItem(
            item
        )
        notifyDataSetChanged()
    }

    private fun ArrayList<DateEntity>.addOrRemoveItem(
        item: DateEntity
    ) {
        // The lookup uses date text rather than identity, so removal works even when the held
        // entry is a different object with the same date.
        val firstOrNull = firstOrNull { TextUtils.equals(it.date, item.date) }
        if (firstOrNull == null) {
            item.selector = true
            add(item)
        } else {
            item.selector = false
            remove(firstOrNull)
        }
    }

    override fun convert(holder: BaseViewHolder, item: DateEntity) {
        holder.setText(R.id.tvDate, "周${item.date}")
        // The flag is recomputed on every bind, so any stale selector value left on an entity is
        // overwritten.
        item.selector = mSelectorDates?.any { TextUtils.equals(it.date, item.date) } == true
        if (mSelectorDates?.contains(item) == true) item.selector = true
        holder.getView<ImageView>(R.id.ivSelector).isSelected = item.selector
    }
}
