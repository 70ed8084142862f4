/*
 * Feeds a ViewPager from a list of fragments that it holds by reference. getItemId and
 * getItemPosition together make a replaced list swap in its new pages instead of reusing the old
 * ones kept by the FragmentManager.
 */
package com.bx.uiframework.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of pages. Only the current page is resumed, so BaseFragment's
 * onVisible / lazy loading follow the selected page. setFragments replaces the pages.
 */
public class FragmentPagerAdapterImpl<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    public FragmentPagerAdapterImpl(@NonNull FragmentManager fm, List<T> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.fragments = fragments != null ? fragments : new ArrayList<>();
    }

    public void setFragments(List<T> fragments) {
        this.fragments = fragments != null ? fragments : new ArrayList<>();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Pages are kept in the FragmentManager by item id; each page object gets its own id so a
     * replaced list shows its new pages.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // A page no longer in the list gets POSITION_NONE, so the pager removes it after
        // setFragments. A page still present moves to its new index.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }
}
