/*
 * Setters only store values in fields. apply builds the PopupWindow from them, copying size, focus
 * and outside-touch, so changing those later needs another apply. showAtAnchorView builds the
 * window if apply was never called, then measures the content. It turns the two gravities into x
 * and y offsets from the anchor's bottom-left corner and shows the window as a drop-down of the
 * anchor.
 */
package com.bx.uiframework.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

/**
 * Popup window placed next to an anchor view. Set it up with the chained setters, call apply(),
 * then showAtAnchorView. Vertical gravity: 0 centre, 1 above, 2 below, 3 top edges aligned,
 * 4 bottom edges aligned. Horizontal gravity: 0 centre, 1 left of, 2 right of, 3 left edges
 * aligned, 4 right edges aligned.
 */
public class AnchorPopup {

    /**
     * Vertical and horizontal constants share the values 0 to 4, so a value's meaning depends on
     * which setter or parameter it goes to.
     */
    public static final int CENTER = 0;
    public static final int ABOVE = 1;
    public static final int BELOW = 2;
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_BOTTOM = 4;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private Context context;
    private View contentView;
    private View anchorView;
    /**
     * By default the popup sits below the anchor with left edges aligned.
     */
    private int verticalGravity = BELOW;
    private int horizontalGravity = ALIGN_LEFT;
    /**
     * WRAP_CONTENT is negative, which makes the show code measure the content instead.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private PopupWindow popupWindow;

    public static AnchorPopup create() {
        return new AnchorPopup();
    }

    public AnchorPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public AnchorPopup setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public AnchorPopup setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        return this;
    }

    public AnchorPopup setVerticalGravity(int verticalGravity) {
        this.verticalGravity = verticalGravity;
        return this;
    }

    public AnchorPopup setHorizontalGravity(int horizontalGravity) {
        this.horizontalGravity = horizontalGravity;
        return this;
    }

    public AnchorPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public AnchorPopup setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * True: the popup takes the focus and a touch outside closes it.
     */
    public AnchorPopup setFocusAndOutsideEnable(boolean enable) {
        this.focusAndOutsideEnable = enable;
        return this;
    }

    public AnchorPopup apply() {
        // The content view's context is used when none was set, so contentView must be set before
        // apply.
        popupWindow = new PopupWindow(context != null ? context : contentView.getContext());
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // One switch drives both focus and outside-touch closing.
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        // The background is transparent, so all that shows is what the content view draws.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public void showAtAnchorView() {
        showAtAnchorView(anchorView, verticalGravity, horizontalGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int verticalGravity, int horizontalGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        // An UNSPECIFIED spec measures the content at its natural size, which is used when width
        // or height is not a positive pixel size.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Only a positive value counts as a fixed size; MATCH_PARENT (-1) and WRAP_CONTENT (-2)
        // fall back to the measured size.
        int popupWidth = width > 0 ? width : contentView.getMeasuredWidth();
        int popupHeight = height > 0 ? height : contentView.getMeasuredHeight();

        switch (horizontalGravity) {
            case LEFT:
                // Examples use a 200 px popup and a 100 px anchor. LEFT gives x = -200, so the
                // popup's right edge meets the anchor's left edge.
                x -= popupWidth;
                break;
            case RIGHT:
                // RIGHT gives x = 100, so the popup starts at the anchor's right edge.
                x += anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                // ALIGN_RIGHT gives x = -(200-100) = -100, so both right edges sit at 100.
                x -= popupWidth - anchor.getWidth();
                break;
            case CENTER:
                // CENTER gives x = 50 - 100 = -50, so both centres sit at 50.
                x += anchor.getWidth() / 2 - popupWidth / 2;
                break;
            // ALIGN_LEFT lands here and leaves x at 0, so the left edges line up.
            default:
                break;
        }
        // The window is placed from the bottom-left corner of the anchor.
        switch (verticalGravity) {
            case ABOVE:
                // Examples use a 48 px anchor and a 120 px popup. ABOVE gives y = -(120+48) =
                // -168, so the popup's bottom meets the anchor's top.
                y -= popupHeight + anchor.getHeight();
                break;
            case ALIGN_TOP:
                // ALIGN_TOP gives y = -48, so the tops line up.
                y -= anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                // ALIGN_BOTTOM gives y = -120, so the bottoms line up.
                y -= popupHeight;
                break;
            case CENTER:
                // CENTER gives y = -(24+60) = -84, so the vertical centres line up.
                y -= anchor.getHeight() / 2 + popupHeight / 2;
                break;
            default:
                // BELOW lands here and leaves y at 0, directly under the anchor.
                break;
        }
        // NO_GRAVITY measures x from the anchor's left edge, which all the offsets above assume.
        PopupWindowCompat.showAsDropDown(popupWindow, anchor, x, y, Gravity.NO_GRAVITY);
    }

    public boolean isShowing() {
        // False until apply has built the window.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
