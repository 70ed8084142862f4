/*
 * Shows an integer as a row of digit images and animates it with a short drop plus one of two
 * inflated effect sets, and reports when it finishes through CountAnimationEndListener. The
 * inflated sets, their shared end listener and the pixel sizes are set up only in the two-argument
 * constructor; the one-argument constructor leaves the sets null and both sizes 0. Each showCount
 * rebuilds the digits and wraps the chosen set in a new AnimatorSet.
 */
package com.bralerix.youth.room.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralerix.youth.R;

/**
 * Package Name：com.bralerix.youth.room.reward
 * desc:礼物收到时，播放的数字动画，数字比较大，效果比较明显
 */
public class RewardComboView extends LinearLayout {

    /**
     * Rebuilt on every showCount and kept so that a wrapper still running can be cancelled when a
     * new count arrives.
     */
    private AnimatorSet countAnimator;
    /**
     * Inflated once, targeted at this view and reused inside each new wrapper; the end listener is
     * attached to these sets, not to the wrapper.
     */
    private AnimatorSet bigCountAnimator;
    private AnimatorSet smallCountAnimator;
    /**
     * Drop distance in pixels, read from dp_10; digits start this far above and settle at 0.
     */
    private int translateOffset = 0;
    private int itemPadding = 0;
    /**
     * Index equals digit value, so '7' uses digitDrawables[7].
     */
    private final int[] digitDrawables = {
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

    private CountAnimationEndListener countEndListener;


    public RewardComboView(Context context) {
        super(context);
    }


    public RewardComboView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // One listener serves both sets, and only the end callback does anything: it tells the
        // owner the count has finished.
        Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (countEndListener != null) countEndListener.onCountAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };

        smallCountAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_dashang_count);
        smallCountAnimator.addListener(animatorListener);
        smallCountAnimator.setTarget(this);

        bigCountAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), R.animator.animator_dashang_count_big);
        bigCountAnimator.addListener(animatorListener);
        bigCountAnimator.setTarget(this);

        translateOffset = getResources().getDimensionPixelSize(R.dimen.dp_10);
        itemPadding = getResources().getDimensionPixelSize(R.dimen.dp_2);
    }


    //显示计数
    public void showCount(int count, boolean bigCount) {
        //清除动画
        clearAnimation();
        // Old digits are removed before the new ones are added, so the row shows only the current
        // count.
        removeAllViews();
        // One character per digit, so 125 gives '1', '2', '5'; a negative count also yields '-',
        // for which addDigitView adds nothing.
        String c = String.valueOf(count);
        int length = c.length();
        for (int i = 0; i < length; i++) {
            char cs = c.charAt(i);
            addDigitView(cs);
        }

        if (countAnimator != null && countAnimator.isRunning())
            countAnimator.cancel();


        countAnimator = new AnimatorSet();
        // Clears any offset left by a cancelled drop before the new drop starts at
        // -translateOffset.
        setTranslationY(0);
        ObjectAnimator ya = ObjectAnimator.ofFloat(this, "translationY", new float[]{-translateOffset, 0});
        ya.setDuration(200);

        // bigCount picks the larger inflated set; both play alongside the 200 ms drop.
        if (bigCount)
            countAnimator.playTogether(ya, bigCountAnimator);
        else
            countAnimator.playTogether(ya, smallCountAnimator);

        countAnimator.start();
    }


    public void setOnCountAnimationEndListener(CountAnimationEndListener listener) {
        countEndListener = listener;
    }


    /**
     * The digit image is set as the background, with 2 dp padding on each side; a character
     * outside '0' to '9' matches no case, so no view is added.
     */
    private void addDigitView(char cs) {
        ImageView iv = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iv.setLayoutParams(params);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);

        //数字背景配置
        switch (cs) {
            case '0':
                iv.setBackgroundResource(digitDrawables[0]);
                addView(iv);
                break;
            case '1':
                iv.setBackgroundResource(digitDrawables[1]);
                addView(iv);

                break;
            case '2':
                iv.setBackgroundResource(digitDrawables[2]);
                addView(iv);
                break;
            case '3':
                iv.setBackgroundResource(digitDrawables[3]);
                addView(iv);
                break;
            case '4':
                iv.setBackgroundResource(digitDrawables[4]);
                addView(iv);
                break;
            case '5':
                iv.setBackgroundResource(digitDrawables[5]);
                addView(iv);
                break;
            case '6':
                iv.setBackgroundResource(digitDrawables[6]);
                addView(iv);
                break;
            case '7':
                iv.setBackgroundResource(digitDrawables[7]);
                addView(iv);
                break;
            case '8':
                iv.setBackgroundResource(digitDrawables[8]);
                addView(iv);
                break;
            case '9':
                iv.setBackgroundResource(digitDrawables[9]);
                addView(iv);
                break;

        }
    }


    public interface CountAnimationEndListener {
        void onCountAnimationEnd();
    }
}
