/*
 * Shows a card's detail in a dialog: its review count, participant avatars, a time progress bar,
 * and either a looping video or a still image. initData observes the card detail from
 * WorldViewModel, starts loading it, and registers for the video surface's callbacks. Playback
 * needs both the loaded detail and a ready surface. bindCardDetail and surfaceCreated each try
 * playVideo, which proceeds only when playState is 1, so whichever arrives second starts it.
 * surfaceDestroyed releases the MediaPlayer and resets playState to 0, so a recreated surface
 * plays again.
 */
package com.bralerix.youth.ui.world.fragment;

import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.PileLayout;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.model.world.CardDetailModel;
import com.bralerix.youth.model.world.WorldCardModel;
import com.bralerix.youth.model.world.WorldUserInfo;
import com.bralerix.youth.viewmodel.world.WorldViewModel;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class WorldCardDialogFragment extends BaseDialogFragment
        implements SurfaceHolder.Callback {

    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.pileLayout)
    PileLayout pileLayout;
    @BindView(R.id.progressBar)
    QMUIProgressBar progressBar;
    @BindView(R.id.tvScanCount)
    TextView tvScanCount;
    @BindView(R.id.vvVideo)
    VideoView vvVideo;

    private long cardId;
    private WorldViewModel viewModel;

    /**
     * Kept so the scan list opens with the same count shown in tvScanCount.
     */
    private int reviewCount;

    /**
     * Set from the last loaded detail and possibly null. surfaceCreated reads it to start playback
     * when the detail arrived before the surface.
     */
    private WorldCardModel.VideoBean videoBean;

    private MediaPlayer mediaPlayer;
    // 0: no surface, 1: surface ready, 2: playback started
    private int playState;


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_world_card_detail;
    }

    @Override
    protected void initData() {
        cardId = getArguments().getLong("cardId");
        viewModel = LViewModelProviders.of(this, WorldViewModel.class);
        // The loaded detail reaches bindCardDetail through this observer.
        viewModel.getCardDetail().observe(this, this::bindCardDetail);
        viewModel.loadCardDetail(cardId);
        vvVideo.getHolder().addCallback(this);

        // The progress bar color comes from the world card page config when present, with white
        // passed as the second color. An invalid color string makes Color.parseColor throw.
        if (LocalConfig.getConfig() != null && LocalConfig.getConfig().getWorld_card_page() != null) {
            String color = LocalConfig.getConfig().getWorld_card_page().getWorld_time_progress_color();
            if (!TextUtils.isEmpty(color)) {
                progressBar.setBarColor(Color.parseColor(color),
                        ColorUtils.getColor(R.color.white));
            }
        }
    }

    private void bindCardDetail(CardDetailModel model) {
        // A null model or null card info leaves every view untouched.
        if (model != null && model.getCardInfo() != null) {
            reviewCount = model.getReviewCount();
            tvScanCount.setText(String.valueOf(reviewCount));
            WorldCardModel.VideoBean video = model.getCardInfo().getVideo();
            // Stored even when null, so surfaceCreated can tell whether there is a video to play.
            videoBean = video;
            if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                // The thumbnail is shown as a cover first, and onPrepared hides it once playback
                // starts.
                if (!TextUtils.isEmpty(video.getThumbnailImg())) {
                    ImageLoader.loadRoundImage(ivBg, video.getThumbnailImg(),
                            SmartUtil.dp2px(6f));
                }
                // Does nothing yet if the surface is not ready; surfaceCreated starts playback
                // later.
                playVideo(model.getCardInfo().getVideo().getUrl());
            } else {
                // With no video, the video view is hidden and the first image's thumbnail, if any,
                // is shown.
                vvVideo.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(model.getCardInfo().getImageList())) {
                    ImageLoader.loadRoundImage(ivBg,model.getCardInfo().getImageList().get(0).getThumbnailImg(),
                            SmartUtil.dp2px(6f));
                }
            }
            List<WorldUserInfo> list = model.getUserList();
            if (!CollectionUtils.isEmpty(list)) {
                // Avatars are added from the last user to the first, each as a 24dp ImageView, and
                // null entries are skipped. For users A, B and C, the pile receives C, B, A.
                for (int i = list.size() - 1; i >= 0; i--) {
                    WorldUserInfo worldUserInfo = list.get(i);
                    if (worldUserInfo != null) {
                        ImageView imageView = new ImageView(getContext());
                        imageView.setLayoutParams(new LinearLayout.LayoutParams(SmartUtil.dp2px(24f), SmartUtil.dp2px(24f)));
                        ImageLoader.loadAvatar(imageView, worldUserInfo.headImg, worldUserInfo.gender);
                        pileLayout.addView(imageView);
                    }
                }
            } else {
                pileLayout.setVisibility(View.GONE);
            }
            // countTime is passed straight through as the progress value.
            progressBar.setProgress(model.getCardInfo().getCountTime());
        }
    }

    @OnClick(R.id.llScanList)
    public void onScanListClick() {
        CardScanListFragment.newInstance(cardId, reviewCount).show(getFragmentManager());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.log("holder", "surfaceCreated");
        // Playback that has already started is left alone.
        if (playState == 2) {
            return;
        }
        playState = 1;
        if (videoBean != null && !TextUtils.isEmpty(videoBean.getUrl())) {
            playVideo(videoBean.getUrl());
        } else {
            // Without a known video, a bare player is simply bound to the new surface, ready for
            // playVideo.
            initMediaPlayer(vvVideo.getHolder());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here means the next surfaceCreated builds a new player and, moving from state
        // 0 to 1, plays again.
        playState = 0;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void initMediaPlayer(SurfaceHolder holder) {
        // The player is created only once, and an existing player keeps the surface it was first
        // given.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
        }
    }

    public void playVideo(String url) {
        if (playState != 1) {
            return;
        }
        try {
            // The state moves to 2 before setup, so a failure below still leaves 2, and
            // surfaceCreated will not retry until the surface is destroyed.
            playState = 2;
            initMediaPlayer(vvVideo.getHolder());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            mediaPlayer.setLooping(true);
            // Preparation runs asynchronously; onPrepared starts playback, which then loops.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show("加载失败");
        }
    }

    private void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        // The cover image stays up for 100 ms after start before it is hidden.
        ivBg.postDelayed(() -> hideCover(), 100);
    }

    private void hideCover() {
        ivBg.setVisibility(View.GONE);
    }
}
