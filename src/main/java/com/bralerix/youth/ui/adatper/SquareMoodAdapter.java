/*
 * Shows mood emojis as looping Lottie animations loaded from each model's selJson URL. A model's
 * selected flag decides whether its row plays or rests on frame 0, and its loaded flag records
 * that the composition has arrived. selectedPosition follows whichever selected row was bound or
 * finished loading last. The last row gets a 15dp right gap that other rows reset.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.SquareEmojiModel;

import java.util.ArrayList;

public class SquareMoodAdapter extends BaseQuickAdapter<SquareEmojiModel, BaseViewHolder> {
    /**
     * -1 until a selected row is bound after loading or finishes loading. It is never reset to -1
     * here.
     */
    public int selectedPosition = -1;

    public SquareMoodAdapter() {
        super(R.layout.item_square_mood_icon, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SquareEmojiModel moodBean) {
        bindMood(baseViewHolder, moodBean);
    }

    protected void bindMood(BaseViewHolder holder, final SquareEmojiModel emojiModel) {
        holder.setText(R.id.tvTitle, emojiModel.label);


        ConstraintLayout clParent = holder.getView(R.id.clContentParent);
        // The margin is only adjusted when the params are RecyclerView params; otherwise they are
        // left alone.
        if (clParent.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            if (holder.getAdapterPosition() == getData().size() - 1) {
                // 只设置最后一个右边的间距
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clParent.getLayoutParams();
                params.rightMargin = com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(15.0F);
                clParent.setLayoutParams(params);
            } else {
                // 条目会被复用，其他条目需要重置间距
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) clParent.getLayoutParams();
                params.rightMargin = 0;
                clParent.setLayoutParams(params);
            }
        }

        final LottieAnimationView headerView = holder.getView(R.id.lavHeader);
        // Drops load listeners added for the recycled view's previous model, so its load cannot
        // start playback here.
        headerView.removeAllLottieOnCompositionLoadedListener();
        headerView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                // 加载动画失败
            }
        });
        if (emojiModel.loaded) {
            if (emojiModel.selected) {
                selectedPosition = holder.getAdapterPosition();
                // 动态表情
                if (headerView.isAnimating()) {
                    // A selected row that is already playing returns here, which also skips
                    // reloading the URL below so the running loop is not restarted.
                    return;
                }
                headerView.playAnimation();
            } else {
                // An unselected row stops a running animation; an idle one is pinned on frame 0
                // and paused.
                if (headerView.isAnimating()) {
                    headerView.cancelAnimation();
                } else {
                    headerView.setFrame(0);
                    headerView.pauseAnimation();
                }
            }
        }

        // Reached on every other bind, including for loaded models, so the URL is set again and a
        // fresh listener added. An empty selJson loads nothing.
        if (!TextUtils.isEmpty(emojiModel.selJson)) {
            // INFINITE makes the selected emoji loop until it is cancelled on a later unselected
            // bind.
            headerView.setRepeatCount(LottieDrawable.INFINITE);
            try {
                headerView.setAnimationFromUrl(emojiModel.selJson);

                headerView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        emojiModel.loaded = true;
                        if (emojiModel.selected) {
                            // The position is read when loading finishes, so it reflects where the
                            // row sits at that moment.
                            selectedPosition = holder.getAdapterPosition();
                            headerView.playAnimation();
                        }
                    }
                });
            } catch (Error e) {
                // Errors thrown while setting the URL are caught, so binding of this row still
                // completes.
                e.fillInStackTrace();
            }
        }
    }
}
