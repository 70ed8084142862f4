/*
 * Shows a single-choice list of mood emojis. toggleSelection flips the models' selected flags,
 * asks RecyclerView to rebind the rows it touched and reports each flipped model to the listener.
 * bindEmojiItem then draws a selected row as a Lottie animation loaded from bigImageJson and an
 * unselected row as the static image. selectedPosition is read by getSelectedEmoji and is written
 * back during binding whenever a row with a selected model is bound, so it follows the models'
 * flags.
 */
package com.bralerix.youth.ui.adatper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicEmojiModel;

import java.util.ArrayList;

public class MoodPublishEmojiAdapter extends BaseQuickAdapter<DynamicEmojiModel, BaseViewHolder> {
    /**
     * Called once for each model whose flag changed. Switching from one emoji to another calls it
     * twice: first with the emoji being deselected, then with the new one.
     */
    private MoodEmojiClickListener listener;

    /**
     * -1 means nothing is selected. Otherwise it holds the adapter position of the selected row as
     * recorded by the last bind of that row.
     */
    public int selectedPosition = -1;

    public interface MoodEmojiClickListener {
        void onMoodEmojiClick(DynamicEmojiModel chosenEmoji);
    }

    public MoodPublishEmojiAdapter(final MoodEmojiClickListener listener) {
        super(R.layout.item_mood_publish_emoji, new ArrayList<>());
        this.listener = listener;
    }

    /**
     * Returns null when nothing is selected, and also when getItemOrNull finds no item at the
     * stored position.
     */
    public DynamicEmojiModel getSelectedEmoji() {
        if (selectedPosition == -1) {
            return null;
        }
        return getItemOrNull(selectedPosition);
    }

    /**
     * Example with selectedPosition 2: tapping 2 clears its flag and resets the field to -1.
     * Tapping 5 clears 2, marks 5 and fires the listener twice. Neither the first-selection branch
     * nor the switch branch writes the field directly; it becomes 5 when notifyItemChanged rebinds
     * row 5 and bindEmojiItem sees the selected flag.
     */
    public void toggleSelection(int position) {
        if (selectedPosition == -1) {
            // 没有选中过
            if (position >= getItemCount()) {
                return;
            }
            DynamicEmojiModel chosenEmoji = getItemOrNull(position);
            if (chosenEmoji == null) {
                return;
            }
            chosenEmoji.selected = true;      // 被选中了
            notifyItemChanged(position);
            listener.onMoodEmojiClick(chosenEmoji);
        } else {
            // 之前选中过
            if (selectedPosition >= getItemCount() || position >= getItemCount()) {
                // A stale stored position or a tap past the end of the list is ignored without
                // changing any flag.
                return;
            }
            DynamicEmojiModel lastSelected = getItemOrNull(selectedPosition);
            DynamicEmojiModel chosenEmoji = getItemOrNull(position);
            if (lastSelected == null || chosenEmoji == null) {
                return;
            }
            if (selectedPosition == position) {
                // 反选
                chosenEmoji.selected = false;     // 被反选了
                notifyItemChanged(position);
                selectedPosition = -1;
                listener.onMoodEmojiClick(chosenEmoji);
            } else {
                // 选中其他的，先取消上一个，再选中后面的
                lastSelected.selected = false;      // 取消选中
                notifyItemChanged(selectedPosition);
                listener.onMoodEmojiClick(lastSelected);

                chosenEmoji.selected = true;      // 被选中了
                notifyItemChanged(position);
                listener.onMoodEmojiClick(chosenEmoji);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DynamicEmojiModel moodBean) {
        bindEmojiItem(baseViewHolder, moodBean);
    }

    protected void bindEmojiItem(final BaseViewHolder baseViewHolder, final DynamicEmojiModel emojiModel) {
        final LottieAnimationView headerView = baseViewHolder.getView(R.id.lavEmoji);
        // The view is recycled, so listeners added for an earlier model are dropped first;
        // otherwise that model's composition could start playing in this row.
        headerView.removeAllLottieOnCompositionLoadedListener();
        headerView.setAnimationFromUrl(emojiModel.bigImageJson);
        headerView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                // 加载动画失败
            }
        });


        // This is where a selection made in toggleSelection reaches selectedPosition, once the
        // changed row is rebound.
        if (emojiModel.selected){
            selectedPosition = baseViewHolder.getAdapterPosition();
        }

        // loaded is set only by the composition callback below, so a model that finished loading
        // can play at once on later binds.
        if (emojiModel.loaded) {
            if (emojiModel.selected) {
                // 动态表情
                headerView.playAnimation();
            } else {
                ImageLoader.load(headerView, emojiModel.image, R.drawable.drawable_transparent);
            }
            return;
        }


        // 动画尚未加载完成
        if (emojiModel.selected) {
            // 选中
            headerView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    // Marking the model as loaded lets a later rebind play immediately instead of
                    // waiting for the composition again.
                    emojiModel.loaded = true;
                    headerView.playAnimation();
                }
            });
        } else {
            // Unselected rows show the static image with a transparent placeholder, whether or not
            // the animation has loaded.
            ImageLoader.load(headerView, emojiModel.image, R.drawable.drawable_transparent);
        }

    }

}
