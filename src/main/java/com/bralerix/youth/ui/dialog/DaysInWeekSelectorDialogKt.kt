/*
 * Builds a DaysInWeekSelectorDialog whose arguments hold the preselected days as a Serializable,
 * under the key that initView reads back; a null list is stored as it is.
 */
@file:JvmName("DaysInWeekSelectorDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle
import com.bralerix.youth.entity.DateEntity

private const val KEY_SELECTOR_DATE = "key_selector_date"
fun newDaysInWeekSelectorDialog(selectorDate: ArrayList<DateEntity>? = null): DaysInWeekSelectorDialog {
    return DaysInWeekSelectorDialog().apply {
        val bundle = Bundle().apply {
            putSerializable(KEY_SELECTOR_DATE, selectorDate)
        }
        this.arguments = bundle
    }
}
