/*
 * Lifecycle scaffolding shared by the app's pages. onCreateView builds the root view, and
 * onViewCreated registers EventBus, sets up the status bar and runs the init hooks unless the page
 * is lazy. One supportVisible flag, recomputed from resume state, hidden state, the user-visible
 * hint and the parent's own flag, drives onVisible, onInvisible and the first-shown init, and is
 * passed down to child BaseFragments. onDestroyView resets the view-bound state (EventBus,
 * ButterKnife, the init and visibility flags) so a recreated view initializes again. Subscriptions
 * in disposables last until onDestroy.
 */
package com.bx.uiframework.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bx.uiframework.R;
import com.bx.uiframework.widget.BxToolbar;
import com.bx.uiframework.widget.EmptyView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the app's pages. The view comes from getLayoutId and is bound with ButterKnife; then
 * initTitleBar, initView, initListeners and initData run (at the first time the page is shown when
 * needsLazyLoad says so). Pages of one screen form a stack in the container of the root page:
 * startFragment pushes a page, goBack pops it, startForResult / setFragmentResult carry a result
 * back to onFragmentResult of the page that started it.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Simple name of the runtime subclass, so a page class HomeFragment logs as HomeFragment.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Set in onAttach and never cleared, so they stay non-null once the page has been attached.
     */
    protected Context context;
    protected FragmentActivity activity;
    protected View rootView;
    /**
     * The page's empty / error view, made by the page when its list is empty.
     */
    protected EmptyView emptyView;
    /**
     * Subscriptions of the page, disposed when the page is destroyed.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    private Unbinder unbinder;
    /**
     * Kept from onCreate so that the first-shown onLazyInitView receives the same saved state.
     */
    private Bundle savedState;

    /**
     * pageInitialized makes the init hooks run once per view; firstVisibleDispatched does the same
     * for the first-shown dispatch.
     */
    private boolean pageInitialized;
    /**
     * The last visibility dispatched; setSupportVisible acts only when the value changes.
     */
    private boolean supportVisible;
    private boolean firstVisibleDispatched;

    /**
     * Result stored by setFragmentResult and delivered once to the target page in goBack;
     * resultSet marks that a result is waiting.
     */
    private int resultCode;
    private Bundle resultData;
    private boolean resultSet;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // requireActivity throws if the fragment has no activity, so activity is non-null from
        // here on.
        this.activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            // restoreState runs before parseArguments, so where a page sets the same field in
            // both, the arguments win.
            restoreState(savedInstanceState);
        }
        if (getArguments() != null) {
            parseArguments(getArguments());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View content = inflater.inflate(getLayoutId(), container, false);
        if (hasToolbar()) {
            // The page gets the shared title bar above its own layout.
            LinearLayout wrapper = new LinearLayout(inflater.getContext());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            BxToolbar toolbar = new BxToolbar(inflater.getContext(), null);
            // The shared id lets getToolbar find this bar in the same way it finds one in the
            // page's own layout.
            toolbar.setId(R.id.toolbar);
            wrapper.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A height of 0 with weight 1 makes the content fill all the height below the toolbar.
            wrapper.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            rootView = wrapper;
        } else {
            rootView = content;
        }
        // the page's empty/error view, shown by the subclasses in their lists
        emptyView = new EmptyView(inflater.getContext());
        // Binding against rootView finds views in both the toolbar and the page layout; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check avoids registering twice, which EventBus rejects, when the view
        // is created again.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isStatusBarTransparent()) {
            // ImmersionBar runs before initStatusBar, so a page's own status bar setup can
            // override it.
            ImmersionBar.with(this).transparentStatusBar().init();
        }
        initStatusBar();
        if (!needsLazyLoad()) {
            // Non-lazy pages initialize here, while lazy pages wait for their first
            // setSupportVisible(true).
            initPage();
        }
    }

    private void initPage() {
        if (pageInitialized) {
            // A non-lazy page reaches this point again when it becomes visible for the first time,
            // and returns here without running the hooks twice.
            return;
        }
        pageInitialized = true;
        // The order matters: views are set up before listeners are attached to them, and data
        // loading comes last.
        initTitleBar();
        initView();
        initListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is recomputed on resume instead of being set to true, because a hidden page
        // or a pager page that isn't current stays invisible.
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always makes the page invisible, without checking the other conditions.
        setSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /**
     * Visible means resumed, not hidden, the current page of its pager and inside a visible parent.
     */
    private void updateVisibility() {
        Fragment parent = getParentFragment();
        // A parent that is not a BaseFragment, or no parent at all, counts as visible.
        boolean parentVisible = !(parent instanceof BaseFragment) || ((BaseFragment) parent).isSupportVisible();
        // Example: a resumed, shown page inside a pager that isn't the current tab has
        // getUserVisibleHint false, so it stays invisible. The getView() check also keeps the page
        // invisible while it has no view.
        setSupportVisible(isResumed() && !isHidden() && getUserVisibleHint() && parentVisible && getView() != null);
    }

    private void setSupportVisible(boolean visible) {
        // Repeated calls with the same value dispatch nothing, so onVisible and onInvisible always
        // alternate.
        if (supportVisible == visible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!firstVisibleDispatched) {
                firstVisibleDispatched = true;
                // This initPage call covers lazy pages; pages already initialized in onViewCreated
                // return from it at once.
                initPage();
                onLazyInitView(savedState);
            }
            onVisible();
        } else {
            onInvisible();
        }
        // Children are re-evaluated after the flag has changed, so they see this page's new
        // visibility. isAdded guards getChildFragmentManager, which throws when the fragment is
        // not attached.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseFragment) {
                    ((BaseFragment) child).updateVisibility();
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in onViewCreated, so no events reach a
        // page that has no view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Resetting these flags makes the next view run the init hooks and onLazyInitView again.
        pageInitialized = false;
        firstVisibleDispatched = false;
        supportVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription and keeps the container usable; because it runs in
        // onDestroy, subscriptions survive a view being recreated.
        disposables.clear();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Reads the page's arguments; called in onCreate when the page has arguments.
     */
    protected void parseArguments(@NonNull Bundle arguments) {
    }

    /**
     * Called in onCreate when the page is re-created with saved state.
     */
    protected void restoreState(@NonNull Bundle savedInstanceState) {
    }

    /**
     * True when the page should get the shared title bar (a BxToolbar with id toolbar) above its
     * layout; pages whose layout holds the title bar keep false.
     */
    protected boolean hasToolbar() {
        return false;
    }

    /**
     * True when the page draws under a transparent status bar.
     */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    protected void initStatusBar() {
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    /**
     * True to run the init hooks the first time the page is shown instead of when its view is made.
     */
    protected boolean needsLazyLoad() {
        return false;
    }

    /**
     * Called once, the first time the page is shown.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Called for the back key while this page is on top; return true when the page consumed it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The title bar of the page's layout (id toolbar), or null.
     */
    @Nullable
    public Toolbar getToolbar() {
        // Finds the toolbar whether it came from hasToolbar or from the page's own layout; returns
        // null before onCreateView has run.
        return rootView == null ? null : rootView.findViewById(R.id.toolbar);
    }

    /**
     * Pushes the page into the container of this one; this page is hidden until the new one goes
     * back.
     */
    public void startFragment(Fragment fragment) {
        // The class name serves as both the fragment tag and the back stack entry name, and popTo
        // relies on that name.
        String tag = fragment.getClass().getName();
        // hide keeps this page's view and state, and getId() is the container this page sits in,
        // so the new page stacks on top of it.
        getParentFragmentManager().beginTransaction()
                .hide(this)
                .add(getId(), fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Like startFragment; the result the new page sets reaches onFragmentResult with requestCode.
     */
    @SuppressWarnings("deprecation")
    public void startForResult(Fragment fragment, int requestCode) {
        // goBack on the new page uses this target link to deliver the result.
        fragment.setTargetFragment(this, requestCode);
        startFragment(fragment);
    }

    /**
     * Sets the result handed to the page that started this one for a result, when this page goes
     * back.
     */
    public void setFragmentResult(int resultCode, @Nullable Bundle data) {
        this.resultCode = resultCode;
        this.resultData = data;
        // Nothing is delivered until goBack runs; a second call before then overwrites the first
        // result.
        this.resultSet = true;
    }

    /**
     * Receives the result of a page started with startForResult.
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
    }

    /**
     * Leaves this page: pops it from the stack, or closes the screen when it is the last page.
     */
    @SuppressWarnings("deprecation")
    public void goBack() {
        FragmentManager fm = getParentFragmentManager();
        // With 0 or 1 back stack entries the activity finishes instead of popping.
        if (fm.getBackStackEntryCount() > 1) {
            // popBackStack runs asynchronously, so the result reaches the target before the pop
            // has actually happened.
            fm.popBackStack();
            Fragment target = getTargetFragment();
            if (resultSet && target instanceof BaseFragment) {
                // Cleared before delivery, so the result is delivered only once.
                resultSet = false;
                ((BaseFragment) target).onFragmentResult(getTargetRequestCode(), resultCode, resultData);
            }
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Pops the pages above the last page of the given class; with includeTarget that page too.
     */
    public void popTo(Class<?> fragmentClass, boolean includeTarget) {
        // Matches the entry name that startFragment gave: 0 keeps the matching page, while
        // POP_BACK_STACK_INCLUSIVE removes it too. If no entry has that name, nothing is popped.
        getParentFragmentManager().popBackStack(fragmentClass.getName(),
                includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }
}
