/*
 * Shows one mood reaction as an emoji icon with a count, styled by whether it is liked. bind fills
 * it from a MoodEmojiModel and can be called again to refresh it.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.MoodEmojiModel;

public class MoodEmojiView extends LinearLayout {

    private LinearLayout rootLayout;

    private ImageView emojiImage;

    private TextView countText;

    public MoodEmojiView(Context context) {
        this(context, null);
    }

    public MoodEmojiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoodEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // 父容器
        View root = LayoutInflater.from(context).inflate(R.layout.item_mood_emoji, this);
        rootLayout = root.findViewById(R.id.rootView);
        emojiImage = root.findViewById(R.id.ivEmoji);
        countText = root.findViewById(R.id.tvCount);
    }

    public void bind(MoodEmojiModel model) {
        // A null model leaves whatever was shown before.
        if (model != null) {
            // Liked reactions get the blue background and put the count text in the selected
            // state.
            rootLayout.setBackgroundResource(model.isLiked() ?
                    R.drawable.shape_blue_6_store : R.drawable.shape_eaf0f3_6_store);
            countText.setSelected(model.isLiked());

            // A liked reaction always uses getFilePath; the unliked icon is used only when the
            // reaction is not liked.
            if (model.isLiked()) {
                ImageLoader.load(emojiImage, model.getFilePath());
            } else {
                // emojiId为0时使用未点赞图标
                if (model.getEmojiId() == 0) {
                    ImageLoader.load(emojiImage, model.getUnLickFilePath());
                } else {
                    ImageLoader.load(emojiImage, model.getFilePath());
                }
            }
            // The count is shown as a plain integer, with no k or w shortening.
            countText.setText(String.valueOf(model.getCount()));
        }
    }

}
