/*
 * An empty-state block built from a single inflated text view. Callers either set the text from a
 * string resource, or, through showContent, set a string and push the text down by a top margin
 * given in dp.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class EmptyTextView extends LinearLayout {

    private TextView contentText;

    public EmptyTextView(Context context) {
        super(context);
        initView();
    }

    public EmptyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_empty_text, this);
        contentText = findViewById(R.id.tvEmptyContent);
    }

    public void setEmptyContent(int resId) {
        // Only the text changes here; any margin set earlier by showContent stays in place.
        contentText.setText(resId);
    }

    /**
     * 设置内容的上边距
     */
    private void setMarginTop(int top) {
        // The margin only applies if the text view's layout params support margins. Left, right
        // and bottom are reset to 0, and top is converted from dp to px, so 16 becomes 48 px at a
        // density of 3.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)contentText.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.setMargins(0, SmartUtil.dp2px(top), 0, 0);
            contentText.setLayoutParams(marginLayoutParams);
        }
    }

    public void showContent(String content, int marginTop) {
        contentText.setText(content);
        setMarginTop(marginTop);
    }
}
