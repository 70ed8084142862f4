/*
 * Stores isSelf under the key that DeleteActionDialog requires to be present in its arguments.
 */
@file:JvmName("DeleteActionDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle

private const val KEY_IS_SELF = "key_is_self"
fun newDeleteActionInstance(isSelf: Boolean): DeleteActionDialog {
    return DeleteActionDialog().apply {
        arguments = Bundle().apply {
            putBoolean(KEY_IS_SELF, isSelf)
        }
    }
}
