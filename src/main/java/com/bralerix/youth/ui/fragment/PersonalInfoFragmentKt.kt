/*
 * Creates a PersonalInfoFragment and passes the given userId in its arguments under the "userId"
 * key.
 */
package com.bralerix.youth.ui.fragment

import android.os.Bundle

/**
 * 功能：个人详细资料Fragment
 * 包名：com.bralerix.youth.ui.fragment
 */

fun newPersonalInfoFragment(userId: String): PersonalInfoFragment {
    val fragment = PersonalInfoFragment()
    fragment.arguments = Bundle().apply {
        putString("userId", userId)
    }
    return fragment
}
