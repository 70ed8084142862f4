/*
 * Builds a MyInfoTabFragment carrying the given userId in its arguments under the "userId" key.
 */
package com.bralerix.youth.ui.fragment

import android.os.Bundle

/**
 * 功能：我的 tab Fragment
 * 包名：com.bralerix.youth.ui.fragment
 */
fun newMyInfoTabFragment(userId: String): MyInfoTabFragment {
    val fragment = MyInfoTabFragment()
    fragment.arguments = Bundle().apply {
        putString("userId", userId)
    }
    return fragment
}
