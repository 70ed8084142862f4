/*
 * Flexbox container that lays out one TextView per tag string and wraps them onto new lines when a
 * row fills.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 标签组件
 */

public class TagGroupView extends FlexboxLayout {

    public TagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TagGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        //标签自动换行
        setFlexWrap(FlexWrap.WRAP);
    }

    /**
     * Clears the existing tags, then inflates R.layout.tag_item once per string; its root must be
     * a TextView or the cast fails. Each view's tag holds its list index. Inflating with
     * attachToRoot false still gets layout params from this parent before addView. A null list
     * throws.
     */
    public void setTagList(List<String> tagList) {
        removeAllViews();
        int size = tagList.size();
        for (int i = 0; i < size; i++) {
            String tag = tagList.get(i);
            TextView itemView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.tag_item, this, false);
            itemView.setText(tag);
            itemView.setTag(i);
            addView(itemView);
        }
    }
}
