/*
 * Shows a banner that slides in from the right while fading in, holds for ten seconds, then slides
 * out to the left and fades, reporting the end and any tap to a Listener. The constructor inflates
 * the layout once and wires the two AnimatorSets so that the end of the enter set starts the exit
 * set. The end of the exit fade hides the view and fires onAnimationFinished. Taps anywhere on the
 * banner forward the stored roomId.
 */
package com.bralerix.youth.room.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.youth.R;

public class RoomStreamerEffectAnimationView extends LinearLayout {

    private ImageView avatar;
    private TextView sendUserText;
    private TextView targetUserText;
    private RewardCountView countView;
    private ImageView giftImage;
    private View countLayout;
    private View groupCountLayout;
    private TextView groupText;
    private TextView roomNameText;

    private AnimatorSet enterAnimator;
    private AnimatorSet exitAnimator;
    private Listener listener;
    private String roomId;
    private boolean showing = false;
    private Context context;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomStreamerEffectAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        // Starts hidden; the exit fade's listener returns it to this state after each run.
        setVisibility(INVISIBLE);
    }

    private void initView(Context context) {
        // Inflated with a null parent and added below with explicit params, because a null root
        // drops the layout's own root params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_streamer_special_effect, null);
        avatar = view.findViewById(R.id.fullUserAvatar);
        sendUserText = view.findViewById(R.id.tvSendUser);
        targetUserText = view.findViewById(R.id.tvWasSendUser);
        giftImage = view.findViewById(R.id.ivFullGift);
        countView = view.findViewById(R.id.fullViewDashangCount);
        countLayout = view.findViewById(R.id.llCount);
        groupText = view.findViewById(R.id.tvGiftGroupText);
        groupCountLayout = view.findViewById(R.id.llGroupCount);
        roomNameText = view.findViewById(R.id.tvChatroom_name);
        groupCountLayout.setVisibility(GONE);
        groupText.setVisibility(GONE);
        this.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ObjectAnimator animatorAlphaIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        animatorAlphaIn.setDuration(1000);
        // The slide and the fade both last 1000 ms and run together, easing toward the resting
        // translation of 0.
        ObjectAnimator animatorTransIn = ObjectAnimator.ofFloat(this, "translationX", 800, 0);
        animatorTransIn.setInterpolator(new DecelerateInterpolator());
        animatorTransIn.setDuration(1000);
        enterAnimator = new AnimatorSet();
        enterAnimator.play(animatorTransIn).with(animatorAlphaIn);
        ObjectAnimator animatorTransOut = ObjectAnimator.ofFloat(this, "translationX", 0, -800);
        animatorTransOut.setInterpolator(new DecelerateInterpolator());
        animatorTransOut.setDuration(1000);
        // The fade-out lasts 750 ms against the 1000 ms slide, so the hide-and-notify listener on
        // it fires 250 ms before the slide ends.
        ObjectAnimator allpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).setDuration(750);
        exitAnimator = new AnimatorSet();
        exitAnimator.play(animatorTransOut).with(allpha);
        // The exit waits this long after the enter set ends, because it is started from the enter
        // set's end callback.
        exitAnimator.setStartDelay(10000);
        enterAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitAnimator.start();
            }
        });
        allpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(INVISIBLE);
                // showing goes back to false only on this branch, so with no listener it keeps its
                // earlier value.
                if (listener != null) {
                    showing = false;
                    listener.onAnimationFinished();
                }
            }
        });
        setOnClickListener(this::onViewClicked);
    }


    /**
     * Callback for the banner's owner: one call when the exit fade ends, and one per tap carrying
     * the room id held at that moment.
     */
    public interface Listener {
        void onAnimationFinished();
        void onItemClicked(String roomId);
    }

    /**
     * Taps made while no listener is set are dropped.
     */
    private void onViewClicked(View view) {
        if (listener != null) {
            listener.onItemClicked(roomId);
        }
    }
}
