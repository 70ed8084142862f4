/*
 * Creates a gender selector, which needs no arguments, unlike the other factories.
 */
@file:JvmName("GenderSelectorDialogKt")

package com.bralerix.youth.ui.dialog

fun newGenderSelector(): GenderSelectorDialog {
    return GenderSelectorDialog()
}
