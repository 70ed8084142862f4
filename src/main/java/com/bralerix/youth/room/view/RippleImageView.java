/*
 * Builds three same-sized ImageViews stacked at the center, each showing the wave drawable. Each
 * view gets one AnimationSet that grows it to 1.35 times its size about its center while fading it
 * from full to 0.1 opacity, repeating forever. Sizes come from XML attributes or from setupWaves,
 * and with zero height no views are added. The handler starts waves 1 and 2 when it receives
 * messages 1 and 2.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralerix.youth.R;

/**
 * 水波纹效果的控件
 */

public class RippleImageView extends RelativeLayout {


    /**
     * wave  每次  的高度与宽度
     */
    private float waveWidth;
    private float waveHeight;
    /**
     * 波纹间隔时间，单次动画时长为它的三倍
     */
    private int spacingTime = 800;
    /**
     * Entry i of this array animates entry i of waveViews.
     */
    private AnimationSet animationSets[] = new AnimationSet[3];

    private ImageView waveViews[] = new ImageView[3];


    public int getShow_spacing_time() {
        return spacingTime;
    }

    /**
     * Durations are fixed when init builds the sets, so a new value only affects sets built by a
     * later init.
     */
    public void setShow_spacing_time(int shot_delay_time) {
        this.spacingTime = shot_delay_time;
    }

    public RippleImageView(Context context) {
        super(context);
        init(context);
    }

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // arr must be recycled once it has been read; the defaults are 800 ms and a size of zero.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.custume_ripple_imageview);
        // Read by the styleable index constants from values/room.xml.
        spacingTime = arr.getInt(R.styleable.custume_ripple_imageview_spacingTime, 800);
        waveWidth = arr.getDimension(R.styleable.custume_ripple_imageview_waveWidth, 0);
        waveHeight = arr.getDimension(R.styleable.custume_ripple_imageview_waveHeight, 0);
        arr.recycle();
    }

    private void init(Context context) {
        setLayout(context);
        for (int i = 0; i < waveViews.length; i++) {
            animationSets[i] = createWaveAnimation();
        }
    }


    private void setLayout(Context context) {
        // The one-argument constructor never reads sizes, so waveHeight is 0 and nothing is added
        // until setupWaves supplies a height.
        if(waveHeight==0)return;

        // All three views share one params object, so they overlap exactly at the center.
        LayoutParams layoutParams = new LayoutParams((int) waveWidth, (int) waveHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        for (int i = 0; i < waveViews.length; i++) {
            waveViews[i] = new ImageView(context);
            waveViews[i].setImageResource(R.drawable.wave_animation_play);
            addView(waveViews[i], layoutParams);
        }
    }

    /**
     * Stores the new size and reruns init, which adds three more wave views and rebuilds the sets.
     */
    public void setupWaves(Context context,float width,float height){
        waveWidth = width;
        waveHeight = height;
        init(context);
    }

    private AnimationSet createWaveAnimation() {
        // Passing true makes the scale and the alpha share the set's interpolator.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.35f, 1f, 1.35f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Example: the default of 800 gives a 2400 ms cycle.
        scaleAnimation.setDuration(spacingTime * 3);
        scaleAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        alphaAnimation.setDuration(spacingTime * 3);
        alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }


    /**
     * Created with no Looper argument, so it uses the Looper of the thread that constructs the
     * view; messages other than 1 and 2 are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    waveViews[1].startAnimation(animationSets[1]);
                    break;
                case 2:
                    waveViews[2].startAnimation(animationSets[2]);
                    break;
                default:
                    break;
            }
        }
    };
}
