/*
 * Builds a row view by inflating base_column_view into this LinearLayout. The row holds a title, a
 * left image, right text, the right image (ic_right_arrow by default), a second right image, a
 * redPointView and a lineView. The other constructors all reach the four-argument constructor,
 * which copies the ColumnView styleable attributes into package-private fields. initView then
 * binds the child views and applies those fields once, ending with updateTitleMargin, which reads
 * the left image's final visibility. After construction the chainable setters and getters act on
 * the child views directly, and the fields no longer affect anything.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ColumnView extends LinearLayout {
    /**
     * Raw attribute values, filled only by the four-argument constructor. For the int and float
     * fields, 0 means not set. Each visibility int uses 1 for VISIBLE and 2 for GONE; any other
     * value leaves the visibility given by the layout file.
     */
    Drawable leftDrawable;
    Drawable rightDrawable;
    int leftImageSize;
    int leftImageVisibility;
    int rightImageVisibility;
    int rightImageSize;
    String titleText;
    int titleVisibility;
    int titleTextColor;
    float titleTextSize;
    String rightText;
    int rightTextColor;
    float rightTextSize;
    int rightTextVisibility;
    int topMargin;
    int bottomMargin;
    int lineColor;
    int lineHeight;
    int lineMarginMode;
    int lineMarginHorizontal;
    int lineVisibility;
    int redPointVisibility;
    Drawable rightImgDrawable;
    int rightImgSize;
    int rightImgHeight;
    int rightImgWidth;
    int rightImgVisibility;
    private TextView titleView;
    private ImageView rightImageView;
    private TextView rightTextView;
    private ImageView leftImageView;
    private ConstraintLayout contentLayout;
    private TextView lineView;
    private TextView redPointView;
    private LinearLayout rightParent;
    private ImageView rightImgView;

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ColumnView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Without attributes, all fields stay 0 or null. initView then clears both texts and hides
        // the left and right images, because their drawables are null.
        if (attrs != null) {
            // Density is used only to turn the two text sizes from pixels back into dp.
            float d = getResources().getDisplayMetrics().density;
            Resources.Theme theme = context.getTheme();
            // This is the default for the right image. It is set before the loop so that an
            // explicit index 14 drawable can replace it.
            rightDrawable = getResources().getDrawable(R.drawable.ic_right_arrow);
            // Values resolve from the tag's own attributes first, then the style referenced by
            // defStyleAttr, then defStyleRes.
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.ColumnView, defStyleAttr,
                    defStyleRes);
            // getIndexCount covers only attributes that actually have values, so unset ones never
            // reach the switch and keep their defaults.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                // The cases compare against literal styleable indices, so they must stay in step
                // with the order of the ColumnView styleable entries; any change to that attribute
                // list can shift them.
                switch (attr) {
                    case 6:
                        leftDrawable = typedArray.getDrawable(attr);
                        break;
                    case 7:
                        leftImageSize = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 8:
                        leftImageVisibility = typedArray.getInt(attr, 0);
                        break;
                    case 10:
                        titleText = typedArray.getString(attr);
                        break;
                    case 11:
                        titleTextColor = typedArray.getColor(attr, 0);
                        break;
                    case 12:
                        // The pixel size becomes dp and is later passed to setTextSize, which
                        // treats a plain float as sp. For example, 14dp at density 3.0 reads as
                        // 42px, becomes 14.0, and shows as 14sp. getDimensionPixelOffset
                        // truncates, so fractional pixels are dropped first.
                        titleTextSize = typedArray.getDimensionPixelOffset(attr, 0) / d;
                        break;
                    case 13:
                        titleVisibility = typedArray.getInt(attr, 0);
                        break;
                    case 22:
                        rightText = typedArray.getString(attr);
                        break;
                    case 23:
                        rightTextColor = typedArray.getColor(attr, 0);
                        break;
                    case 24:
                        // Same px-to-dp conversion as the title size.
                        rightTextSize = typedArray.getDimensionPixelOffset(attr, 0) / d;
                        break;
                    case 25:
                        rightTextVisibility = typedArray.getInt(attr, 0);
                        break;
                    case 14:
                        rightDrawable = typedArray.getDrawable(attr);
                        break;
                    case 15:
                        // getDimensionPixelSize rounds and keeps a non-zero size at least one
                        // pixel, unlike the offset reads used for the other sizes.
                        rightImageSize = typedArray.getDimensionPixelSize(attr, 0);
                        break;
                    case 16:
                        rightImageVisibility = typedArray.getInt(attr, 0);
                        break;

                    case 26:
                        topMargin = typedArray.getDimensionPixelOffset(attr, 0);
                        break;

                    case 5:
                        bottomMargin = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 0:
                        // This case runs only when the attribute is present, so the color_EAF0F3
                        // default applies only if that value cannot resolve; without the
                        // attribute, lineColor stays 0.
                        lineColor = typedArray.getColor(attr, getResources().getColor(R.color.color_EAF0F3));
                        break;
                    case 1:
                        lineHeight = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 2:
                        lineMarginMode = typedArray.getInt(attr, 0);
                        break;
                    case 3:
                        lineMarginHorizontal = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 4:
                        lineVisibility = typedArray.getInt(attr, 0);
                        break;
                    case 9:
                        redPointVisibility = typedArray.getInt(attr, 0);
                        break;
                    case 17:
                        rightImgDrawable = typedArray.getDrawable(attr);
                        break;
                    case 18:
                        rightImgSize = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 19:
                        rightImgHeight = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 20:
                        rightImgWidth = typedArray.getDimensionPixelOffset(attr, 0);
                        break;
                    case 21:
                        rightImgVisibility = typedArray.getInt(attr, 0);
                        break;
                }
            }
        }
        // Runs with or without attributes. The child views exist only after this call, so the
        // public setters are usable only once construction has finished.
        this.initView(context);
    }


    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this LinearLayout and
        // returns this, so the lookups below search its own subtree.
        View view = View.inflate(context, R.layout.base_column_view, this);
        titleView = view.findViewById(R.id.tvTitle);
        leftImageView = view.findViewById(R.id.ivLeft);
        rightTextView = view.findViewById(R.id.tvRight);
        rightImageView = view.findViewById(R.id.ivRight);
        contentLayout = view.findViewById(R.id.clParent);
        lineView = view.findViewById(R.id.tvLine);
        redPointView = view.findViewById(R.id.tvRedPoint);
        rightImgView = view.findViewById(R.id.ivRightImg);
        rightParent = view.findViewById(R.id.clRightParent);
        //标题
        titleView.setText(titleText);
        // A color of 0 counts as unset, so a fully transparent color given by attribute is never
        // applied. The same holds for the right text color and the line color.
        if (titleTextColor != 0) {
            titleView.setTextColor(titleTextColor);
        }
        if (titleTextSize != 0) {
            titleView.setTextSize(titleTextSize);
        }
        if (titleVisibility == 1) {
            titleView.setVisibility(VISIBLE);
        } else if (titleVisibility == 2) {
            titleView.setVisibility(GONE);
        }
        //左侧图片
        if (leftImageSize != 0) {
            ViewGroup.LayoutParams layoutParams = leftImageView.getLayoutParams();
            layoutParams.height = leftImageSize;
            layoutParams.width = leftImageSize;
            leftImageView.setLayoutParams(layoutParams);
        }
        // A missing drawable hides the image first, but leftImageVisibility 1 below still shows
        // it, empty, because the visibility attribute is applied afterward.
        if (leftDrawable == null) {
            leftImageView.setVisibility(GONE);
        } else {
            leftImageView.setImageDrawable(leftDrawable);
        }
        if (leftImageVisibility == 1) {
            leftImageView.setVisibility(VISIBLE);
        } else if (leftImageVisibility == 2) {
            leftImageView.setVisibility(GONE);
        }
        //右侧文字
        rightTextView.setText(rightText);
        if (rightTextColor != 0) {
            rightTextView.setTextColor(rightTextColor);
        }
        if (rightTextSize != 0) {
            rightTextView.setTextSize(rightTextSize);
        }
        if (rightTextVisibility == 1) {
            rightTextView.setVisibility(VISIBLE);
        } else if (rightTextVisibility == 2) {
            rightTextView.setVisibility(GONE);
        }
        //右侧图片
        if (rightImageSize != 0) {
            ViewGroup.LayoutParams layoutParams = rightImageView.getLayoutParams();
            layoutParams.height = rightImageSize;
            layoutParams.width = rightImageSize;
            rightImageView.setLayoutParams(layoutParams);
        }
        // When attributes exist, the right image starts with ic_right_arrow. It is hidden here
        // only when there are no attributes or the drawable attribute resolves to null.
        if (rightDrawable == null) {
            rightImageView.setVisibility(GONE);
        } else {
            rightImageView.setImageDrawable(rightDrawable);
        }
        if (rightImageVisibility == 1) {
            rightImageView.setVisibility(VISIBLE);
        } else if (rightImageVisibility == 2) {
            rightImageView.setVisibility(GONE);
        }
        //外边距
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Each margin is written only when non-zero, so a zero value leaves the layout file's
        // margin in place. For example, top 8px and bottom 0 sets only topMargin to 8.
        if (topMargin != 0 && bottomMargin != 0) {
            contentParams.topMargin = topMargin;
            contentParams.bottomMargin = bottomMargin;
        } else if (topMargin != 0) {
            contentParams.topMargin = topMargin;
        } else if (bottomMargin != 0) {
            contentParams.bottomMargin = bottomMargin;
        }
        contentLayout.setLayoutParams(contentParams);
        //分割线间距

        if (lineMarginHorizontal != 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            if (lineMarginMode == 0 || lineMarginMode == 3) {
                lp.leftMargin = lineMarginHorizontal;
                lp.rightMargin = lineMarginHorizontal;
            } else if (lineMarginMode == 1) {
                lp.leftMargin = lineMarginHorizontal;
            } else if (lineMarginMode == 2) {
                lp.rightMargin = lineMarginHorizontal;
            }
            lineView.setLayoutParams(lp);
        }
        if (lineVisibility == 1) {
            lineView.setVisibility(VISIBLE);
        } else if (lineVisibility == 2) {
            lineView.setVisibility(GONE);
        }

        if (lineColor != 0) {
            lineView.setBackgroundColor(lineColor);
        }

        // Replaces the line height only when non-zero. Because it rereads the same params, it
        // keeps the margins set above.
        if (lineHeight != 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            lp.height = lineHeight;
            lineView.setLayoutParams(lp);
        }


        if (redPointVisibility == 1) {
            redPointView.setVisibility(VISIBLE);
        } else if (redPointVisibility == 2) {
            redPointView.setVisibility(GONE);
        }

        if (rightImgVisibility == 1) {
            rightImgView.setVisibility(VISIBLE);
        } else if (rightImgVisibility == 2) {
            rightImgView.setVisibility(GONE);
        }
        if (rightImgDrawable != null) {
            rightImgView.setImageDrawable(rightImgDrawable);
        }
        // Explicit width and height win only as a pair; if just one is set, rightImgSize is used
        // instead. For example, width 40, height 0 and size 30 give a 30 by 30 image.
        if (rightImgWidth != 0 && rightImgHeight != 0) {
            ViewGroup.LayoutParams layoutParams = rightImgView.getLayoutParams();
            layoutParams.width = rightImgWidth;
            layoutParams.height = rightImgHeight;
            rightImgView.setLayoutParams(layoutParams);
        } else {
            if (rightImgSize != 0) {
                ViewGroup.LayoutParams layoutParams = rightImgView.getLayoutParams();
                layoutParams.width = rightImgSize;
                layoutParams.height = rightImgSize;
                rightImgView.setLayoutParams(layoutParams);
            }
        }
        // Must come after the left image's visibility is settled above, because the margin is
        // chosen from that visibility.
        updateTitleMargin();
    }

    /**
     * The title loses its left margin when the left image is GONE and gets SmartUtil.dp2px(10)
     * otherwise, so it never keeps a gap for an absent image.
     */
    private void updateTitleMargin() {
        // Only initView calls this. Changing the left image's visibility later through
        // getLeftImageView leaves the title margin as it was. The casts require titleView to sit
        // in a ConstraintLayout.
        if (leftImageView.getVisibility() == GONE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = 0;
            titleView.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.leftMargin = SmartUtil.dp2px(10);
            titleView.setLayoutParams(layoutParams);
        }
    }

    /**
     * This loads into the extra right image with corner value SmartUtil.dp2px(4) and passes
     * default_icon_pic for both drawable arguments. It does not change visibility.
     */
    public ColumnView setRightImageUrl(String url) {
        ImageLoader.loadRoundImage(rightImgView, url, SmartUtil.dp2px(4), R.drawable.default_icon_pic, R.drawable.default_icon_pic);

        return this;
    }

    /**
     * Exposes the second right image, not the one that shows ic_right_arrow; that one is reached
     * through setRightImageVisible and setRightDraw.
     */
    public ImageView getRightImg() {
        return rightImgView;
    }

    public ColumnView setRightImgVisible(boolean visible) {
        if (visible) {
            rightImgView.setVisibility(VISIBLE);
        } else {
            rightImgView.setVisibility(GONE);
        }
        return this;
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * Returns the title view's text, or an empty string if titleView is null.
     */
    public String getLeftText() {
        if (titleView == null) {
            return "";
        }
        return titleView.getText().toString();
    }

    public String getRightText() {
        if (rightTextView == null) {
            return "";
        }
        return rightTextView.getText().toString();
    }

    public ColumnView setTitleText(CharSequence text) {
        titleView.setText(text);
        return this;
    }

    public ColumnView setRightText(CharSequence text) {
        rightTextView.setText(text);
        return this;
    }

    public ColumnView setRightTextVisible(boolean visible) {
        if (visible) {
            rightTextView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(GONE);
        }
        return this;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /**
     * Takes a color resource id and resolves it through the view's resources. The text color
     * attributes, by contrast, already hold resolved color values.
     */
    public ColumnView setRightTextColor(@ColorRes int colorId) {
        rightTextView.setTextColor(getResources().getColor(colorId));
        return this;
    }

    /**
     * Toggles the image that holds ic_right_arrow by default, not the one controlled by
     * setRightImgVisible.
     */
    public ColumnView setRightImageVisible(boolean visible) {
        if (visible) {
            rightImageView.setVisibility(VISIBLE);
        } else {
            rightImageView.setVisibility(GONE);
        }
        return this;
    }

    public ColumnView setRedPointVisible(boolean visible) {
        if (visible) {
            redPointView.setVisibility(VISIBLE);
        } else {
            redPointView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Stores and shows the drawable without touching visibility. If initView hid the image for
     * lacking a drawable, it stays hidden until setRightImageVisible(true). Unlike the other
     * setters, it is not chainable.
     */
    public void setRightDraw(Drawable drawable) {
        this.rightDrawable = drawable;
        rightImageView.setImageDrawable(drawable);
    }

}
