/*
 * Factories that pack picker settings into a Bundle under the keys DateSelectorDialog reads back
 * in initView. newTimeSelectorDialog reuses the date factory with only the hour and minute wheels
 * and an "HH:mm" pattern.
 */
@file:JvmName("DateSelectorDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle
import java.util.Calendar

/**
 * Null calendars are stored as null. The picker then gets no range bounds or initial date from
 * them, and mDateTime starts from the current time.
 */
fun newDateSelectorDialog(title: String = "日期选择", startDate: Calendar?=null, endDate: Calendar?=null,
                           currentDate: Calendar?=null, year: Boolean = true, month: Boolean = true, day: Boolean = true,
                           hours: Boolean = false, minutes: Boolean = false, seconds: Boolean = false, datePattern: String = "yyyy-MM-dd",): DateSelectorDialog {
    val dialog = DateSelectorDialog()
    val bundle = Bundle()
    bundle.putString("title", title)
    bundle.putSerializable("startDate", startDate)
    bundle.putSerializable("endDate", endDate)
    bundle.putSerializable("currentDate", currentDate)
    bundle.putBoolean("year", year)
    bundle.putBoolean("month", month)
    bundle.putBoolean("day", day)
    bundle.putBoolean("hours", hours)
    bundle.putBoolean("minutes", minutes)
    bundle.putBoolean("seconds", seconds)
    // This pattern alone decides the confirmed text, so it should name only the fields whose
    // wheels are enabled.
    bundle.putString("datePattern", datePattern)
    dialog.arguments = bundle
    return dialog
}

/**
 * The picker of a time of day (hours and minutes), answering "HH:mm".
 */
fun newTimeSelectorDialog(): DateSelectorDialog =
    newDateSelectorDialog("时间选择", year = false, month = false, day = false, hours = true, minutes = true, datePattern = "HH:mm")
