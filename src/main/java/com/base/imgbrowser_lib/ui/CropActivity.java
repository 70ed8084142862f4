/*
 * Shows an image in a gesture view framed by a crop area, and on confirm crops it, writes it to a
 * PNG, compresses it and returns the resulting path to the caller. Callers start it through
 * startFromActivity or startFromFragment, which pass the source path under KEY_PATH; parseIntent
 * stores it and initView validates it, wires the views and loads the image. Confirm first makes
 * sure write-storage permission is held, then saveBitmapAsync runs writeAndEmitPath off the main
 * thread and delivers its result to onCropResult. An empty string is the failure signal passed
 * through the emitter.
 */
package com.base.imgbrowser_lib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alexvasilkov.gestures.commons.CropAreaView;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.base.imgbrowser_lib.CompressListener;
import com.base.imgbrowser_lib.R;
import com.base.imgbrowser_lib.compress.ImageCompressor;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

/**
 * 图片剪切界面
 */

public class CropActivity extends BaseActivity {

    public static final String KEY_PATH = "path";
    /**
     * Callers match this code in onActivityResult; the output path comes back under the "file"
     * extra, not under KEY_PATH.
     */
    public static final int REQUEST_CODE_CROP = 3002;
    // 要裁剪的原图路径
    private String imagePath;

    private GestureImageView cropImageView;
    private CropAreaView cropAreaView;
    private TextView cancelButton;
    private TextView confirmButton;

    private RxPermissions permissionHelper;

    /**
     * The path must be non-empty, otherwise initView shows a toast and finishes without setting
     * any result.
     */
    public static void startFromActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public static void startFromFragment(Fragment fragment, String path) {
        Intent intent = new Intent(fragment.getContext(), CropActivity.class);
        intent.putExtra(KEY_PATH, path);
        fragment.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    protected void parseIntent(Intent intent) {
        imagePath = intent.getStringExtra(KEY_PATH);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // 无效值拦截
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.show("文件异常");
            finish();
            return;
        }

        permissionHelper = new RxPermissions(this);

        cropImageView = (GestureImageView) findViewById(R.id.image_crop_viewer);
        cropAreaView = (CropAreaView) findViewById(R.id.image_crop_area);
        cancelButton = (TextView) findViewById(R.id.tvCancel);
        confirmButton = (TextView) findViewById(R.id.tvSure);

        // Binding the crop area to the image view makes crop() cut the region the frame shows.
        cropAreaView.setImageView(cropImageView);
        cropAreaView.setRulesCount(2, 2);

        // 取消时直接结束页面,不保存任何文件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 加载要裁剪的图片
        ImageLoader.load(cropImageView, imagePath);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否已授予文件写入权限
                if (permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    saveBitmapAsync(cropImageView.crop());
                    return;
                }
                disposable.add(permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer() {
                                       @Override
                                       public void accept(Object granted) throws Exception {
                                           // The raw Consumer receives the grant result as an
                                           // Object, so it is cast back to Boolean here.
                                           onPermissionResult((Boolean) granted);
                                       }

                                       public void onPermissionResult(Boolean granted) {
                                           if (granted) {
                                               saveBitmapAsync(cropImageView.crop());
                                           } else {
                                               ToastUtils.show("请开启文件写入权限,否则无法保存裁剪后的图片");
                                           }
                                       }
                                   },
                                e -> onPermissionError(e)));
            }

            private void onPermissionError(Throwable e) throws Exception {
                ToastUtils.show("请开启文件写入权限,否则无法保存裁剪后的图片");
            }
        });

    }

    private void saveBitmapAsync(Bitmap bitmap) {
        // Wrapping the work in a Flowable with ioToMain runs the file write and compression off
        // the main thread and runs onCropResult or onCropError on the main thread, where finishing
        // the activity and showing toasts happen.
        disposable.add(Flowable.create((FlowableOnSubscribe<String>) e -> writeAndEmitPath(bitmap, e), BackpressureStrategy.BUFFER)
                .compose(RxSchedulers2.ioToMain())
                .subscribe(e -> onCropResult(e),
                        e -> onCropError(e)));
    }

    /**
     * Failures from saving or compressing are emitted as an empty string, so onCropResult handles
     * them; onCropError only sees exceptions that escape this method. The emitter is never
     * completed.
     */
    private void writeAndEmitPath(Bitmap bitmap, FlowableEmitter<String> e) throws Exception {
        File file = saveToTempFile(bitmap);
        if (file != null && file.exists()) {
            ImageCompressor.with(context, file)
                    .filter(CropActivity::isSupportedImage)
                    .setCompressListener(new CompressListener() {
                        @Override
                        public void onSuccess(File file) {
                            e.onNext(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            e.onNext("");
                        }
                    })
                    .launch();
        } else {
            e.onNext("");
        }
    }

    /**
     * The extension check ignores case, so "a.GIF" is rejected while "a.png" is accepted.
     */
    private static boolean isSupportedImage(String path) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
    }

    private void onCropResult(String path) throws Exception {
        // An empty path means saving or compression failed; the activity finishes without calling
        // setResult, so the caller does not get RESULT_OK.
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("裁剪失败");
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("file", path);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onCropError(Throwable e) throws Exception {
        ToastUtils.show("裁剪失败");
        finish();
    }

    private File saveToTempFile(Bitmap bitmap) {
        try {
            // A unique name plus the "_share.png" suffix keeps repeated crops from overwriting
            // each other in the picture directory.
            return BitmapLoader.saveBitmap(bitmap, StorageUtils.getPictureDir(),
                    StringUtils2.getUniqueName() + "_share.png");
        } catch (IOException ex) {
            // Swallowing the IOException makes this method return null, which writeAndEmitPath
            // turns into the empty-string failure signal.
            ex.printStackTrace();
        }
        return null;
    }
}
