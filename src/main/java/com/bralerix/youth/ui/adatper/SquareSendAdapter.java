/*
 * Shows mood posts that are still being published as a list of status rows, each with a progress
 * indicator. convert binds a whole row through bindSend, while every bind is routed through
 * bindPayload, so a partial refresh (non-empty payloads) of a row in status 0 only redraws its
 * progress via updateProgress. Both paths get the percentage from computeProgress. Rows of item
 * type 1 show voice duration and progress as a Lottie frame; other rows show a percentage text
 * beside a cover image.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 心情发送列表
 */
public class SquareSendAdapter extends BaseMultiItemQuickAdapter<DynamicCreateModel, BaseViewHolder> {

    /**
     * Item type 0 uses the image/file layout and type 1 the voice layout, and each model's
     * reported item type picks one. tvReSend and tvCancel are registered as child-click views so
     * the list's child-click listener receives taps on them.
     */
    public SquareSendAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.item_img_file_send);
        addItemType(1, R.layout.item_voice_send);
        addChildClickViewIds(R.id.tvReSend, R.id.tvCancel);
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicCreateModel model) {
        bindSend(helper, model);
    }

    /**
     * 绑定推送中的心情状态
     */
    protected void bindSend(BaseViewHolder holder, DynamicCreateModel model) {
        ConstraintLayout clParent = holder.getView(R.id.clParent);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvDes = holder.getView(R.id.tvDes);
        TextView tvReSend = holder.getView(R.id.tvReSend);
        TextView tvCancel = holder.getView(R.id.tvCancel);
        // Status 0 is a post in progress. The description is chosen in this order: voice gets a
        // fixed label; images get the content, or a fixed label when there is no content;
        // otherwise plain content is used. With no voice, files, temp or content, tvDes text is
        // left unchanged.
        if (model.status == 0) {
            tvTitle.setText("\u5fc3\u60c5\u6b63\u5728\u53d1\u5e03\u4e2d\u2026");
            if (!TextUtils.isEmpty(model.voicePath)) {
                tvDes.setText("[\u8bed\u97f3]");
            } else if (!CollectionUtils.isEmpty(model.files) || !CollectionUtils.isEmpty(model.temp)) {
                if (TextUtils.isEmpty(model.content)) {
                    tvDes.setText("[\u56fe\u7247]");
                } else {
                    // Content is shortened by EditTextUtils.ellipsize with a limit of 18.
                    tvDes.setText(EditTextUtils.ellipsize(model.content, 18));
                }
            } else if (!TextUtils.isEmpty(model.content)) {
                tvDes.setText(EditTextUtils.ellipsize(model.content, 18));
            }
            tvDes.setVisibility(View.VISIBLE);
            tvReSend.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        } else if (model.status == 2) {
            tvTitle.setText("\u5fc3\u60c5\u53d1\u9001\u5931\u8d25\uff01");
            tvDes.setVisibility(View.GONE);
            tvReSend.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            //其他状态不显示
            clParent.setVisibility(View.GONE);
        }
        //进度动画
        int progress = computeProgress(model);
        // Progress is computed for every status, but only statuses 0 and 2 set the loader's
        // visibility; any other status leaves it as it was.
        if (holder.getItemViewType() == 1) {
            TextView tvVoice = holder.getView(R.id.tvVoice);
            tvVoice.setText("" + model.voiceDuration);
            LottieAnimationView lavLoading = holder.getView(R.id.lavLoading);
            // With the max frame fixed at 100, the percentage is used directly as the frame
            // number, e.g. 45% shows frame 45.
            lavLoading.setMaxFrame(100);
            lavLoading.setFrame(progress);
            if (model.status == 2) {
                lavLoading.setVisibility(View.GONE);
            } else if (model.status == 0) {
                lavLoading.setVisibility(View.VISIBLE);
            }
        } else {
            TextView tvProgress = holder.getView(R.id.tvProgress);
            tvProgress.setText(progress + "%");
            //设置图片
            ImageView ivCover = holder.getView(R.id.ivImg);
            // The cover and percentage are shown only when the post carries voice, files or temp
            // attachments.
            if (!TextUtils.isEmpty(model.voicePath) ||
                    !CollectionUtils.isEmpty(model.files) ||
                    !CollectionUtils.isEmpty(model.temp)) {
                ivCover.setVisibility(View.VISIBLE);
                tvProgress.setVisibility(View.VISIBLE);
            } else {
                ivCover.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
            }
            // Without files or temp there is no image to load, so binding stops here.
            if (CollectionUtils.isEmpty(model.files) && CollectionUtils.isEmpty(model.temp))
                return;
            // The first entry of files wins over the first of temp; the null check covers a null
            // element in the chosen list.
            FileInfoModel fileInfoModel = null;
            if (!CollectionUtils.isEmpty(model.files)) {
                fileInfoModel = model.files.get(0);
            } else if (!CollectionUtils.isEmpty(model.temp)) {
                fileInfoModel = model.temp.get(0);
            }
            if (fileInfoModel == null) {
                return;
            }
            // A local path is preferred over the remote file URL; if both are empty imgUrl stays
            // null.
            String imgUrl = null;
            if (!TextUtils.isEmpty(fileInfoModel.getLocalPath())) {
                imgUrl = fileInfoModel.getLocalPath();
            } else if (!TextUtils.isEmpty(fileInfoModel.getFileUrl())) {
                imgUrl = fileInfoModel.getFileUrl();
            }
            ImageLoader.loadRoundImage(ivCover, imgUrl, 4, R.drawable.default_icon_pic, R.drawable.default_icon_pic);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        bindPayload(holder, position, payloads);
    }

    /**
     * Empty payloads mean a full bind, which the base class completes through convert. With
     * payloads, only a row whose model is still in status 0 gets the light progress update; any
     * other status defers to the base class's handling.
     */
    public void bindPayload(BaseViewHolder holder, int position, List<Object> payloads) {
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            DynamicCreateModel model = this.getData().get(position);
            if (model.status == 0) {
                updateProgress(holder, model);
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }

    /**
     * Redraws only the progress views of a row in flight: voice rows move the animation frame and
     * make it visible, other rows rewrite the percentage text.
     */
    private void updateProgress(BaseViewHolder holder, DynamicCreateModel model) {
        //进度动画
        int progress = computeProgress(model);
        if (holder.getItemViewType() == 1) {
            LottieAnimationView lavLoading = holder.getView(R.id.lavLoading);
            lavLoading.setMaxFrame(100);
            lavLoading.setFrame(progress);
            lavLoading.setVisibility(View.VISIBLE);
        } else {
            TextView tvProgress = holder.getView(R.id.tvProgress);
            tvProgress.setText((progress) + " %");
        }
    }

    /**
     * 计算进度
     *
     * @param model DynamicCreateModel
     */
    public int computeProgress(DynamicCreateModel model) {
        // currentSize is divided by totalSize as floating point, so 50 of 200 gives 0.25, times
        // 100, truncated to 25. A zero totalSize gives an infinite quotient, or NaN when
        // currentSize is also 0. The int cast turns infinity into the int maximum, which the cap
        // below clamps, and turns NaN into 0.
        int progress = (int) ((model.currentSize / (model.totalSize * 1.0f)) * 100);
        // The result is capped at 91 plus model.random, so with random 5 a finished transfer (100)
        // reads 96.
        if (progress >= (91 + model.random))
            progress = 91 + model.random;
        return progress;
    }
}
