/*
 * Binds each school from a search result to one row of item_layout_school.
 */
package com.bralerix.youth.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.SearchSchoolEntity

/**
 * The schools found by a search: each row shows a school's name and address.
 */
class SchoolAdapter : BaseQuickAdapter<SearchSchoolEntity.School, BaseViewHolder>(R.layout.item_layout_school) {

    /**
     * setText returns the holder, so the chain fills the name view and then the address view of
     * the same row.
     */
    override fun convert(holder: BaseViewHolder, item: SearchSchoolEntity.School) {
        holder.setText(R.id.school_name_tv, item.school_name)
            .setText(R.id.school_address_tv, item.school_address)
    }
}
