/*
 * Holds a join flag together with the child IM group id string.
 */
package com.bralerix.youth.entity

data class JoinedGroupChatEntity(
    val is_join: Boolean,
    val child_im_group_id: String,
)
