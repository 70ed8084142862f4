/*
 * Holds the details of one activity and its live room, with every field defaulted so the class can
 * be built without arguments.
 */
package com.bralerix.youth.entity

import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity

/**
 * Unlike ActivitiesMultiEntity, the fields are read-only and the strings non-null, act_status
 * defaults to 1 rather than 0, and act_users may stay null.
 */
data class ActivityDetailModel(
    val group_id: Long = 0L,
    val id: Long = 0L,
    val act_id: Long = 0,
    val create_user_id: Long = 0,
    val activity_name: String = "",//活动标题
    val group_name: String = "",//所在群名称
    val live_user_count: Int = 0,//直播房间总人数
    val im_group_id: String = "",//所在IM群组ID
    val label: String = "",//直播间标签
    val start_day: String = "",//开播日期
    val is_joined: Int = 0,//是否加入过
    val act_status: Int = 1,//活动状态
    val start_time: String = "",//开播时间
    val user_name: String = "",//主播用户名
    val week_day: String = "",//开播星期
    val room_no: String = "",//直播间场次
    val act_users: List<OtherUserInfoEntity>? = null,

    )
