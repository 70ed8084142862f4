/*
 * Builds a RepeatTypeSelectorDialog with the given key, possibly null, stored under "repeatType"
 * for initData to preselect.
 */
@file:JvmName("RepeatTypeSelectorDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle

fun newRepeatTypeSelectorDialog(repeatType:String? = null): RepeatTypeSelectorDialog {
    val dialog = RepeatTypeSelectorDialog()
    dialog.arguments = Bundle().apply {
        putSerializable("repeatType", repeatType)
    }
    return dialog
}
