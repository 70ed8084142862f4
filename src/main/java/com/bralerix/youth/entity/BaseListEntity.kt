package com.bralerix.youth.entity

/**
 *
 *@describe 分页列表数据实体类封装
 */
data class BaseListEntity<T>(
    val next_page: Int,
    val page_size: Int,
    val page: Int,
    val total_count: Int,
    val data: MutableList<T>?
)
