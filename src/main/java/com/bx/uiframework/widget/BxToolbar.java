/*
 * A toolbar that inflates its own layout in place of the standard Toolbar title and navigation
 * views. The layout holds a title, a frame for a custom title, up to three icon-font buttons and a
 * divider line. initView caches every child view once, and the setters then work directly on those
 * cached views. The immersionType field is shared by setImmersionType and the three button-text
 * setters; it picks the colour scheme and decides whether each button background is shown. From
 * API 19, top padding the height of the status bar pushes the content below it, and
 * getToolbarHeight counts that same padding.
 */
package com.bx.uiframework.widget;

import com.miaozhang.commonlib.utils.ui.DensityUtil;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bx.uiframework.R;
import com.bx.uiframework.kpswitch.util.BarHeightUtil;

public class BxToolbar extends Toolbar {
    private FrameLayout customTitleView;
    private TextView titleView;
    private IconfontTextView leftButtonText;
    private View leftButton;
    private View leftButtonBg;
    private IconfontTextView rightButtonText;
    private View rightButton;
    private View rightButtonBg;
    private IconfontTextView rightButton2Text;
    private View rightButton2;
    private View rightButton2Bg;
    private View lineView;
    /**
     * Holds 0 for the white bar with black text, or 1 for the transparent bar with white text.
     * Other values are stored but leave the colours unchanged.
     */
    private int immersionType = 0;

    public BxToolbar(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public BxToolbar(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    /**
     * The children must be looked up before setImmersionType runs, because that method writes
     * colours into the title and button text views.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bx_toolbar, this, true);
        this.customTitleView = (FrameLayout) this.findViewById(R.id.customTitleView);
        this.titleView = (TextView) this.findViewById(R.id.toolbar_title);
        this.leftButton = this.findViewById(R.id.left_button);
        this.leftButtonBg = this.findViewById(R.id.left_button_bg);
        this.leftButtonText = (IconfontTextView) this.findViewById(R.id.left_button_text);
        this.rightButton = this.findViewById(R.id.right_button);
        this.rightButtonBg = this.findViewById(R.id.right_button_bg);
        this.rightButtonText = (IconfontTextView) this.findViewById(R.id.right_button_text);
        this.rightButton2 = this.findViewById(R.id.right_button2);
        this.rightButton2Bg = this.findViewById(R.id.right_button2_bg);
        this.rightButton2Text = (IconfontTextView) this.findViewById(R.id.right_button2_text);
        this.lineView = this.findViewById(R.id.toolbar_line);
        setImmersionType(0);

        ViewCompat.setElevation(this, 0.0F);
        // The bar lays out its own buttons from the edges.
        setContentInsetsAbsolute(0, 0);

        // Leave room for the status bar drawn over the toolbar
        if (Build.VERSION.SDK_INT >= 19) {
            // This padding reserves space for the status bar when the toolbar is drawn beneath it;
            // getToolbarHeight adds the same amount back.
            this.setPadding(0, DensityUtil.getStatusBarHeight(context), 0, 0);
        }
    }

    /**
     * The button-text setters read the stored type when they run. Buttons already set up keep
     * their old background visibility, so call this before setting button text.
     */
    public void setImmersionType(int type) {
        this.immersionType = type;
        if (type == 0) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
            this.setTitleColor(Color.BLACK);
            this.setLeftButtonColor(Color.BLACK);
            this.setRightButtonColor(Color.BLACK);
            this.setRightButton2Color(Color.BLACK);
        } else if (type == 1) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            this.setTitleColor(Color.WHITE);
            this.setLeftButtonColor(Color.WHITE);
            this.setRightButtonColor(Color.WHITE);
            this.setRightButton2Color(Color.WHITE);
        }
    }

    @Override
    public void setTitle(int resId) {
        // A resId of 0 is ignored and the current title stays. The text goes into the inflated
        // titleView, not the Toolbar's own title.
        if (resId != 0) {
            this.titleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        // A null or empty string leaves the current title unchanged.
        if (!TextUtils.isEmpty(title)) {
            this.titleView.setText(title);
        }
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    /**
     * The button stays hidden until it is given non-zero text. Its background is shown only when
     * immersionType is not 0, which keeps the white-text buttons visible on a transparent bar.
     */
    public void setLeftButtonText(int text) {
        if (text != 0) {
            this.leftButton.setVisibility(View.VISIBLE);
            this.leftButtonText.setText(text);
            if (this.immersionType == 0) {
                this.leftButtonBg.setVisibility(View.GONE);
            } else {
                this.leftButtonBg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener goes on the outer button view, so clicks on its background and text both reach
     * it.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        this.leftButton.setOnClickListener(listener);
    }

    public void setLeftButtonColor(int color) {
        this.leftButtonText.setTextColor(color);
    }

    public void setRightButtonText(int text) {
        if (text != 0) {
            this.rightButton.setVisibility(View.VISIBLE);
            this.rightButtonText.setText(text);
            if (this.immersionType == 0) {
                this.rightButtonBg.setVisibility(View.GONE);
            } else {
                this.rightButtonBg.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        this.rightButton.setOnClickListener(listener);
    }

    public void setRightButtonColor(int color) {
        this.rightButtonText.setTextColor(color);
    }

    public void setRightButton2Text(int text) {
        if (text != 0) {
            this.rightButton2.setVisibility(View.VISIBLE);
            this.rightButton2Text.setText(text);
            if (this.immersionType == 0) {
                this.rightButton2Bg.setVisibility(View.GONE);
            } else {
                this.rightButton2Bg.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setRightButton2Listener(View.OnClickListener listener) {
        this.rightButton2.setOnClickListener(listener);
    }

    public void setRightButton2Color(int color) {
        this.rightButton2Text.setTextColor(color);
    }

    public void setCustomTitleVisible(boolean visible) {
        if (visible) {
            this.customTitleView.setVisibility(View.VISIBLE);
        } else {
            this.customTitleView.setVisibility(View.GONE);
        }
    }

    public void setLineVisible(boolean visible) {
        if (visible) {
            this.lineView.setVisibility(View.VISIBLE);
        } else {
            this.lineView.setVisibility(View.GONE);
        }
    }

    public FrameLayout getCustomTitleView() {
        return customTitleView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public IconfontTextView getLeftButtonText() {
        return leftButtonText;
    }

    public IconfontTextView getRightButtonText() {
        return rightButtonText;
    }

    public IconfontTextView getRightButton2Text() {
        return rightButton2Text;
    }

    public View getLeftButtonBg() {
        return leftButtonBg;
    }

    public View getRightButtonBg() {
        return rightButtonBg;
    }

    public View getRightButton2Bg() {
        return rightButton2Bg;
    }

    /**
     * Gives the full vertical space the bar takes up. For example, an action bar height of 168 px
     * plus a status bar of 72 px returns 240 px on API 19 and later, and only 168 px on earlier
     * versions.
     */
    public int getToolbarHeight() {
        int toolbarHeight = BarHeightUtil.getActionBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= 19) {
            toolbarHeight += DensityUtil.getStatusBarHeight(getContext());
        }

        return toolbarHeight;
    }
}
