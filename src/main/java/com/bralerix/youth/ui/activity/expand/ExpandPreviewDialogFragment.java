/*
 * Shows a preview card of an expand profile in a full-width dimmed dialog. The card has an avatar,
 * a name, day and mood counts, tag chips, a slogan, a playable voice clip and a grid of images.
 * The model goes into the arguments through newInstance, and initView reads it back and fills the
 * views that the binding class assigned. Voice playback uses the shared AudioPlayer singleton. The
 * click listener toggles playback, its callback shows a countdown on the audio view, and
 * dismissing the dialog stops the player.
 */
package com.bralerix.youth.ui.activity.expand;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.AutoGridView;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.ui.activity.expand.adapter.ExpandImageAdapter;
import com.bralerix.youth.ui.activity.expand.adapter.ExpandLabelAdapter;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.weight.AudioView;
import com.bralerix.youth.weight.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ExpandPreviewDialogFragment extends BaseDialogFragment {
    @BindView(R.id.ivImgBg)
    ImageView ivImgBg;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvMood)
    TextView tvMood;
    @BindView(R.id.rvLabel)
    RecyclerView rvLabel;
    @BindView(R.id.tvIntroduction)
    TextView tvIntroduction;
    @BindView(R.id.audioExpand)
    AudioView audioExpand;
    @BindView(R.id.agvImg)
    AutoGridView agvImg;

    ExpandLabelAdapter labelAdapter;
    ExpandImageAdapter imageAdapter;

    private ExpandInfoModel infoModel;
    private ExpandFileModel voiceFile;

    /**
     * Use this factory: initView looks the model up under the same "infoModel" key, and without it
     * the dialog returns early and keeps the layout's defaults.
     */
    public static ExpandPreviewDialogFragment newInstance(ExpandInfoModel infoModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("infoModel", infoModel);
        ExpandPreviewDialogFragment fragment = new ExpandPreviewDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expand_preview;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            infoModel = (ExpandInfoModel) getArguments().getSerializable("infoModel");
        }
        // With no model nothing is filled in, so every view keeps what the layout declares.
        if (infoModel == null) return;


        ImageLoader.loadAvatar(ivHeader, infoModel.getHeadImg(), infoModel.getGender());
        tvName.setText(infoModel.getNickName());
        // The counts come from the signed-in UserSession, not from infoModel.
        tvMood.setText(String.format("%d天 | %d个心情", UserSession.getInstance().getDayCount(),
                UserSession.getInstance().getMoodCount()));

        // The flow manager wraps tag chips onto new rows, and auto-measure lets the RecyclerView
        // size itself to the wrapped content.
        FlowLayoutManager manager = new FlowLayoutManager();
        manager.setAutoMeasure(true);
        rvLabel.setLayoutManager(manager);

        labelAdapter = new ExpandLabelAdapter();
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setList(infoModel.getUserTagList());

        // The same drawable is used as the image, placeholder and error image, with a 10dp corner
        // radius converted to pixels.
        ImageLoader.loadRoundImage(ivImgBg, Integer.valueOf(R.drawable.exp_card_bg)
                , com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F), Integer.valueOf(R.drawable.exp_card_bg), R.drawable.exp_card_bg);

        ExpandInfoModel.ExpandInfoBean expandInfo = infoModel.getExpandInfo();
        // When expandInfo is null, the slogan, audio and image views keep their layout visibility.
        if (expandInfo != null) {
            if (TextUtils.isEmpty(expandInfo.getSlogan())) {
                tvIntroduction.setVisibility(View.GONE);
            } else {
                tvIntroduction.setText(expandInfo.getSlogan());
                tvIntroduction.setVisibility(View.VISIBLE);
            }

            // Stored in a field because audioListener reads it later, at click time and in the
            // playback callbacks.
            voiceFile = expandInfo.getVoiceFile();
            if (voiceFile != null) {
                audioExpand.setVisibility(View.VISIBLE);
                audioExpand.setAudioTime(voiceFile.getDuration());
                audioExpand.setAudioViewClickListener(audioListener);
            } else {
                audioExpand.setVisibility(View.GONE);
            }
            List<ExpandFileModel> imageList = expandInfo.getImageList();
            if (!CollectionUtils.isEmpty(imageList)) {
                imageAdapter = new ExpandImageAdapter(context);
                // Only non-empty URLs are kept, and the column logic below uses this filtered
                // count. For example, 5 entries with one blank URL give 4, which is more than 3,
                // so the grid keeps its layout columns and width.
                List<String> list = new ArrayList<>();
                for (ExpandFileModel model : imageList) {
                    if (TextUtils.isEmpty(model.getUrl())) continue;
                    list.add(model.getUrl());
                }
                ViewGroup.LayoutParams layoutParams = agvImg.getLayoutParams();
                // Exactly 3 images give 3 columns at the layout width. Fewer give one column per
                // image with the width fixed at 245dp, so 2 images give 2 columns.
                if (list.size() == 3) {
                    agvImg.setNumColumns(3);
                } else if (list.size() < 3) {
                    agvImg.setNumColumns(list.size());
                    layoutParams.width = DensityUtil.dp2px(245.0F);
                    agvImg.setLayoutParams(layoutParams);
                }
                agvImg.setAdapter(imageAdapter);
                imageAdapter.setList(list);
                agvImg.setVisibility(View.VISIBLE);
            } else {
                agvImg.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected float getDimAmount() {
        return 0.4f;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops the shared player so a clip started here does not keep playing after the dialog
        // closes.
        AudioPlayer.getInstance().stop();
    }

    /**
     * Toggles playback. A click while this URL is playing stops it. Otherwise it installs a fresh
     * callback and plays the URL.
     */
    AudioView.AudioClickAdapter audioListener = new AudioView.AudioClickAdapter() {
        @Override
        public void onPlayClick() {
            super.onPlayClick();
            // A missing file or URL shows a failure toast instead of calling the player.
            if (voiceFile == null || TextUtils.isEmpty(voiceFile.getUrl())) {
                ToastUtils.show("播放失败");
                return;
            }
            if (AudioPlayer.getInstance().isPlaying(voiceFile.getUrl())) {
                AudioPlayer.getInstance().stop();
            } else {
                // The callback is set before play so that onStart, onProgress and onStop reach
                // this dialog's audio view.
                AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                    @Override
                    public void onStart() {
                        // The binding nulls audioExpand on unbind, so callbacks that arrive after
                        // the views are cleared do nothing.
                        if (audioExpand == null) return;
                        audioExpand.playAudio();
                    }

                    @Override
                    public void onStop() {
                        if (audioExpand == null) return;
                        // When playback stops, the label goes back to the full clip duration.
                        audioExpand.setAudioTime(voiceFile.getDuration());
                        audioExpand.stopAudio();
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (audioExpand == null) return;
                        // Shows the remaining time: a duration of 15 with progress 4 shows 11, in
                        // whatever unit the player reports.
                        long time = voiceFile.getDuration() - progress;
                        audioExpand.setAudioTime(time);
                    }
                }).play(voiceFile.getUrl());
            }
        }
    };

    /**
     * The binding class attaches this to the tvOk view.
     */
    @OnClick(R.id.tvOk)
    public void onClickOk() {
        dismissDialog();
    }
}
