/*
 * Serializable date option with a mutable selector flag; converting it to a string shows only the
 * date.
 */
package com.bralerix.youth.entity

import java.io.Serializable

data class DateEntity(
    val date: String,
    val index: Int,
    var selector: Boolean = false
) : Serializable {

    override fun toString(): String {
        return date
    }
}
