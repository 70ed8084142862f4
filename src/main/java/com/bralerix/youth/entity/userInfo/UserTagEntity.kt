/*
 * Maps `tag_type` to a display label: "school" gets its own label, and every other value,
 * including null, gets the fallback label.
 */
package com.bralerix.youth.entity.userInfo

data class UserTagEntity(
    val tag_name: String?,
    val tag_type: String?
) {
    val tagTypeDes: String
        get() {
            return when (tag_type) {
                "school" -> {
                    "校园大使"
                }
                else -> {
                    "官方徽章"
                }
            }
        }
}
