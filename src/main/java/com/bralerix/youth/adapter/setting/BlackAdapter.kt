/*
 * Binds each OtherUserInfoEntity row of the block list to item_black_list, showing the user's
 * avatar and nickname.
 */
package com.bralerix.youth.adapter.setting

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bralerix.youth.R
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.qmuiteam.qmui.widget.QMUIRadiusImageView

class BlackAdapter : BaseQuickAdapter<OtherUserInfoEntity, BaseViewHolder>(R.layout.item_black_list) {
    init {
        // Registering the remove button lets the adapter's child-click listener receive taps on
        // it.
        addChildClickViewIds(R.id.remove_black_list_btn)
    }
    override fun convert(holder: BaseViewHolder, item: OtherUserInfoEntity) {
        // A non-null avatar is loaded with Glide and a null one falls back to default_avatar, so a
        // recycled row does not keep the previous user's picture.
        item?.avatar?.let {
            holder.getView<QMUIRadiusImageView>(R.id.ivHeader).let {
                Glide.with(it).load(item?.avatar).into(it)
            } ?: holder.getView<QMUIRadiusImageView>(R.id.ivHeader).setImageResource(R.drawable.default_avatar)
        } ?: holder.getView<QMUIRadiusImageView>(R.id.ivHeader).setImageResource(R.drawable.default_avatar)
        holder.setText(R.id.tvUserName, item?.nickname)
    }
}
