/*
 * Describes a selectable action option; only isSelect is mutable, and it starts false.
 */
package com.bralerix.youth.entity

data class SelectActionTypeEntity(val title: String,
                                  val titleDes: String, val des: String, val resId: Int, var isSelect: Boolean = false)
