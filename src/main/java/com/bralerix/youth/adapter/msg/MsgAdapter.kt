/*
 * Renders a notice list with three view types. Type 1 uses the system layout, while types 2 and 3
 * share the follow layout and differ only in whether the follow button is shown. On follow rows
 * the user's avatar is loaded with Glide or replaced by a default image, and the user's relation
 * value picks a follow-styled or chat-styled button. On system rows the heading and icon come from
 * the notice's type field.
 */
package com.bralerix.youth.adapter.msg

import android.graphics.Color

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.NoticeMultiEntity
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class MsgAdapter : BaseMultiItemQuickAdapter<NoticeMultiEntity, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.item_msg_system)
        addItemType(2, R.layout.item_msg_follow)
        addItemType(3, R.layout.item_msg_follow)

        // Registers the row container, the avatar and the button so that the adapter's child-click
        // listener fires for them.
        addChildClickViewIds(R.id.total_layout, R.id.ivHeader, R.id.tvFollow)
    }

    override fun convert(holder: BaseViewHolder, item: NoticeMultiEntity) {
        // Switches on the view type, which the multi-item base adapter takes from each entity's
        // itemType.
        when (holder.itemViewType) {

            2, 3 -> {
                holder.setText(R.id.tvUserName, item.msg)
                    .setText(R.id.tvIntro, item.label)
                item.user?.apply {
                    avatar?.let {
                        val view = holder.getView<QMUIRadiusImageView>(R.id.ivHeader)
                        Glide.with(view).load(it).into(view).apply {
                            if (this == null)
                                holder.getView<QMUIRadiusImageView>(R.id.ivHeader)
                                    .setImageResource(R.drawable.default_avatar)
                        }
                    } ?: let {
                        holder.getView<QMUIRadiusImageView>(R.id.ivHeader)
                            .setImageResource(R.drawable.default_avatar)
                    }

                    // A relation of 0 or 2 gives a follow button with white text, and any other
                    // value gives a chat button with blue text; for example, relation 1 gets the
                    // chat style.
                    if (relation == 2 || relation == 0) {
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow)
                            .setBackgroundResource(R.drawable.shape_my_friend_item_follow)
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow).text = "关注"
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow)
                            .setTextColor(Color.WHITE)
                    } else {
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow)
                            .setBackgroundResource(R.drawable.shape_my_friend_item_chat)
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow).text = "聊天"
                        holder.itemView.findViewById<AliBoldTFTextView>(R.id.tvFollow)
                            .setTextColor(Color.parseColor("#FF39BBFF"))
                    }

                }

                // Type 3 rows reuse the follow layout but hide the button.
                if (item.itemType == 2) {
                    holder.setVisible(R.id.tvFollow, true)
                } else {
                    holder.setVisible(R.id.tvFollow, false)
                }
            }


            else -> {
                // Covers type 1 rows. Notice type 4 shows its own title with the learn icon, and
                // every other notice type gets the fixed system-notice heading and icon.
                if (item.type == 4) {
                    holder.setText(R.id.tvUserName, item.title)
                    holder.getView<QMUIRadiusImageView>(R.id.sysHeader)
                        .setImageResource(R.drawable.learn)
                } else {
                    holder.setText(R.id.tvUserName, "系统通知")
                    holder.getView<QMUIRadiusImageView>(R.id.sysHeader)
                        .setImageResource(R.drawable.msg_system_icon)
                }
                holder.setText(R.id.tvMsg, item.msg)
                    .setText(R.id.tvIntro, item.label)

            }
        }
    }
}
