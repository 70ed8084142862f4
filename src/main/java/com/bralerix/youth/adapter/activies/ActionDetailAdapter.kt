/*
 * Reuses the friend row layout to list users, filling name, intro and avatar, then choosing the
 * button's look from the item's relation. Only the button is registered for child clicks, so the
 * host reacts to button taps but not to whole-row taps.
 */
package com.bralerix.youth.adapter.activies

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.extend.gone
import kotlinx.android.synthetic.main.item_layout_my_friend.view.*

class ActionDetailAdapter : BaseQuickAdapter<OtherUserInfoEntity, BaseViewHolder>(R.layout.item_layout_my_friend) {
    init {
        addChildClickViewIds(R.id.chat_btn)
    }

    override fun convert(holder: BaseViewHolder, item: OtherUserInfoEntity) {
        holder.setText(R.id.name_tv, item.nickname)
                .setText(R.id.introduction_tv, item.intro)
        val headIconIv = holder.getView<ImageView>(R.id.avatar_iv)
        Glide.with(headIconIv)
                .load(if (item.avatar.isNullOrBlank()) R.drawable.default_avatar else item.avatar)
                .into(headIconIv)
        // The button is made visible on every bind because the -1 branch hides it and rows are
        // recycled. Without this reset, a row that last showed a -1 item would keep a hidden
        // button for the next item.
        holder.itemView.chat_btn.visibility = View.VISIBLE
        // Relations 0 and 2 share the follow styling, -1 removes the button, and every other value
        // gets the chat styling.
        if (item.relation == 2 || item.relation == 0) {
            val button = holder.itemView.chat_btn
            button.setBackgroundResource(R.drawable.shape_my_friend_item_follow)
            button.text = "关注"
            button.setTextColor(Color.WHITE)
        } else if (item.relation == -1) {
            holder.itemView.chat_btn.gone()
        } else {
            val button = holder.itemView.chat_btn
            button.setBackgroundResource(R.drawable.shape_my_friend_item_chat)
            button.text = "聊天"
            button.setTextColor(Color.parseColor("#FF39BBFF"))
        }
    }
}
