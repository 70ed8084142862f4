/*
 * Each call builds and commits one transaction, allowing state loss. A call made after the
 * activity has saved its state does not throw, but the change may be lost on restore.
 */
package com.bx.uiframework.util;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 在容器里放置、切换 Fragment。
 */
public class FragmentUtils {

    /**
     * 把容器里的 from 换成 to：from 被移除，to 未添加时加到容器里，已添加时显示出来。
     */
    public static void switchFragment(FragmentManager fm, Fragment from, Fragment to, @IdRes int containerId) {
        // The same instance, or both null, means there is nothing to do.
        if (from == to) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (from != null && from.isAdded()) {
            // from is removed, not hidden, so switching back to it later adds it again.
            transaction.remove(from);
        }
        if (to.isAdded()) {
            // Shown rather than added again, because adding an already added fragment throws.
            transaction.show(to);
        } else {
            transaction.add(containerId, to);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 在容器里显示 fragment，替换容器里原有的。
     */
    public static void showFragment(FragmentManager fm, Fragment fragment, @IdRes int containerId) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
