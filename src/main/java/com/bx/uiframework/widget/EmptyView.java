/*
 * An empty or error placeholder that swaps itself in for a set of content views. Each show method
 * fills the image and text, makes this view visible, hides or wires the refresh button, hides the
 * registered content views and sets the image's top margin. hide reverses this. Clicks on the
 * refresh button go to the OnRefreshListener, so that listener must be set before the button can
 * be pressed. The default drawable and text are read from XML attributes into one-element arrays
 * at creation.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class EmptyView extends LinearLayout {

    /**
     * One-slot holders for the drawable and string resource ids read from attributes. When the
     * attributes are absent they fall back to default_image_bg and no_data.
     */
    private int[] errorDrawables = {0};
    private int[] errorTexts = {0};


    /**
     * The content views the placeholder replaces: every show method sets them GONE and hide sets
     * them VISIBLE. While null or empty, nothing else is touched.
     */
    private View[] views;
    public ImageView image;
    private TextView emptyText, refreshButton;
    private OnRefreshListener refreshListener;

    public EmptyView(Context context) {
        super(context);
        init(null, 0);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        inflate(getContext(), R.layout.layout_empty, this);

        image = (ImageView) this.findViewById(R.id.imEmpty);
        emptyText = (TextView) this.findViewById(R.id.tvEmpty);
        refreshButton = (TextView) this.findViewById(R.id.tvRefresh);
        // The single-argument constructor passes null attrs, so only the defaults and default
        // style apply.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyle, 0);
        this.errorDrawables[0] = a.getInt(R.styleable.EmptyView_comErrorDrawable, R.drawable.default_image_bg);
        this.errorTexts[0] = a.getInt(R.styleable.EmptyView_comErrorText, R.string.no_data);
        a.recycle();
    }

    /**
     * This replaces any earlier set rather than adding to it. Views passed here are not re-shown
     * when the set is replaced.
     */
    public void setViews(View... views) {
        this.views = views;
    }

    private void setViewsVisibility(int visibility) {
        if (views != null && views.length != 0) {
            for (View view : views) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 网络错误
     */
    public void showNetError(int marginTop) {
        // Shows the network-error image and text with the retry button, which keeps whatever label
        // it had before.
        image.setImageResource(R.drawable.empty_img_net);
        emptyText.setText(ColorUtils.getString(R.string.no_net));
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(VISIBLE);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryClick(view);
            }
        });
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    /**
     * This requires setOnRefreshListener to have been called before the button is clicked.
     */
    private void onRetryClick(View view) {
        refreshListener.onRefresh();
    }

    /**
     * 带有重试按钮的页面
     */
    public void showWithRetryButton(int drawableId, String buttonText, int buttonBackground, int marginTop) {
        // The button's label, background and listener are all reassigned, so this method fully
        // overrides an earlier showNetError.
        image.setImageResource(drawableId);
        // Hidden here; the other show methods make emptyText visible again.
        emptyText.setVisibility(GONE);
        setVisibility(VISIBLE);
        refreshButton.setText(buttonText);
        refreshButton.setVisibility(VISIBLE);
        refreshButton.setBackgroundResource(buttonBackground);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClick(view);
            }
        });
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    private void onRefreshClick(View view) {
        refreshListener.onRefresh();
    }

    /**
     * 设置顶部显示图片距离屏幕顶部的边距
     */
    public void setMarginTop(int marginTop) {
        // The margin goes on the image because it is the top child, so it shifts the whole block.
        // The value is in dp; for example, 50 becomes 150 px at a density of 3.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)image.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, SmartUtil.dp2px(marginTop), 0, 0);
            image.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * 设置部显示文字距离屏幕顶部的边距
     */
    private void setTextMarginTop(int marginTop) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) emptyText.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, SmartUtil.dp2px(marginTop), 0, 0);
            image.setLayoutParams(marginLayoutParams);
        }
    }

    /**
     * Restores the content views that the last show call hid.
     */
    public void hide() {
        setVisibility(GONE);
        setViewsVisibility(VISIBLE);
    }


    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Uses the built-in empty image and no_data text and hides the retry button. The text is set
     * directly rather than taken from the attribute defaults.
     */
    public void showEmptyPage(int marginTop) {
        image.setImageResource(R.drawable.empty_img_page);
        emptyText.setText(R.string.no_data);
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    /**
     * Accepts any CharSequence, so styled text keeps its spans; the image is the same one
     * showEmptyPage uses.
     */
    public void showEmptyMessage(int marginTop, CharSequence s) {
        image.setImageResource(R.drawable.empty_img_page);
        emptyText.setText(s);
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    public void showEmptyText(int drawable, String s, int marginTop) {
        image.setImageResource(drawable);
        emptyText.setText(s);
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    public void showEmptySpannable(int drawable, SpannableString s, int marginTop) {
        image.setImageResource(drawable);
        emptyText.setText(s);
        // A LinkMovementMethod makes clickable spans in the text respond to taps. No other method
        // resets it, so it stays in effect after later show calls.
        emptyText.setMovementMethod(LinkMovementMethod.getInstance());
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    public void showEmptyTextRes(int drawable, int stringId, int marginTop) {
        image.setImageResource(drawable);
        emptyText.setText(stringId);
        emptyText.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
        refreshButton.setVisibility(GONE);
        setViewsVisibility(GONE);
        setMarginTop(marginTop);
    }

    public void setTextColor(int color) {
        emptyText.setTextColor(color);
    }

    public void setBtnTextColor(int color) {
        refreshButton.setTextColor(color);
    }

    /**
     * A single listener serves both the network-error button and the custom retry button, and a
     * new one replaces the previous one.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }


}
