/*
 * Binds friend entities into rows, filling name, intro and avatar for every item. The
 * constructor's type fixes the list mode for the adapter's lifetime, and the chat button is
 * restyled per item from its relation only when that type is 2.
 */
package com.bralerix.youth.adapter

import android.graphics.Color
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import android.widget.ImageView
import kotlinx.android.synthetic.main.item_layout_my_friend.view.*

class MyFriendAdapter(private val type: Int) : BaseQuickAdapter<OtherUserInfoEntity, BaseViewHolder>(R.layout.item_layout_my_friend) {
    init {
        addChildClickViewIds(R.id.total_layout)
        addChildClickViewIds(R.id.chat_btn)
    }

    override fun convert(holder: BaseViewHolder, item: OtherUserInfoEntity) {
        holder.setText(R.id.name_tv, item.nickname)
                .setText(R.id.introduction_tv, item.intro)
        val headIconIv=holder.getView<ImageView>(R.id.avatar_iv)
        Glide.with(headIconIv)
                .load(if (item.avatar.isNullOrBlank()) R.drawable.default_avatar else item.avatar)
                .into(headIconIv)
        if (type == 2) {
            // In mode 2, relation 2 gets the shape_my_friend_item_follow background with white
            // text, and every other relation value gets the chat background with its own text
            // colour.
            if (item.relation == 2) {
                val button = holder.itemView.chat_btn
                button.setBackgroundResource(R.drawable.shape_my_friend_item_follow)
                button.text = "回关"
                button.setTextColor(Color.WHITE)
            } else {
                val button = holder.itemView.chat_btn
                button.setBackgroundResource(R.drawable.shape_my_friend_item_chat)
                button.text = "聊天"
                button.setTextColor(Color.parseColor("#FF39BBFF"))
            }
        }
    }
}
