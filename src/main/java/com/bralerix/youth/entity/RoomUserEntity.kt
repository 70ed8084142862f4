/*
 * Groups a room's users into four nullable lists by state, each defaulting to null.
 */
package com.bralerix.youth.entity

data class RoomUserEntity(
        val prepare: List<RoomUserDetailEntity>? = null,
        val rest: List<RoomUserDetailEntity>? = null,
        val learn: List<RoomUserDetailEntity>? = null,
        val focus_learn: List<RoomUserDetailEntity>? = null)
