/*
 * Builds the user card dialog with its argument bundle set, under a fixed Java class name so Java
 * callers can reach the function.
 */
@file:JvmName("UserAccountInfoDialogFragmentKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle

/**
 * The card of the user [userId] (read back as the "userId" argument).
 */
fun newUserAccountInfoDialog(userId: String): UserAccountInfoDialogFragment {
    val dialog = UserAccountInfoDialogFragment()
    dialog.arguments = Bundle().apply { putString("userId", userId) }
    return dialog
}
