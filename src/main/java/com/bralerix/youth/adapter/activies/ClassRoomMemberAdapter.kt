/*
 * Binds classroom members into cells showing avatar and nickname, with taps on the cell layout
 * reported as child clicks.
 */
package com.bralerix.youth.adapter.activies

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.RoomUserDetailEntity

class ClassRoomMemberAdapter :
    BaseQuickAdapter<RoomUserDetailEntity, BaseViewHolder>(R.layout.item_layout_classroom_member) {
    init {
        addChildClickViewIds(R.id.clMemberLayout)
    }

    override fun convert(holder: BaseViewHolder, item: RoomUserDetailEntity) {
        Glide.with(holder.getView<ImageView>(R.id.ivMember))
            .load(if (item.avatar.isEmpty()) R.drawable.default_avatar else item.avatar)
            .into(holder.getView<ImageView>(R.id.ivMember))
        holder.setText(R.id.tvUserName, item.nickname)
    }
}
