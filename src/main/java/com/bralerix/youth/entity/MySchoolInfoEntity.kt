/*
 * School details in which every field is nullable, so readers must handle missing values.
 */
package com.bralerix.youth.entity

data class MySchoolInfoEntity(
    val enter_school_year: String?,
    val faculty: String?,
    val grade: String?,
    val school_amap_poster: String?,
    val school_id: Int?,
    val school_name: String?,
    val school_type: String?
)
