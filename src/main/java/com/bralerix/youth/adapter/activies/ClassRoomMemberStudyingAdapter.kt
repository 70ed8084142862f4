/*
 * Binds classroom members for the studying layout: an avatar with an empty-string fallback, the
 * nickname, and a subject tag shown only for a non-blank subject. Taps on the cell layout come
 * back to the host as child clicks.
 */
package com.bralerix.youth.adapter.activies

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.RoomUserDetailEntity
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.visible
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class ClassRoomMemberStudyingAdapter :
    BaseQuickAdapter<RoomUserDetailEntity, BaseViewHolder>(R.layout.item_layout_classroom_member_studying) {
    init {
        addChildClickViewIds(R.id.clMemberLayout)
    }

    override fun convert(holder: BaseViewHolder, item: RoomUserDetailEntity) {
        Glide.with(holder.getView<ImageView>(R.id.ivMember))
            .load(if (item.avatar.isEmpty()) R.drawable.default_avatar else item.avatar)
            .into(holder.getView<ImageView>(R.id.ivMember))
        holder.setText(R.id.tvUserName, item.nickname)
        // Both visibility states are set explicitly because rows are recycled. A subject such as "
        // " hides the tag; otherwise the tag is shown and given the subject text.
        if (item.subject.isBlank()) {
            holder.itemView.findViewById<AliBoldTFTextView>(R.id.subject_tag).gone()
        }
        if (!item.subject.isBlank()) {
            holder.itemView.findViewById<AliBoldTFTextView>(R.id.subject_tag).visible()
            holder.itemView.findViewById<AliBoldTFTextView>(R.id.subject_tag).text = item.subject
        }
    }
}
