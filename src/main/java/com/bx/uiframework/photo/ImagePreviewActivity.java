/*
 * Previews one image file given by the "path" extra and returns a path to the caller as the
 * "image_path" result. The "compress" extra picks one of two flows. When true, the original is
 * shown and ImageCompressTask runs only on confirm. When false, the image is compressed at once,
 * the output in cropPath is previewed, and confirm returns it, or the original if there is no
 * output. start builds the launching intent with these extras.
 */
package com.bx.uiframework.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.utils.DialogUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 图片预览并剪裁界面
 */
public class ImagePreviewActivity extends BaseActivity {

    @BindView(R.id.ivPreview)
    ImageView ivPreview;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    private String path;
    private boolean compress = true;//是否压缩 默认压缩
    private String cropPath;


    @Override
    protected void parseIntent(Intent intent) {
        boolean imageCrop = intent.getBooleanExtra("image_crop", true); //是否可以裁剪图片
        llBottom.setVisibility(imageCrop ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle("预览")
                .setRightText("确定", this::onConfirmClick);
    }

    private void onConfirmClick(View view) {
        // Compresses the original now and returns the first output path, or null when the task
        // yields no paths.
        if (compress) {
            new ImageCompressTask(ImagePreviewActivity.this, Collections.singletonList(path), new ImageCompressTask.ImageCompressCallback() {
                @Override
                public void onCompressed(ArrayList<String> paths) {
                    String newPath = paths != null && paths.size() > 0 ? paths.get(0) : null;
                    returnPath(newPath);
                }
            }).execute(new Void[0]);
        } else {
            // Falls back to the original path when the earlier compression gave no output.
            if (TextUtils.isEmpty(cropPath)) {
                returnPath(path);
            } else {
                returnPath(cropPath);
            }
        }
    }

    @Override
    protected void initView() {
        // Without extras, path stays null and compress stays true; an empty path leaves the screen
        // without a preview.
        if (getIntent() != null && getIntent().getExtras() != null) {
            path = getIntent().getStringExtra("path");
            compress = getIntent().getBooleanExtra("compress", true);
            LogUtils.log(new Object[]{"预览", path});
        }
        if (TextUtils.isEmpty(path)) return;

        if (compress) {
            loadImage(path, ivPreview);
        } else {
            // Compresses up front and previews the output; cropPath stays null if the task returns
            // no paths.
            new ImageCompressTask(this, Collections.singletonList(path), new ImageCompressTask.ImageCompressCallback() {
                @Override
                public void onCompressed(ArrayList<String> paths) {
                    if (paths != null && paths.size() > 0) {
                        cropPath = paths.get(0);
                    }
                    if (StringUtils2.isNotEmpty(cropPath)) {
                        loadImage(cropPath, ivPreview);
                    }
                }
            }).execute(new Void[0]);
        }
    }

    /**
     * 剪裁
     */
    @OnClick(R.id.ivCrop)
    public void onClickCrop(View v) {
        // Without a path there is nothing to crop.
        if (TextUtils.isEmpty(path)) return;
        startCrop(path, "destination_square", 1, 1);
    }

    /**
     * The loading dialog is dismissed when the bitmap arrives or the load fails.
     */
    private void loadImage(String path, ImageView imageView) {
        Dialog loadDialog = DialogUtils.createLoadingDialog(this, "正在加载");
        loadDialog.show();
        // The loading dialog is captured by the target, so each load dismisses its own dialog.
        Glide.with(context).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                loadDialog.dismiss();
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                loadDialog.dismiss();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch carrying a non-empty image_path returns that path at once as the result.
        if (null != intent && null != intent.getExtras() && intent.getExtras().containsKey("image_path")) {
            String path = intent.getStringExtra("image_path");
            if (StringUtils2.isNotEmpty(path)) {
                returnPath(path);
            }
        }
    }

    /**
     * Every result from this screen passes through here: RESULT_OK with image_path, which may be
     * null, and then finish.
     */
    private void returnPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("image_path", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void startCrop(String timeStamp, String suffix, int aspectRatioX, int aspectRatioY) {
        ToastUtils.show("uCrop.start ImageUCropActivity");
    }

    /**
     * 预览图片，可编辑
     * @param pathList 图片地址
     * @param requestCode ActivityResult标识
     */
    public static void start(Activity activity, String pathList, int requestCode, boolean compress, boolean imageCrop) {
        Intent intent = new Intent();
        intent.setClass(activity, ImagePreviewActivity.class);
        intent.putExtra("path", pathList);
        intent.putExtra("compress", compress);
        intent.putExtra("image_crop", imageCrop);
        activity.startActivityForResult(intent, requestCode);
    }
}
