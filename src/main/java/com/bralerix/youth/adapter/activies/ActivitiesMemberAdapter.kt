/*
 * Binds one activity member into a small cell showing an avatar and nickname, and serves as the
 * nested grid inside activity list rows.
 */
package com.bralerix.youth.adapter.activies

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class ActivitiesMemberAdapter :
    BaseQuickAdapter<OtherUserInfoEntity, BaseViewHolder>(R.layout.item_activities_member) {
    override fun convert(holder: BaseViewHolder, item: OtherUserInfoEntity) {
        // A null avatar goes straight to default_avatar through the elvis branch, while any
        // non-null value, even a blank one, is handed to Glide as the load source.
        item.avatar?.let {
            if (Glide.with(holder.getView<QMUIRadiusImageView>(R.id.ivMember))
                    .load(it)
                    .into(holder.getView<ImageView>(R.id.ivMember)) == null
            ) {
                holder.getView<QMUIRadiusImageView>(R.id.ivMember)
                    .setImageResource(R.drawable.default_avatar)
            }
        } ?: holder.getView<QMUIRadiusImageView>(R.id.ivMember)
            .setImageResource(R.drawable.default_avatar)
        holder.setText(R.id.tvUserName, item.nickname)
    }
}
