/*
 * Serves a ViewPager2 from a fragment list supplied by the caller; setFragmentList swaps the list
 * and returns the adapter so the call can be chained after construction.
 */
package com.bralerix.youth.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class BaseFragmentPagerAdapter : FragmentStateAdapter {
    private var fragmentList: List<Fragment>? = null

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity) {}

    constructor(fragment: Fragment) : super(fragment) {}

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle) : super(fragmentManager, lifecycle) {}

    fun setFragmentList(fragmentList: List<Fragment>?): BaseFragmentPagerAdapter {
        this.fragmentList = fragmentList
        return this
    }

    override fun createFragment(position: Int): Fragment {
        // A null list or a position past its end yields a blank Fragment; with 3 fragments,
        // position 3 gets a new empty Fragment.
        return if (fragmentList != null && fragmentList!!.size > position) {
            fragmentList!![position]
        } else Fragment()
    }

    override fun getItemCount(): Int {
        // A null list reports 0 pages.
        return if (fragmentList == null) 0 else fragmentList!!.size
    }
}
