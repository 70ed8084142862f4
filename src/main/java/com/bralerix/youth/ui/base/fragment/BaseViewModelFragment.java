/*
 * Maps BaseFragment's hooks onto this family's names: getLayoutId is final and returns
 * getLayoutResId, initTitleBar calls initToolbar, and initData calls loadData, so subclasses
 * override only the new names.
 */
package com.bralerix.youth.ui.base.fragment;

import androidx.annotation.LayoutRes;

import com.bx.uiframework.base.BaseFragment;

/**
 * A page fragment with the shared title bar above its layout. Subclasses name their layout in
 * getLayoutResId, fill the title bar in initToolbar, and send their first requests in loadData,
 * which runs after initView once the view models are set up.
 */
public abstract class BaseViewModelFragment extends BaseFragment {

    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected final int getLayoutId() {
        return getLayoutResId();
    }

    @Override
    protected boolean hasToolbar() {
        // Always true here; a subclass without a title bar overrides it.
        return true;
    }

    protected void initToolbar() {
    }

    @Override
    protected void initTitleBar() {
        initToolbar();
    }

    public void loadData() {
    }

    @Override
    protected void initData() {
        loadData();
    }
}
