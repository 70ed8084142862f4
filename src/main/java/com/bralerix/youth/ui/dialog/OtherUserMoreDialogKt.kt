/*
 * Builds an OtherUserMoreDialog carrying checkBlackList in its arguments, which its initView
 * reads.
 */
@file:JvmName("OtherUserMoreDialogKt")

package com.bralerix.youth.ui.dialog

import android.os.Bundle

fun newOtherUserMoreInstance(checkBlackList: Int) = OtherUserMoreDialog().apply {
    arguments = Bundle().apply {
        putInt("checkBlackList", checkBlackList)
    }
}
