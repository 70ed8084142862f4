/*
 * Binds SettingEntity rows to item_setting_fragment with a title, an intro, an optional icon and
 * an optional 10dp top margin.
 */
package com.bralerix.youth.adapter.setting

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.SettingEntity
import com.miaozhang.commonlib.utils.ui.DensityUtil

class SettingAdapter : BaseQuickAdapter<SettingEntity, BaseViewHolder>(R.layout.item_setting_fragment) {
    override fun convert(holder: BaseViewHolder, item: SettingEntity) {
        holder.setText(R.id.tv1, item.title)
                .setText(R.id.tv2, item.intro)
        // Icon visibility and the margin are set on every bind, in both cases, because recycled
        // holders keep the values of their last item; a null resIcon hides the icon as GONE.
        holder.getView<ImageView>(R.id.iv1).visibility =
                item.resIcon?.apply {
                    holder.setImageResource(R.id.iv1, this)
                }?.let {
                    View.VISIBLE
                } ?: View.GONE
        val constraintLayout = holder.getView<ConstraintLayout>(R.id.parent)
        (constraintLayout.layoutParams as? RecyclerView.LayoutParams)?.topMargin =
                if (item.needMargin) {
                    DensityUtil.dp2px(10f)
                } else {
                    0
                }
    }
}
