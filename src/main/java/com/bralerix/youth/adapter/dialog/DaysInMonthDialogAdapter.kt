/*
 * Binds a dialog list of month days with a single-date selection held in mSelectorDates, which may
 * be passed in as null. onClickItem replaces the list's contents with the entities that share the
 * tapped item's index and then redraws every row. convert marks a row as selected when its date
 * text matches any held entry.
 */
package com.bralerix.youth.adapter.dialog

import android.text.TextUtils
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.DateEntity
import com.bralerix.youth.extend.isNull

class DaysInMonthDialogAdapter(var mSelectorDates:ArrayList<DateEntity>?) :
    BaseQuickAdapter<DateEntity, BaseViewHolder>(R.layout.item_dialog_date) {

    fun onClickItem(item: DateEntity) {
        // Clearing first keeps the selection single: tapping index 5 after index 3 leaves only
        // entries with index 5.
        mSelectorDates?.clear()
        data.forEach {
            if (item.index == it.index) {
                if (mSelectorDates.isNull()) mSelectorDates = arrayListOf()
                mSelectorDates?.add(it)
            }
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DateEntity) {
        // Days with an index up to 28 get the plain label, and higher indices get an extra note
        // for months that lack that day.
        val date = if (item.index <= 28) "每月${item.date}号" else "每月${item.date}号(无则当月底)"
        holder.setText(R.id.tvDate, date)
        // Matching is by date text, so an entity with an equal date counts as selected even when
        // it is a different object.
        item.selector= mSelectorDates?.any { TextUtils.equals(it.date, item.date) } == true

        if (mSelectorDates?.contains(item) == true) item.selector = true
        holder.getView<ImageView>(R.id.ivSelector).isSelected = item.selector
    }
}
