/*
 * Lifecycle order drives the subclass hooks. onAttach stores context and activity, and onCreate
 * picks the window style. onCreateView inflates getLayoutId and binds ButterKnife. onViewCreated
 * optionally registers with EventBus and then runs the four init hooks. Every onStart re-applies
 * the window size, gravity, dim, background and animation from the hooks. onDestroyView undoes the
 * EventBus registration and the binding. Code that opens a dialog gets results back through
 * customCallback and can hear every close through the dismiss listener.
 */
package com.bx.uiframework.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bx.uiframework.R;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's dialogs. The content comes from getLayoutId and is bound with ButterKnife, then
 * initArguments, createVM, initView and initData run. Where the window sits and how big it is come
 * from the hooks: getGravity, isFullScreen / isFullWidth / isFullHeight, getWidthRatio /
 * getHeightRatio (parts of the screen), the dim and whether a touch outside or the back key closes
 * it (isCancelableOnTouchOutside, isCancelable).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Result of a dialog for the code that opened it: a type (which button, which item) and data.
     */
    public interface CustomCallback {
        /**
         * The meaning of type and data is set by each dialog that calls it.
         */
        void callback(int type, Object data);
    }

    /**
     * Null until onAttach; context and activity are then the host the fragment is attached to.
     */
    protected Context context;
    protected FragmentActivity activity;
    /**
     * Set in onCreateView, so it is ready for all hooks run from onViewCreated.
     */
    protected View rootView;
    @Nullable
    protected CustomCallback customCallback;

    /**
     * Created in onCreateView and released in onDestroyView, once per view.
     */
    private Unbinder unbinder;
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = requireActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, so hasTitleBar is read once,
        // here.
        setStyle(hasTitleBar() ? STYLE_NORMAL : STYLE_NO_TITLE, R.style.BaseDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since DialogFragment itself puts the view into the dialog.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus refuses to register a subscriber twice, so a view created again on the same
        // instance checks first.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Arguments are read first, view models next, so initView and initData can rely on both.
        initArguments();
        createVM();
        initView();
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // When the fragment has no dialog or window, none of the window settings apply.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        dialog.setCancelable(isCancelable());
        // Touch-outside closing also needs isCancelable, so a dialog that cannot be cancelled
        // never closes on an outside touch.
        dialog.setCanceledOnTouchOutside(isCancelable() && isCancelableOnTouchOutside());

        Window window = dialog.getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = getGravity();
        // Width precedence: full screen or full width, then a positive ratio, then the content
        // width. Example: on a 1080 px wide screen a centred dialog with ratio 0.8 gets (int)(1080
        // * 0.8) = 864 px.
        if (isFullScreen() || isFullWidth()) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (getWidthRatio() > 0) {
            params.width = (int) (metrics.widthPixels * getWidthRatio());
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (isFullScreen() || isFullHeight()) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (getHeightRatio() > 0) {
            // The default ratio is 0, so the height wraps the content unless a subclass asks for
            // more.
            params.height = (int) (metrics.heightPixels * getHeightRatio());
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (isDimEnabled()) {
            params.dimAmount = getDimAmount();
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // The amount is zeroed and the flag cleared, so no dim shows even if the theme asks
            // for one.
            params.dimAmount = 0f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to params reach the window only through this call.
        window.setAttributes(params);
        // 0 keeps the background the theme gives.
        if (getBackgroundColorRes() != 0) {
            window.setBackgroundDrawableResource(getBackgroundColorRes());
        }
        if (hasEnterAnimation()) {
            window.setWindowAnimations(R.style.BaseDialogSlideAnimation);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering does not depend on useEventBus, so any registration ends with the view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a second call does not unbind again.
            unbinder = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every close (button, back key, outside touch, dismissDialog) after
        // DialogFragment's own handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Reads getArguments(); runs before initView.
     */
    protected void initArguments() {
    }

    /**
     * Creates the view models the dialog observes; runs before initView.
     */
    protected void createVM() {
    }

    /**
     * Runs after rootView exists and after initArguments and createVM.
     */
    protected void initView() {
    }

    protected void initData() {
    }

    protected int getGravity() {
        // The default width ratio also depends on this value.
        return Gravity.CENTER;
    }

    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isFullWidth() {
        return false;
    }

    protected boolean isFullHeight() {
        return false;
    }

    /**
     * Width as a part of the screen width: all of it for dialogs at the bottom, 80% otherwise; 0
     * keeps the width of the content.
     */
    protected float getWidthRatio() {
        // Example: on a 1080 px wide screen, a dialog at the bottom is 1080 px wide and a centred
        // one is 864 px.
        return getGravity() == Gravity.BOTTOM ? 1f : 0.8f;
    }

    /**
     * Height as a part of the screen height; 0 keeps the height of the content.
     */
    protected float getHeightRatio() {
        return 0f;
    }

    protected boolean isDimEnabled() {
        return true;
    }

    protected float getDimAmount() {
        return 0.5f;
    }

    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Colour resource filling the dialog window behind the content; 0 leaves it transparent.
     */
    public int getBackgroundColorRes() {
        return 0;
    }

    /**
     * True to slide the dialog in from the bottom and out again.
     */
    protected boolean hasEnterAnimation() {
        return false;
    }

    /**
     * True to give the dialog window a title area.
     */
    protected boolean hasTitleBar() {
        return false;
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two dialogs of one class share a tag in the
        // manager.
        show(manager, getClass().getSimpleName());
    }

    public boolean isShowing() {
        // False before the dialog is built and after it is gone.
        return getDialog() != null && getDialog().isShowing();
    }

    /**
     * Closes the dialog; does nothing when it is not shown.
     */
    public void dismissDialog() {
        if (isAdded()) {
            // The state-loss variant still closes after onSaveInstanceState, where dismiss() would
            // throw.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Hides the soft keyboard opened for the given field, then closes the dialog.
     */
    public void hideKeyboardAndDismiss(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token of the given field identifies which input to hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        dismissDialog();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        // Only one listener is held; a new one replaces the old.
        this.dismissListener = listener;
    }

    public BaseDialogFragment setCustomCallback(@Nullable CustomCallback callback) {
        // Returns this so the call can be chained after construction; subclasses must check
        // customCallback for null before use.
        this.customCallback = callback;
        return this;
    }
}
