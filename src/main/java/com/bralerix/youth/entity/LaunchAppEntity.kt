/*
 * Launch-time data carrying an unread notice count, which may be null.
 */
package com.bralerix.youth.entity

data class LaunchAppEntity(
    val unread_notice: Int?,
)
