/*
 * Builds a DaysInMonthSelectorDialog whose preselected days travel in its arguments.
 */
@file:JvmName("DaysInMonthSelectorDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle
import com.bralerix.youth.entity.DateEntity

/**
 * Must equal the literal that DaysInMonthSelectorDialog.initView reads.
 */
private const val KEY_SELECTOR_DATE = "key_selector_date"

fun newDaysInMonthSelectorDialog(selectorDate: ArrayList<DateEntity>? = null): DaysInMonthSelectorDialog {
    val dialog = DaysInMonthSelectorDialog()
    val bundle = Bundle()
    // A null list is stored as null, and the dialog then opens with no preselected days.
    bundle.putSerializable(KEY_SELECTOR_DATE, selectorDate)
    dialog.arguments = bundle
    return dialog
}
