/*
 * Wraps a BxToolbar and applies each setter straight to its views, so call order matters only
 * where two calls touch the same view. The static with methods find the toolbar, insert one above
 * an activity's layout when it is missing, and choose the default back action. The constructor
 * then shows the left button with that action and the default back icon. Only the toolbar and its
 * left-button TextView are kept as fields.
 */
package com.bx.uiframework.titlebar;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.BxToolbar;

/**
 * Sets up the title bar of a screen: the BxToolbar with id toolbar in the layout of the activity
 * or page (an activity whose layout has none gets one above its layout). The bar starts with a back button that leaves the screen (or goes back one page); the
 * setters change it at once, and build() ends a chain.
 */
public class TitleBarBuilder {

    private final BxToolbar toolbar;
    private final TextView backView;

    public static TitleBarBuilder with(Activity activity) {
        BxToolbar toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            // Must run after setContentView. The first child of the content frame is taken as the
            // screen's layout and moved into a vertical wrapper below a new toolbar.
            View layout = content.getChildAt(0);
            content.removeView(layout);
            LinearLayout wrapper = new LinearLayout(activity);
            wrapper.setOrientation(LinearLayout.VERTICAL);
            toolbar = new BxToolbar(activity, null);
            toolbar.setId(R.id.toolbar);
            wrapper.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A height of 0 with weight 1 makes the layout fill whatever height the toolbar
            // leaves.
            wrapper.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            content.addView(wrapper);
        }
        // The default back action is the activity's own back handling.
        return new TitleBarBuilder(toolbar, v -> activity.onBackPressed());
    }

    public static TitleBarBuilder with(Fragment fragment) {
        // A BaseFragment steps back through goBack; any other fragment passes back to its
        // activity.
        View.OnClickListener back = fragment instanceof BaseFragment
                ? v -> ((BaseFragment) fragment).goBack()
                : v -> fragment.requireActivity().onBackPressed();
        // requireView throws until the fragment's view exists, so call this once the view is
        // created. The fragment's layout must contain the toolbar id.
        return new TitleBarBuilder(fragment.requireView().findViewById(R.id.toolbar), back);
    }

    private TitleBarBuilder(BxToolbar toolbar, View.OnClickListener defaultBack) {
        this.toolbar = toolbar;
        // The left button's TextView carries both the back icon and any left text.
        this.backView = toolbar.getLeftButtonText();
        View leftButton = toolbar.findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(defaultBack);
        // Every new builder resets the left button to the default arrow with no text.
        setBackIcon(R.drawable.uf_icon_back);
    }

    public TitleBarBuilder setTitle(CharSequence title) {
        toolbar.getTitleView().setText(title);
        return this;
    }

    /**
     * Second line under the title; an empty text removes it.
     */
    public TitleBarBuilder setSubTitle(CharSequence subTitle) {
        toolbar.setSubtitle(subTitle);
        return this;
    }

    public TitleBarBuilder setTitleColor(@ColorInt int color) {
        toolbar.setTitleColor(color);
        return this;
    }

    public TitleBarBuilder showBack(boolean show) {
        // Only the visibility changes; the click listener stays set.
        toolbar.findViewById(R.id.left_button).setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Replaces what the back button does (and shows it).
     */
    public TitleBarBuilder setBackListener(View.OnClickListener listener) {
        View leftButton = toolbar.findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(listener);
        return this;
    }

    public TitleBarBuilder setBackIcon(@DrawableRes int icon) {
        // Text is cleared so the icon shows alone; setLeftText does the reverse.
        backView.setText(null);
        backView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return this;
    }

    /**
     * Back button drawn in the given colour, with its own click listener.
     */
    public TitleBarBuilder setBackButton(@ColorInt int color, View.OnClickListener listener) {
        // The tint colours only the compound drawable, that is the back icon. A later setImmersive
        // replaces this tint.
        TextViewCompat.setCompoundDrawableTintList(backView, ColorStateList.valueOf(color));
        return setBackListener(listener);
    }

    /**
     * A word in place of the back arrow; the button keeps its action.
     */
    public TitleBarBuilder setLeftText(CharSequence text) {
        // Removes the icon so the word replaces the arrow; the listener is left as it was.
        backView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        backView.setText(text);
        return this;
    }

    public TitleBarBuilder setLeftText(CharSequence text, View.OnClickListener listener) {
        setLeftText(text);
        return setBackListener(listener);
    }

    public TitleBarBuilder setRightText(CharSequence text) {
        TextView right = getRightTextView();
        // The right button's container is made visible, and its TextView holds the text.
        toolbar.findViewById(R.id.right_button).setVisibility(View.VISIBLE);
        right.setText(text);
        return this;
    }

    public TitleBarBuilder setRightText(CharSequence text, View.OnClickListener listener) {
        setRightText(text);
        // The listener goes on the TextView and replaces any listener set by an earlier call.
        getRightTextView().setOnClickListener(listener);
        return this;
    }

    public TitleBarBuilder setRightText(CharSequence text, @ColorRes int colorRes, View.OnClickListener listener) {
        setRightText(text, listener);
        // The colour resource is resolved with the toolbar's context.
        getRightTextView().setTextColor(ContextCompat.getColor(toolbar.getContext(), colorRes));
        return this;
    }

    public TitleBarBuilder setRightText(CharSequence text, @ColorInt int color, int textSizeSp, View.OnClickListener listener) {
        setRightText(text, listener);
        getRightTextView().setTextColor(color);
        // textSizeSp is read in scaled pixels, so 14 means 14sp.
        getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return this;
    }

    public TitleBarBuilder setRightIcon(@DrawableRes int icon, View.OnClickListener listener) {
        // The icon uses the second right button, so it can sit beside the right text.
        TextView iconView = toolbar.getRightButton2Text();
        toolbar.findViewById(R.id.right_button2).setVisibility(View.VISIBLE);
        iconView.setText(null);
        iconView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        iconView.setOnClickListener(listener);
        return this;
    }

    public TitleBarBuilder setBackgroundColor(@ColorInt int color) {
        toolbar.setBackgroundColor(color);
        return this;
    }

    /**
     * Immersive: transparent bar with white title and buttons; otherwise white bar with black.
     */
    public TitleBarBuilder setImmersive(boolean immersive) {
        toolbar.setImmersionType(immersive ? 1 : 0);
        // A null tint removes any tint, including one set by setBackButton, so the drawables show
        // their own colours.
        ColorStateList tint = immersive ? ColorStateList.valueOf(Color.WHITE) : null;
        TextViewCompat.setCompoundDrawableTintList(backView, tint);
        TextViewCompat.setCompoundDrawableTintList(toolbar.getRightButton2Text(), tint);
        return this;
    }

    public TitleBarBuilder showDivider(boolean show) {
        toolbar.setLineVisible(show);
        return this;
    }

    public TitleBarBuilder setVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no space.
        toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TextView getTitleView() {
        return toolbar.getTitleView();
    }

    public TextView getRightTextView() {
        return toolbar.getRightButtonText();
    }

    /**
     * Ends a chain of setters; they have already been applied.
     */
    public TitleBarBuilder build() {
        return this;
    }
}
