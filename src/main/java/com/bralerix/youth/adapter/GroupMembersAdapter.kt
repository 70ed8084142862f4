/*
 * Binds each group member into a list row: name, intro and avatar are filled the same way for
 * every row, and the integer relation field then picks one of four looks for the trailing tag and
 * button. Taps on the whole row and on the button reach the hosting screen as child clicks.
 */
package com.bralerix.youth.adapter

import android.graphics.Color
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import kotlinx.android.synthetic.main.item_layout_group_members.view.*

class GroupMembersAdapter : BaseQuickAdapter<OtherUserInfoEntity, BaseViewHolder>(R.layout.item_layout_group_members) {

    // Both ids are registered here so that the adapter's child-click listener receives taps on the
    // row container as well as on the button.
    init {
        addChildClickViewIds(R.id.total_layout)
        addChildClickViewIds(R.id.focus_btn)
    }

    override fun convert(holder: BaseViewHolder, item: OtherUserInfoEntity) {
        holder.setText(R.id.name_tv, item.nickname)
                .setText(R.id.introduction_tv, item.intro)
        Glide.with(context)
                .load(item.avatar)
                .into(holder.itemView.avatar_iv)
        // Every branch sets the visibility of both the tag and the button, because rows are
        // recycled and a view hidden for one item would otherwise stay hidden for the next. For
        // example, relation 3 shows only the tag, and any value outside 0–3 hides both.
        when (item.relation) {
            1 -> {
                holder.setVisible(R.id.friend_tag, false)
                        .setVisible(R.id.focus_btn, true)
                val button = holder.itemView.focus_btn
                button.setBackgroundResource(R.drawable.shape_group_members_item_focused)
                button.text = "已关注"
                button.setTextColor(Color.parseColor("#FFB3B3B3"))
            }
            // Values 0 and 2 render identically, while 1 gets the focused background and a
            // different text colour.
            2, 0 -> {
                holder.setVisible(R.id.friend_tag, false)
                        .setVisible(R.id.focus_btn, true)
                val button = holder.itemView.focus_btn
                button.setBackgroundResource(R.drawable.shape_group_members_item_focus)
                button.text = "关注"
                button.setTextColor(Color.WHITE)
            }
            3 -> {
                holder.setVisible(R.id.friend_tag, true)
                        .setVisible(R.id.focus_btn, false)
            }
            else -> {
                holder.setVisible(R.id.friend_tag, false)
                        .setVisible(R.id.focus_btn, false)
            }
        }
    }
}
