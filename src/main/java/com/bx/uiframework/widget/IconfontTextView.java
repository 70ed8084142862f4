/*
 * Draws text with an icon font loaded from the app assets and shares it among all instances
 * through a static field. Each attach loads the font if needed, applies it and raises a static
 * count. Each detach clears the view's own typeface and lowers the count, and at zero the shared
 * font is dropped, so the next attach or getTypeface call loads it again.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 图标字体的文本
 */
public class IconfontTextView extends AppCompatTextView {
    private static final String TAG = "IconfontTextView";
    /**icon 字体*/
    private static Typeface iconTypeface;
    /**view 的引用计数*/
    private static int refCount;

    public IconfontTextView(Context context) {
        this(context, null);
    }

    public IconfontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconfontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(),"fonts/iconfont.ttf");
            } catch (Exception e) {
                // If the asset can't be loaded, the view keeps its default typeface and is not
                // counted.
                return;
            }
        }
        setTypeface(iconTypeface);
        // 设置上下居中
        setIncludeFontPadding(false);

        refCount++;
    }

    @Override
    protected void onDetachedFromWindow() {
        // 释放引用
        setTypeface(null);
        refCount--;
        if (refCount == 0) {
            iconTypeface = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reports the icon font even before attach by loading it on demand; returns null if loading
     * fails.
     */
    @Override
    public Typeface getTypeface() {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(getContext().getAssets(),
                        "fonts/iconfont.ttf");
            } catch (Exception e) {

            }
        }
        return iconTypeface;
    }
}
