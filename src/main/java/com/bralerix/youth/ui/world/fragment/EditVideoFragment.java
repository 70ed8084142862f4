/*
 * Plays the chosen video in a loop on the VideoView's surface through a MediaPlayer held by this
 * fragment, and uploads that same file when the action button is tapped. Playback begins only once
 * the surface exists: surfaceCreated hands the URL to playVideo, and onStop stops and releases the
 * player. The click path shows the loading dialog built in initView and passes one FileInfoModel
 * with file type 1 to uploadFiles. The publish callbacks close that dialog, and only a successful
 * publish unwinds the screen stack back to MainActivity. Remote config may replace the close icon.
 */
package com.bralerix.youth.ui.world.fragment;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.manager.ScreenManager;
import com.bralerix.youth.utils.DialogUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.world.WorldCardInfoModel;
import com.bralerix.youth.model.world.WorldConfigModel;
import com.bralerix.youth.ui.activity.MainActivity;

import java.util.Collections;

public class EditVideoFragment extends WorldBaseFragment {

    @BindView(R.id.vvVideo)
    VideoView vvVideo;
    @BindView(R.id.btnReply)
    TextView btnReply;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    /**
     * Created lazily by playVideo and set back to null in onStop, so a null value means no player
     * currently holds any media resources.
     */
    MediaPlayer player;
    /**
     * Used both as the playback source and as the local path of the uploaded file, so both always
     * refer to the same file.
     */
    private String fileUrl;
    /**
     * Created in initView; onClickReplayBtn shows it without a null check, so it must not be
     * clicked before initView runs.
     */
    private Dialog loadingDialog;

    /**
     * Of the keys stored here, this class reads only fileUrl itself; type, userId and cardId go
     * into the same Bundle under fixed key names.
     */
    public static EditVideoFragment newInstance(String fileUrl, int type, String userId, long cardId) {
        Bundle args = new Bundle();
        args.putString("fileUrl", fileUrl);
        args.putInt("type", type);
        args.putString("userId", userId);
        args.putLong("cardId", cardId);
        EditVideoFragment fragment = new EditVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
        fileUrl = args.getString("fileUrl");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_video;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The selected state is set once here and never cleared, so the button always shows as
        // active on this screen.
        btnReply.setSelected(true);
        // The label depends only on whether type is TYPE_PUBLISH; every other type gets the reply
        // label.
        if (type == WorldConstant.TYPE_PUBLISH) {
            btnReply.setText("发布");
        } else {
            btnReply.setText("回应");
        }
        vvVideo.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Playback cannot start before this point because the player needs the surface
                // from the holder; if the surface is created again after onStop, a new player is
                // built.
                playVideo(fileUrl, holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        loadingDialog = DialogUtils.createLoadingDialog(context, true);
    }

    /**
     * An existing player is reset so it can take a new data source; after onStop the field is null
     * and a fresh player is made instead.
     */
    private void playVideo(String fileUrl, SurfaceHolder holder) {
        try {
            if (player == null) {
                player = new MediaPlayer();
            } else {
                player.reset();
            }

            player.setDataSource(fileUrl);
            player.setSurface(holder.getSurface());
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns before the media is ready, so start is deferred to this
            // listener.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
            player.setLooping(true);

            player.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show("加载失败,请稍后重试");
        }
    }

    @OnClick(R.id.btnReply)
    public void onClickReplayBtn() {
        loadingDialog.show();
        FileInfoModel fileInfo = new FileInfoModel();
        fileInfo.setLocalPath(fileUrl);
        // Wrapped in a single-element list because uploadFiles takes a list.
        fileInfo.setFileType(1);
        uploadFiles(Collections.singletonList(fileInfo));
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @OnClick(R.id.ivClose)
    public void onClickBack() {
        activity.finish();
    }

    @Override
    public void onPublishSuccess(WorldCardInfoModel infoModel) {
        super.onPublishSuccess(infoModel);
        if (loadingDialog != null) loadingDialog.dismiss();
        ScreenManager.getInstance().backToActivity(MainActivity.class);
    }

    @Override
    public void onPublishFailed() {
        super.onPublishFailed();
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void applyConfig(WorldConfigModel.PublishPageBean config) {
        super.applyConfig(config);
        // Without a world_camera_edit section, or with an empty cancel_icon, the close button
        // keeps the icon from the layout.
        if (config.getWorld_camera_edit() == null) return;
        WorldConfigModel.PublishPageBean.WorldCameraEditBean cameraEditBean = config.getWorld_camera_edit();
        if (!TextUtils.isEmpty(cameraEditBean.getCancel_icon())) {
            ImageLoader.load(ivClose, cameraEditBean.getCancel_icon());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            // stop is called only while playing; release frees the player either way, and nulling
            // the field makes the next playVideo create a new one.
            if (player.isPlaying()) player.stop();
            player.release();
            player = null;
        }
    }
}
