/*
 * Stand-in for MagicIndicator's FragmentContainerHelper (net.lucode.hackware.magicindicator, not
 * served): moves an indicator to a tab without a ViewPager, animating it as if the pager scrolled.
 */
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

public class FragmentContainerHelper {

    /**
     * This stub drives a single indicator, unlike the library's helper, which keeps a list and can
     * take more through attachMagicIndicator.
     */
    private final MagicIndicator magicIndicator;
    private int duration = 150;
    private int lastSelectedIndex;
    private ValueAnimator animator;

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        this.magicIndicator = magicIndicator;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * An animation still running starts the new one from where the indicator stands.
     */
    public void handlePageSelected(int selectedIndex) {
        if (selectedIndex == lastSelectedIndex) return;
        float from = lastSelectedIndex;
        if (animator != null) {
            from = (float) animator.getAnimatedValue();
            animator.removeAllListeners();
            animator.cancel();
        } else {
            magicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
        }
        magicIndicator.onPageSelected(selectedIndex);
        animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            float sum = (float) animation.getAnimatedValue();
            int position = (int) Math.floor(sum);
            magicIndicator.onPageScrolled(position, sum - position, 0);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                magicIndicator.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
        });
        animator.start();
        lastSelectedIndex = selectedIndex;
    }
}
