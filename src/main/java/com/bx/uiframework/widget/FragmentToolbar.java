/*
 * Builds an action-bar-height strip from three layout attributes: a left icon, a right icon pinned
 * to the right edge, and a centred white title. The constructor reads the attributes, recycles the
 * TypedArray, and then creates the views in the order left, right, title. The full-width title is
 * therefore added last and drawn above both icons. Callers attach click handling afterwards
 * through the two listener setters.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.uiframework.R;

public class FragmentToolbar extends RelativeLayout {

    private ImageView leftView;
    private ImageView rightView;
    private int padding;
    private int titlePadding;

    /**
     * No single-argument constructor exists, so the toolbar must be created with an AttributeSet,
     * usually by layout inflation.
     */
    public FragmentToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FragmentToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Converts 10dp and 50dp to pixels for the current screen density.
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        titlePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FragmentToolbar);

        Drawable leftSrc = typedArray.getDrawable(R.styleable.FragmentToolbar_leftSrc);

        Drawable rightSrc = typedArray.getDrawable(R.styleable.FragmentToolbar_rightSrc);

        String title = typedArray.getString(R.styleable.FragmentToolbar_ftbTitle);

        // All three values are read before recycling, because the TypedArray can't be used after
        // this call.
        typedArray.recycle();

        TypedValue typedValue = new TypedValue();
        // Stays 0 when the theme has no actionBarSize, which gives a zero-height layout request.
        int actionBarSize = 0;

        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, actionBarSize);

        // A parent that adds this view with its own params, as inflation does, replaces these.
        setLayoutParams(layoutParams);

        leftView = createIconView(leftSrc);
        rightView = createRightIconView(rightSrc);
        createTitleView(title);

    }

    private ImageView createIconView(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());

        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }

        // The 10dp vertical padding shrinks the icon inside the full bar height, while its width
        // follows the image.
        imageView.setPadding(0, padding, 0, padding);

        // Setting even an empty listener makes the icon clickable; the setters below replace it.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // With no rules, RelativeLayout places the view at the top-left, so the plain icon sits on
        // the left edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams);
        return imageView;
    }

    private ImageView createRightIconView(Drawable drawable) {
        ImageView imageView = createIconView(drawable);

        // Reuses the params object that createIconView attached and adds a rule to it, which moves
        // this icon to the right edge.
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return imageView;
    }

    private TextView createTitleView(String title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The 50dp padding on each side keeps the text out of the outer edges, and a long title is
        // cut with an ellipsis at the end.
        textView.setPadding(titlePadding, 0, titlePadding, 0);
        // The size is in sp, the default unit of setTextSize(float).
        textView.setTextSize(16);
        textView.setTextColor(Color.WHITE);

        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(textView, layoutParams);

        return textView;
    }

    /**
     * Both setters must run after construction; they replace the empty listeners set when the
     * icons were built.
     */
    public void setLeftActionListener(OnClickListener onClickListener) {
        leftView.setOnClickListener(onClickListener);
    }

    public void setRightActionListener(OnClickListener onClickListener) {
        rightView.setOnClickListener(onClickListener);
    }

}
