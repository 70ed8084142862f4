/*
 * An image view that implements Checkable by switching between two drawables set in XML. When it
 * becomes checked, it shows the selected icon and, if animated is set, plays an animation that
 * keeps its last frame. When it becomes unchecked, it clears that animation and shows the
 * unselected icon again. toggle and setChecked share the checked flag, and a call that does not
 * change the flag does nothing.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bx.uiframework.R;

public class CheckableImageView extends AppCompatImageView implements Checkable {
    private boolean checked;
    /**
     * Both fields are -1 when the attribute is missing, and both stay 0 when no attributes were
     * passed at all.
     */
    private int selectedIconRes, unSelectedIconRes;
    private boolean animated;
    private Animation checkedAnimation, uncheckedAnimation;

    public CheckableImageView(Context context) {
        this(context, null);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CheckableImageView);
            try {
                this.selectedIconRes = a.getResourceId(R.styleable.CheckableImageView_selectedIcon, -1);
                this.unSelectedIconRes = a.getResourceId(R.styleable.CheckableImageView_unSelectedIcon, -1);
                // The view starts out unchecked, so it shows only the unselected icon at creation
                // time.
                if (unSelectedIconRes != -1) {
                    setImageResource(unSelectedIconRes);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }
        checkedAnimation = AnimationUtils.loadAnimation(context, R.anim.input_action_more);
        uncheckedAnimation = AnimationUtils.loadAnimation(context, R.anim.input_action_more_rever);


        // Fill-after keeps the transformed final frame on screen once the animation ends, rather
        // than snapping back.
        uncheckedAnimation.setFillAfter(true);
        checkedAnimation.setFillAfter(true);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same state again is a no-op, so the icon is not reset and the animation does
        // not restart.
        if (this.checked != checked) {
            this.checked = checked;
            // This makes any state-based drawables pick up the new checked state.
            refreshDrawableState();
            if (this.checked) {
                setImageResource(selectedIconRes);
                if (animated)
                    startAnimation(checkedAnimation);
            } else {
                // Clearing first removes the frame that was kept after the checked animation, so
                // the unselected icon draws untransformed.
                clearAnimation();
                setImageResource(unSelectedIconRes);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

}
