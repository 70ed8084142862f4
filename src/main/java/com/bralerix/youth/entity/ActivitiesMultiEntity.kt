/*
 * Models one row of an activities list adapter built on MultiItemEntity. A row is either activity
 * content or a date header, depending on type, which itemType exposes to the adapter.
 */
package com.bralerix.youth.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity

/**
 * The two itemType values; type defaults to the common (content) row.
 */
const val KEY_ITEM_TYPE_COMMON = 1
const val KEY_ITEM_TYPE_DATE = 2

data class ActivitiesMultiEntity(
    var id: Long = 0L,//内容ID
    var act_id: Int = 0,//关联的活动ID
    var room_no: String? = "",
    var start_time: String? = "",
    var start_day: String? = "",
    var label: String? = "",
    var date: String? = "",
    var live_user_count: Int = 0,
    var is_joined: Int = 0,//是否加入过
    var create_user_id: Long = 0L,//创建用户ID
    var act_status: Int = 0,//活动状态
    var activity_name: String = "",
    var week_day: String = "",
    var group_name: String = "Youth 官方群 | Youth大家庭",
    var im_group_id: String? = "",
    var act_users: List<OtherUserInfoEntity>? = null,
    var type: Int = KEY_ITEM_TYPE_COMMON, //1 content ; 2 date

) : MultiItemEntity {
    /**
     * Read from type on each access, so changing type after construction changes the view type the
     * adapter sees.
     */
    override val itemType: Int get() = type
}
