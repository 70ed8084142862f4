/*
 * Draws a numeric string as a row of fixed 17 dp digit images with no animation. Digits are set as
 * image content and the row is aligned to the bottom, but only the two-argument constructor sets
 * that gravity. Each setData call replaces the whole row.
 */
package com.bralerix.youth.room.reward;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.youth.R;

/**
 * Package Name：com.bralerix.youth.room.reward
 * desc: 礼物送出，接收礼物数量，数字比较小，底部排列数字的View
 */
public class RewardCountView extends LinearLayout {
    /**
     * Held for the resource lookups in addDigitView.
     */
    private Context context;


    /**
     * Static and shared by all instances; the index equals the digit value.
     */
    private static final int[] digitDrawables = {
            R.drawable.reward_zero,
            R.drawable.reward_one,
            R.drawable.reward_two,
            R.drawable.reward_three,
            R.drawable.reward_four,
            R.drawable.reward_five,
            R.drawable.reward_six,
            R.drawable.reward_seven,
            R.drawable.reward_eight,
            R.drawable.reward_nine

    };


    public RewardCountView(Context context) {
        super(context, null);
        this.context = context;
    }

    public RewardCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setGravity(Gravity.BOTTOM);
    }


    /**
     * Null or empty input leaves the row empty. Any other string is drawn one character at a time,
     * and characters that are not digits are skipped, so "1,024" shows four images.
     */
    public void setData(final String number) {
        //清除所有的子view
        removeAllViews();

        if (TextUtils.isEmpty(number)) {
            return;
        }

        int length = number.length();
        for (int i = 0; i < length; i++) {
            char c = number.charAt(i);
            addDigitView(c);
        }
    }


    private void addDigitView(char c) {
        ImageView iv = new ImageView(getContext());
        // Width and height both come from dp_17 and are read again for each digit.
        int childW = context.getResources().getDimensionPixelSize(R.dimen.dp_17);
        int childH = context.getResources().getDimensionPixelSize(R.dimen.dp_17);
        LayoutParams params = new LayoutParams(childW, childH);
        iv.setLayoutParams(params);
        switch (c) {
            case '0':
                // Uses setImageResource, while RewardComboView sets digits as backgrounds.
                iv.setImageResource(digitDrawables[0]);
                addView(iv);
                break;
            case '1':
                iv.setImageResource(digitDrawables[1]);
                addView(iv);

                break;
            case '2':
                iv.setImageResource(digitDrawables[2]);
                addView(iv);

                break;
            case '3':
                iv.setImageResource(digitDrawables[3]);
                addView(iv);

                break;
            case '4':
                iv.setImageResource(digitDrawables[4]);
                addView(iv);

                break;
            case '5':
                iv.setImageResource(digitDrawables[5]);
                addView(iv);

                break;
            case '6':
                iv.setImageResource(digitDrawables[6]);
                addView(iv);

                break;
            case '7':
                iv.setImageResource(digitDrawables[7]);
                addView(iv);

                break;
            case '8':
                iv.setImageResource(digitDrawables[8]);
                addView(iv);

                break;
            case '9':
                iv.setImageResource(digitDrawables[9]);
                addView(iv);

                break;
        }
    }
}
