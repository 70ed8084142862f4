/*
 * A voice-message bar: a Lottie animation, a duration label, an optional listen-count label and an
 * optional delete icon inside one clickable layout. The constructor reads the styled attributes
 * into fields first, and initView then applies them, so the XML values only take effect at
 * construction. Taps on the bar and on the delete icon go to the single AudioClickListener, and
 * callers drive the animation with playAudio and stopAudio.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.airbnb.lottie.LottieAnimationView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;

import java.util.Locale;

public class AudioView extends LinearLayout {
    private Context context;
    private LottieAnimationView audioAnim;
    private LinearLayout parentLayout;
    private TextView timeText;
    private Drawable backgroundDrawable;
    private TextView hearText;
    private int playCountFlag;
    private ImageView deleteIcon;
    private int deleteFlag;
    /**
     * Receives both kinds of click; while it is null, taps are ignored.
     */
    private AudioClickListener clickListener;
    private int leftMargin;

    /**
     * The shorter constructors pass null attributes and zero styles down, so views built in code
     * skip attribute parsing and keep the default field values.
     */
    public AudioView(Context context) {
        this(context, null);
    }

    public AudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AudioView, defStyleAttr, defStyleRes);
            // Only attributes that have a value are listed. Unset ones keep their field defaults:
            // no background, no margin, and both flags 0.
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                // indices follow the attribute order of R.styleable.AudioView
                switch (index) {
                    case 0:
                        backgroundDrawable = typedArray.getDrawable(index);
                        break;
                    case 1:
                        deleteFlag = typedArray.getInt(index, 0);
                        break;
                    case 2:
                        playCountFlag = typedArray.getInt(index, 0);
                        break;
                    case 3:
                        leftMargin = typedArray.getDimensionPixelOffset(index, 0);
                }
            }
        }
        initView();
    }


    private void initView() {
        View audioView = View.inflate(context, R.layout.base_audio_view, this);
        parentLayout = audioView.findViewById(R.id.llAudioParent);
        audioAnim = audioView.findViewById(R.id.lavAudio);
        timeText = audioView.findViewById(R.id.tvAudioTime);
        hearText = audioView.findViewById(R.id.tvHear);
        deleteIcon = audioView.findViewById(R.id.ivDelete);

        if (backgroundDrawable!=null){
            parentLayout.setBackground(backgroundDrawable);
        }
        // A margin of 0 leaves the animation's margin as inflated, so the attribute cannot force a
        // zero margin.
        if (leftMargin != 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioAnim.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            audioAnim.setLayoutParams(layoutParams);
        }
        // Only the value 1 shows the delete icon, and any other value hides it; the listen-count
        // flag below follows the same rule.
        if (deleteFlag == 1) {
            deleteIcon.setVisibility(VISIBLE);
        } else {
            deleteIcon.setVisibility(GONE);
        }
        if (playCountFlag == 1) {
            hearText.setVisibility(VISIBLE);
        } else {
            hearText.setVisibility(GONE);
        }
        deleteIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onDeleteClick();
                }
            }
        });

        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPlayClick();
                }
            }
        });
    }

    public void setAudioViewClickListener(AudioClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPlayCountChildViewVisible(boolean visible) {
        if (visible) {
        hearText.setVisibility(VISIBLE);
        } else {
            hearText.setVisibility(GONE);
        }
    }

    public void setAudioBackground(@DrawableRes int id) {
        parentLayout.setBackground(ColorUtils.getDrawable(id));
    }

    /**
     * Height is given in dp and converted here, e.g. 40 becomes dp2px(40) pixels. The cast needs
     * the bar's parent to hand out LinearLayout params.
     */
    public void setBackgroundAndHeight(@DrawableRes int id, int height) {
        parentLayout.setBackground(ColorUtils.getDrawable(id));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
        layoutParams.height = DensityUtil.dp2px(height);
        parentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Negative times are clamped to 0 and then printed as the number followed by a double quote,
     * so 15 shows as 15".
     */
    public void setAudioTime(long time) {
        if(time<0)time=0;
        timeText.setText(String.format(Locale.CHINA, "%d\"", time));
    }

    public void playAudio() {
        audioAnim.playAnimation();
    }

    /**
     * Pausing and then setting frame 0 leaves the animation on its first frame, ready for the next
     * playAudio.
     */
    public void stopAudio() {
        audioAnim.pauseAnimation();
        audioAnim.setFrame(0);
    }

    public interface AudioClickListener {
        void onPlayClick();
        void onDeleteClick();
    }

    /**
     * Empty defaults, so a caller overrides only the click it needs.
     */
    public static abstract class AudioClickAdapter implements AudioClickListener {
        @Override
        public void onPlayClick() {

        }

        @Override
        public void onDeleteClick() {

        }
    }
}
