/*
 * Shows a number with a small trailing unit label beside it, both styled from XML attributes.
 * Callers set the number in one of three ways: directly, as a count shortened to k or w units, or
 * as a ranking note that already carries such a suffix. getAmount parses the shown text back into
 * a double.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bralerix.youth.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountView extends FrameLayout {

    private TextView yuanText;

    private TextView amountText;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AmountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index into R.styleable.AmountView, so these indices must follow
        // that styleable's declared order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AmountView, 0, 0);

        // 金额大小
        float amountSize = array.getDimensionPixelSize(1,
                getResources().getDimensionPixelSize(R.dimen.sp_30));
        // 金额字体颜色
        int amountColor = array.getColor(0, 0);
        // 末尾文案大小
        float endSize = array.getDimensionPixelSize(4,
                getResources().getDimensionPixelSize(R.dimen.sp_12));
        // 末尾文案颜色
        int endColor = array.getColor(3, 0);
        // 末尾文案padding值
        int endPadding = array.getDimensionPixelSize(2, 6);
        // 末尾文案是否显示
        boolean visible = array.getBoolean(5, true);
        array.recycle();

        // 父容器
        View parent = LayoutInflater.from(context).inflate(R.layout.view_money_layout, this);
        amountText = parent.findViewById(R.id.tvAmount);
        yuanText = parent.findViewById(R.id.tvYuan);
        yuanText.setVisibility(visible ? VISIBLE : GONE);
        amountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountSize);
        // A color of 0 counts as not set, so the layout's own color is kept; a fully transparent
        // color cannot be chosen this way.
        if (amountColor != 0) {
            amountText.setTextColor(amountColor);
        }
        yuanText.setTextSize(TypedValue.COMPLEX_UNIT_PX, endSize);
        if (endColor != 0) {
            yuanText.setTextColor(endColor);
        }
        // The padding goes on the bottom, lifting the unit text. With no attribute, the default of
        // 6 is a raw pixel value, not dp.
        yuanText.setPadding(0, 0, 0, endPadding);
    }

    public void setAmount(String amount) {
        // Null and empty both clear the text.
        amountText.setText(TextUtils.isEmpty(amount) ? "" : amount);
    }

    /**
     * 设置末尾文案
     */
    public void setEndContent(String content) {
        yuanText.setVisibility(VISIBLE);
        yuanText.setText(content);
    }

    public double getAmount() {
        String amount = amountText.getText().toString();
        // Empty text gives 0. Text that is not a plain number makes Double.parseDouble throw
        // NumberFormatException.
        return !TextUtils.isEmpty(amount) ? Double.parseDouble(amount) : 0;
    }

    public void setColor(int color) {
        amountText.setTextColor(color);
        yuanText.setTextColor(color);
    }

    /**
     * 格式化值
     */
    public void setFormatCount(int count) {
        // Above 9999 the count is shown in ten-thousands, floored to one decimal. 12345 becomes
        // 1.2345, then 1.2, shown as "1.2" with "w". 20000 becomes 2.0, the ".0" is cut, and it
        // shows "2" with "w".
        if (count > 9999) {
            String str = "" + BigDecimal.valueOf(count, 4).setScale(1, RoundingMode.FLOOR)
                    .doubleValue();

            if (str.endsWith(".0")) {
                str = str.substring(0, str.indexOf("."));
            }
            setAmount(str);
            setEndContent("w");
            return;
        }
        // From 1000 to 9999 the same steps use thousands: 1500 gives "1.5k", 1000 gives "1k", and
        // 9999 floors to 9.9, giving "9.9k".
        if (count > 999) {
            String str = "" + BigDecimal.valueOf(count, 3).setScale(1, RoundingMode.FLOOR)
                    .doubleValue();

            if (str.endsWith(".0")) {
                str = str.substring(0, str.indexOf("."));
            }
            setAmount(str);
            setEndContent("k");
            return;
        }

        // Counts up to 999, negatives included, are shown as they are with the unit hidden.
        setAmount(count + "");
        yuanText.setVisibility(GONE);
    }

    /**
     * 设置排行榜备注类似金额显示
     */
    public void setRankNote(String note) {
        // A null or empty note leaves the previous amount and unit on screen.
        if (!TextUtils.isEmpty(note)) {
            if (note.endsWith("w") || note.endsWith("k")) {
                // Only a trailing w or k is split off, so "3.5w" shows "3.5" with unit "w"; any
                // other note is shown whole with no unit.
                String endStr = note.substring(note.length() - 1);
                setAmount(note.substring(0, note.length() - 1));
                setEndContent(endStr);
            } else {
                setAmount(note);
                yuanText.setVisibility(GONE);
            }
        }
    }
}
