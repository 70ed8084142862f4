/*
 * Turns each lifecycle callback into an ActivityEvent pushed onto one BehaviorSubject, which
 * lifecycle, bindUntilEvent and bindToLifecycle all read so Rx streams can end at a chosen event.
 * CREATE, START and RESUME are emitted after the super call, and PAUSE, STOP and DESTROY before
 * it, so a bound stream ends while the activity is still in its earlier state. The fragment half
 * keeps pages on the FragmentManager back stack with each entry named after the page's class tag.
 * getTopFragment reads the last entry, and the back key asks that page first before
 * onBackPressedSupport pops it or finishes the activity.
 */
package com.bx.uiframework.base;

import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * AppCompatActivity that reports its lifecycle to RxLifecycle (bindToLifecycle / bindUntilEvent)
 * and hosts the screens' fragment stack: loadRootFragment puts the first page in a container,
 * BaseFragment.startFragment pushes the next ones, and the back key goes to the top page first.
 */
public abstract class BaseRxAppCompatActivity extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    /**
     * Replays the latest event to new subscribers, so bindToLifecycle called after onResume still
     * sees RESUME and can pick PAUSE as the end.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    @NonNull
    @CheckResult
    public final Observable<ActivityEvent> lifecycle() {
        // hide() returns a view that cannot be cast back to the subject, so only this activity's
        // callbacks can emit events.
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // The stream ends the first time the subject emits the given event. Because the latest
        // value is replayed, binding while already at that event ends the stream at once.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Ends the stream at the event matching the current one: CREATE ends at DESTROY, START at
     * STOP, RESUME at PAUSE.
     */
    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emitted after super, so subscribers see CREATE only once the activity has been created.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        // Emitted before super, so work bound to PAUSE stops while the activity is still resumed.
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        // This is the last event: streams bound at CREATE, or with bindUntilEvent(DESTROY), end
        // here before super tears the activity down.
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * Shows the fragment as the page of the container, replacing what the container held. The page
     * goes on the back stack under its class name, so a stack of one entry is the root page.
     */
    public void loadRootFragment(@IdRes int containerId, Fragment fragment) {
        // The class name serves as both the fragment tag and the back-stack entry name;
        // findFragment and getTopFragment depend on the two matching.
        String tag = fragment.getClass().getName();
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a transaction
        // committed then can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * The page of this class loaded with loadRootFragment (it is tagged with its class name), or
     * null when there is none, e.g. before the first load; after a recreation the restored one.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    /**
     * The page on top of the back stack, or null when the stack is empty.
     */
    @Nullable
    public Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return null;
        }
        // Entry names are looked up as fragment tags, so this finds only pages whose back-stack
        // name equals their tag, as loadRootFragment sets up.
        return fm.findFragmentByTag(fm.getBackStackEntryAt(count - 1).getName());
    }

    /**
     * The top page gets the back key first; when it does not consume it, onBackPressedSupport runs.
     */
    @Override
    public void onBackPressed() {
        Fragment top = getTopFragment();
        // instanceof is false for null, so an empty stack falls through to onBackPressedSupport.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        onBackPressedSupport();
    }

    /**
     * With more than one page on the stack the top page goes back; otherwise the screen closes.
     */
    public void onBackPressedSupport() {
        // A single entry is the root page; popping it would leave the container empty, so the
        // activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            Fragment top = getTopFragment();
            if (top instanceof BaseFragment) {
                ((BaseFragment) top).goBack();
            } else {
                // A page that is not a BaseFragment has no goBack, so its entry is popped
                // directly.
                getSupportFragmentManager().popBackStack();
            }
        } else {
            // Finishes after the exit transition where one is set up; otherwise it finishes
            // straight away.
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
