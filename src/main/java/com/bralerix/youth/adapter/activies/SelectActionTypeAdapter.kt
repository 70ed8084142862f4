/*
 * Shows a list of action types in which only the first row can be picked, while tapping any other
 * row only shows a toast. A single selected index is kept in curSelectPosition. clickItem updates
 * it by clearing the old entity's isSelect flag, setting the new one and refreshing both rows.
 * convert reads isSelect to choose the bordered or plain background, and it also writes the bound
 * position back into curSelectPosition.
 */
package com.bralerix.youth.adapter.activies

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.noober.background.view.BLConstraintLayout
import com.bralerix.youth.R
import com.bralerix.youth.entity.SelectActionTypeEntity
import com.bralerix.youth.extend.toast

class SelectActionTypeAdapter :
    BaseQuickAdapter<SelectActionTypeEntity, BaseViewHolder>(R.layout.item_join_action) {

    /**
     * -1 means nothing is selected, so getOrNull returns null and the clearing step is skipped on
     * the first pick.
     */
    private var curSelectPosition = -1

    fun clickItem(position: Int) {
        if (position != 0) {
            context.toast("还未开放")
            return
        }

        // Tapping the row that is already selected returns early, so a selection is never toggled
        // off.
        if (position == curSelectPosition) return

        data.getOrNull(curSelectPosition)?.let {
            it.isSelect = false
            notifyItemChanged(curSelectPosition)

        }
        data.getOrNull(position)?.let {
            it.isSelect = true
            notifyItemChanged(position)
            curSelectPosition = position
        }
    }

    override fun convert(holder: BaseViewHolder, item: SelectActionTypeEntity) {
        holder.setText(R.id.tv_title, item.title)
            .setText(R.id.tv_title_des, item.titleDes)
            .setText(R.id.tv_content, item.des)
            .setImageResource(R.id.ivIcon, item.resId)

        val background = ContextCompat.getDrawable(
            context,
            if (item.isSelect) {
                // Keeps curSelectPosition in step with entities that arrive already flagged, so
                // that a later click clears the right row.
                curSelectPosition = holder.adapterPosition
                R.drawable.shape_fff_16_solid_39bbff_storke
            } else R.drawable.shape_fff_16_solid
        )
        holder.getView<BLConstraintLayout>(R.id.blParent)
            .background = background
    }
}
