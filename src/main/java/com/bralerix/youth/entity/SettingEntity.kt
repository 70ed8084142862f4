/*
 * Describes a settings row: optional icon, intro defaulting to empty, needMargin to false.
 */
package com.bralerix.youth.entity

data class SettingEntity(val resIcon: Int? = null, val title: String, val intro: String? = "", val needMargin: Boolean = false)
