/*
 * Starts an activity for a result on behalf of any Activity by delegating to a headless
 * ActivityResultFragment attached to that activity. with(activity) looks up or adds the fragment
 * under a fixed tag, so each activity gets only one. startForResult then hands the intent, request
 * code and callback to the fragment, which invokes the callback when the result arrives.
 */
package com.bx.infrastructure.utils.activityresult;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

/**
 * 描述：启动 Activity 并以回调接收结果，无需覆写 onActivityResult。
 * 结果经挂在 Activity 上的无界面 ActivityResultFragment 转交
 */
public class ActivityResultHelper {

    private static final String TAG = "ActivityResultHelper";

    private final ActivityResultFragment fragment;

    private ActivityResultHelper(Activity activity) {
        fragment = getFragment(activity);
    }

    public static ActivityResultHelper with(Activity activity) {
        return new ActivityResultHelper(activity);
    }

    public void startForResult(Intent intent, int requestCode, Callback callback) {
        fragment.startForResult(intent, requestCode, callback);
    }

    /**
     * One fragment per activity, added on first use and found by its tag afterwards.
     */
    private static ActivityResultFragment getFragment(Activity activity) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        ActivityResultFragment fragment = (ActivityResultFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ActivityResultFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // The fragment must be attached before it can start an activity.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public interface Callback {

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

}
