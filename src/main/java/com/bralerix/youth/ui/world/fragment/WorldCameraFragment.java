/*
 * Hosts a camera view that captures a photo or records a video, then hands the result to
 * EditPhotoActivity along with the fragment's type, userId and cardId. initView calls initCamera,
 * which configures the JCameraView, registers capture, error and left-click listeners, and ends by
 * checking permissions; after that, the button label and feature value are set by type. Preview
 * starts once storage, camera and audio permissions are granted. It is restarted whenever the
 * fragment becomes visible or an option is cancelled, and paused in onPause. A captured photo
 * travels through the static previewBitmap, a recorded video through its path, and a gallery pick
 * through onActivityResult.
 */
package com.bralerix.youth.ui.world.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.model.world.WorldConfigModel;
import com.bralerix.youth.ui.world.activity.EditPhotoActivity;
import com.bralerix.youth.ui.world.activity.WorldBaseActivity;
import com.bralerix.youth.weight.jcamera.JCameraView;
import com.bralerix.youth.weight.jcamera.listener.ClickListener;
import com.bralerix.youth.weight.jcamera.listener.ErrorListener;
import com.bralerix.youth.weight.jcamera.listener.JCameraListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class WorldCameraFragment extends WorldBaseFragment {

    @BindView(R.id.jCamera)
    JCameraView jCamera;
    @BindView(R.id.btnReply)
    TextView btnReply;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Holds the last captured photo. captureSuccess writes it before starting the editor with an
     * empty path, so the bitmap is not carried by the start call itself. Because it is static, it
     * outlives this fragment instance and is replaced on the next capture.
     */
    public static Bitmap previewBitmap;

    private RxPermissions permissions;

    /**
     * Stores type, userId and cardId in the arguments bundle under those same key names; nothing
     * else is set here.
     */
    public static WorldCameraFragment newInstance(int type, String userId, long cardId) {
        WorldCameraFragment fragment = new WorldCameraFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        bundle.putLong("cardId", cardId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        initCamera();
        // TYPE_PUBLISH gets feature value 259 and one button label; every other type gets 257 and
        // the other label.
        if (type == WorldConstant.TYPE_PUBLISH) {
            btnReply.setText("发布");
            jCamera.setFeatures(259);
        } else {
            jCamera.setFeatures(257);
            btnReply.setText("回应");
        }
    }

    private void initCamera() {
        // Created first because checkPermissions, called at the end of this method, needs it; it
        // is bound to the host activity.
        permissions = new RxPermissions(activity);
        jCamera.setOptionMargin(50);
        jCamera.setSwitchCameraImg(R.drawable.btn_camera);
        jCamera.setFlashLampImage(new int[]{R.drawable.btn_lamp_dis, R.drawable.btn_lamp_auto, R.drawable.btn_lamp_nor});
        // Recorded video goes to a JCamera folder directly under external storage, which relies on
        // WRITE_EXTERNAL_STORAGE, one of the three permissions checked below.
        jCamera.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        // General camera errors are ignored; only a missing audio permission shows a toast.
        jCamera.setErrorLisenter(new ErrorListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onAudioPermissionError() {
                ToastUtils.show("请开启录音权限");
            }
        });
        jCamera.setJCameraLisenter(new JCameraListener() {
            @Override
            public void captureSuccess(Bitmap bitmap) {
                previewBitmap = bitmap;
                // Turns off the host activity's scrolling before leaving for the editor; onVisible
                // turns it back on when this page is shown again.
                setActivityBarVisible(false);
                EditPhotoActivity.start(context, "", type, userId, cardId);

            }

            @Override
            public void recordSuccess(String url, Bitmap firstFrame) {
                LogUtils.log("发布界面", url);
                setActivityBarVisible(false);
                // Unlike a photo, a video reaches the editor as its file path, and firstFrame is
                // not used.
                EditPhotoActivity.startVideo(context, url, type, userId, cardId);
            }
        });
        // The left button opens the photo picker rather than capturing with the camera.
        jCamera.setLeftClickListener(new ClickListener() {
            @Override
            public void onClick() {
                PhotoUtils.pickPhoto(WorldCameraFragment.this, true);
            }
        });

        checkPermissions();
    }

    private void checkPermissions() {
        // Preview starts immediately only when all three permissions are already granted;
        // otherwise the three are requested together.
        if(permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            && permissions.isGranted(Manifest.permission.CAMERA)
            && permissions.isGranted(Manifest.permission.RECORD_AUDIO)){
            jCamera.startPreview();
        }else{
            // RxPermissions emits one Boolean that is true only if every requested permission was
            // granted. On false nothing happens and preview stays off. The subscription is kept in
            // disposables.
            disposables.add(permissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            jCamera.startPreview();
                        }
                    }
                }));

        }
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        closePage();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setActivityBarVisible(true);
        // Preview is restarted every time the page becomes visible, pairing with pausePreview in
        // onPause.
        jCamera.startPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        jCamera.pausePreview();
    }

    public void setActivityBarVisible(boolean visible) {
        // Does nothing when the host is not a WorldBaseActivity.
        if (activity instanceof WorldBaseActivity) {
            ((WorldBaseActivity) activity).setScrollEnabled(visible);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 3000 with RESULT_OK. The path from the image_path extra goes
        // to the same editor a capture would open, and previewBitmap is left untouched.
        if (requestCode == 3000
            && resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("image_path");
            EditPhotoActivity.start(context, path, type, userId, cardId);
        }
    }

    @Override
    public void cancelOption() {
        super.cancelOption();
        LogUtils.log("cancelOption", "cancelOption");
        // Stops any recording first, then resets the view with state value 4 and restarts preview,
        // returning to a live camera.
        jCamera.stopVideo();
        jCamera.resetState(4);
        jCamera.startPreview();
    }

    @Override
    public void applyConfig(WorldConfigModel.PublishPageBean config) {
        super.applyConfig(config);
        // Each setting is applied only when present and non-empty, so missing values keep whatever
        // the view already has. A non-empty string that is not a valid color makes
        // Color.parseColor throw.
        if (config.getWorld_camera() != null) {
            WorldConfigModel.PublishPageBean.WorldCameraBean worldCameraBean = config.getWorld_camera();
            if (!CollectionUtils.isEmpty(worldCameraBean.getCamera_flaing())) {
                List<String> cameraFlaing = worldCameraBean.getCamera_flaing();
                // Replaces the drawable-based flash images set in initCamera with these strings.
                jCamera.setFlashLampImage(cameraFlaing);
            }
            if (!TextUtils.isEmpty(worldCameraBean.getCamera_foucs_color())) {
                jCamera.setFocusColor(Color.parseColor(worldCameraBean.getCamera_foucs_color()));
            }
            if (!TextUtils.isEmpty(worldCameraBean.getCamera_progress_color())) {
                jCamera.setProgress(Color.parseColor(worldCameraBean.getCamera_progress_color()));
            }
            if (!TextUtils.isEmpty(worldCameraBean.getCancel_icon())) {
                ImageLoader.load(ivClose, worldCameraBean.getCancel_icon());
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_camera;
    }
}
