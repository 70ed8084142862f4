package com.bralerix.youth.entity

import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity

/**
 *
 *@describe 黑名单列表数据实体类 包括 黑名单列表 及黑名单列表 下一页页数标记
 */
data class BlackListEntity(
    val black_users: List<OtherUserInfoEntity>,
    val next_start_date:String?
)
