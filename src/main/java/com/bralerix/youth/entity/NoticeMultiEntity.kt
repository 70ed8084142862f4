/*
 * Notice list item for a multi-type adapter: the raw type field is mapped onto the item type
 * constants declared below.
 */
package com.bralerix.youth.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity

const val MSG_ITEM_TYPE_SYSTEM = 1 // 系统通知
const val MSG_ITEM_TYPE_FOLLOW = 2 // 关注消息
const val MSG_ITEM_TYPE_CHEER = 3 // 加油消息
const val MSG_ITEM_TYPE_LEARN_MSG = 4 // 学习圈

data class NoticeMultiEntity(
    var type: Int,
    val title: String,
    val msg: String,
    val label: String,
    val url: String?,
    val created_at: Long,
    val user: OtherUserInfoEntity? = null
) : MultiItemEntity {
    /**
     * Raw type 2 maps to follow and 3 to cheer; any other value, such as 4, falls back to
     * MSG_ITEM_TYPE_SYSTEM.
     */
    override val itemType: Int
        get() = if (type == 2) {
            MSG_ITEM_TYPE_FOLLOW
        } else if (type == 3) {
            MSG_ITEM_TYPE_CHEER
        } else {
            MSG_ITEM_TYPE_SYSTEM
        }
}
