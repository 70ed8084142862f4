/*
 * Crops an image chosen by the caller and returns the cropped file's URI. initView binds the uCrop
 * views and registers the load listener, then loadSourceImage reads a Params object from the
 * "KEY_PARAMS" extra, compresses the source file and turns it into CropConfig extras. After a 300
 * ms timer these extras are applied to the crop and overlay views and the image is loaded; the
 * listener fades the view in once loading completes. Confirm crops and saves on the uCrop view and
 * returns the output URI and aspect ratio; any load or crop failure returns result code 96 with
 * the throwable and closes.
 */
package com.bx.uiframework.photo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.photo.crop.CropConfig;
import com.bralerix.youth.utils.DialogUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * 图片裁剪
 */
public class UCropActivity extends BaseActivity {

    /**
     * 压缩格式
     */
    private Bitmap.CompressFormat compressFormat = CropConfig.DEFAULT_COMPRESS_FORMAT;
    /**
     * 压缩质量
     */
    private int compressQuality = 70;

    /**
     * Faded in to full opacity by the load listener once the image is ready.
     */
    private UCropView cropView;
    private GestureCropImageView cropImageView; //UCropView.getCropImageView()
    private OverlayView overlayView; //UCropView.getOverlayView()

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ucrop_activity_photobox;
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * The transform listener is registered before loading starts so the completion and failure
     * callbacks are not missed, and loading comes last because its callback uses these views.
     */
    @Override
    protected void initView() {
        cropView = findViewById(R.id.ucrop);
        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        cropImageView.setTransformImageListener(transformImageListener);
        setupCropView();

        //确认
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                cropAndSave();
            }
        });
        //取消
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        loadSourceImage();
    }

    /**
     * 加載裁剪源圖片
     */
    private void loadSourceImage() {
        // Expects a Params under "KEY_PARAMS"; its path, name and width and height rates drive the
        // whole load.
        Serializable ex = getIntent().getSerializableExtra("KEY_PARAMS");
        Params params = (Params) ex;
        String path = params.getPath();
        String name = params.getName();
        int widthRate = params.getWidthRate();
        int heightRate = params.getHeightRate();

        // The single source path is compressed first; an empty result list shows a toast, while an
        // empty first path returns silently and leaves the crop area unloaded.
        ImageCompressTask imageCompressTask = new ImageCompressTask(this, Collections.singletonList(path), new ImageCompressTask.ImageCompressCallback() {
            @Override
            public void onCompressed(ArrayList<String> pathList) {
                if (CollectionUtils.isEmpty(pathList)) {
                    ToastUtils.show("图片加载失败");
                    return;
                }

                String srcPath = pathList.get(0);
                if (TextUtils.isEmpty(srcPath)) {
                    return;
                }
                Uri sourceUri = Uri.fromFile(new File(srcPath));

                // The compressed file's URI, the name and the two rates go into a CropConfig whose
                // extras are wrapped in an Intent only to carry them to setupCropImage.
                CropConfig basisConfig = CropConfig.of(getApplication(), sourceUri, name, widthRate, heightRate);
                Intent intent = new Intent();
                intent.putExtras(basisConfig.getExtras());
                setResultUri(intent);
            }
        });
        imageCompressTask.execute();
    }

    /**
     * 延时后加载裁剪图片
     */
    private void setResultUri(Intent intent) {
        // bindToLifecycle drops the timer emission once the activity's lifecycle ends, and
        // ioToMain delivers it on the main thread where the views may be touched.
        Observable.timer(300L, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).compose(RxSchedulers2.ioToMain())
                .subscribe(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        onDelayFinished((Long) o);
                    }

                    public void onDelayFinished(Long l) {
                        setupCropImage(intent);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("加载失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Running uCrop animations are stopped whenever the screen leaves the foreground.
        if (cropImageView != null) {
            cropImageView.cancelAllAnimations();
        }
    }

    /**
     * Options are applied before setImageUri so sizes, ratio and overlay settings are in place
     * when the image loads; a missing input or output URI returns an error result and closes.
     */
    private void setupCropImage(Intent intent) {
        Uri inputUri = (Uri) intent.getParcelableExtra("com.bx.uiframework.InputUri");
        Uri outputUri = (Uri) intent.getParcelableExtra("com.bx.uiframework.OutputUri");

        applyIntentOptions(intent);

        if (inputUri != null && outputUri != null) {
            try {
                cropImageView.setImageUri((Uri) inputUri, (Uri) outputUri, 0, 0);
            } catch (Exception e) {
                setError(e);
                finish();
            }
        } else {
            setError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    private void applyIntentOptions(Intent intent) {
        String compressFormatName = intent.getStringExtra("com.bx.uiframework.CompressionFormatName");
        Bitmap.CompressFormat compressFormat = null;
        // The format name must match a Bitmap.CompressFormat constant exactly, since valueOf
        // throws otherwise; an absent name keeps the default format.
        if (!TextUtils.isEmpty(compressFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressFormatName);
        }

        this.compressFormat = compressFormat == null ? CropConfig.DEFAULT_COMPRESS_FORMAT : compressFormat;
        // Overwrites the field default, falling back to quality 70 when the extra is missing.
        this.compressQuality = intent.getIntExtra("com.bx.uiframework.CompressionQuality", 70);

        cropImageView.setMaxBitmapSize(intent.getIntExtra("com.bx.uiframework.MaxBitmapSize", 0));
        cropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.bx.uiframework.MaxScaleMultiplier", 10.0F));
        cropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.bx.uiframework.ImageToCropBoundsAnimDuration", 500));
        // Converted to 1 or 0 and back, which simply passes the boolean through.
        int overlayView = intent.getBooleanExtra("com.bx.uiframework.FreeStyleCrop", false) ? 1 : 0;
        this.overlayView.setFreestyleCropEnabled(overlayView != 0);
        this.overlayView.setDimmedColor(intent.getIntExtra("com.bx.uiframework.DimmedLayerColor", this.getResources().getColor(R.color.ucrop_color_default_dimmed)));
        this.overlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.bx.uiframework.CircleDimmedLayer", false));
        this.overlayView.setShowCropFrame(intent.getBooleanExtra("com.bx.uiframework.ShowCropFrame", true));
        this.overlayView.setCropFrameColor(intent.getIntExtra("com.bx.uiframework.CropFrameColor", this.getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        this.overlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.bx.uiframework.CropFrameStrokeWidth", this.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        this.overlayView.setShowCropGrid(intent.getBooleanExtra("com.bx.uiframework.ShowCropGrid", true));
        this.overlayView.setCropGridRowCount(intent.getIntExtra("com.bx.uiframework.CropGridRowCount", 2));
        this.overlayView.setCropGridColumnCount(intent.getIntExtra("com.bx.uiframework.CropGridColumnCount", 2));
        this.overlayView.setCropGridColor(intent.getIntExtra("com.bx.uiframework.CropGridColor", this.getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        this.overlayView.setCropGridStrokeWidth(intent.getIntExtra("com.bx.uiframework.CropGridStrokeWidth", this.getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));
        float aspectRatioX = intent.getFloatExtra("com.bx.uiframework.AspectRatioX", 0.0F);
        float aspectRatioY = intent.getFloatExtra("com.bx.uiframework.AspectRatioY", 0.0F);
        int aspectRationSelectedByDefault = intent.getIntExtra("com.bx.uiframework.AspectRatioSelectedByDefault", 0);
        ArrayList aspectRatioList = intent.getParcelableArrayListExtra("com.bx.uiframework.AspectRatioOptions");
        // Both explicit values above zero win, e.g. 4 and 3 give 1.333; otherwise the option at
        // the default index is used when that index is in range, else 0, which uCrop treats as the
        // source image's own ratio.
        if (aspectRatioX <= 0.0F || aspectRatioY <= 0.0F) {
            if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
                this.cropImageView.setTargetAspectRatio(((AspectRatio) aspectRatioList.get(aspectRationSelectedByDefault)).getAspectRatioX() / ((AspectRatio) aspectRatioList.get(aspectRationSelectedByDefault)).getAspectRatioY());
            } else {
                this.cropImageView.setTargetAspectRatio(0.0F);
            }
        } else {
            this.cropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        }

        // The output size is capped only when both limits are positive; a zero in either leaves
        // uCrop's own limits.
        int maxSizeX = intent.getIntExtra("com.bx.uiframework.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.bx.uiframework.MaxSizeY", 0);
        if (maxSizeX > 0 && maxSizeY > 0) {
            this.cropImageView.setMaxResultImageSizeX(maxSizeX);
            this.cropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * Users may pinch to scale but cannot rotate the image.
     */
    private void setupCropView() {
        cropImageView.setScaleEnabled(true);
        cropImageView.setRotateEnabled(false);
    }

    protected void cropAndSave() {
        // The loading dialog stays up until uCrop reports success or failure.
        showLoading2();
        cropImageView.cropAndSaveImage(compressFormat, compressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                dismissLoading();
                // The result Intent carries the saved URI and the ratio actually used, read back
                // from the crop view rather than from the options.
                setResultUri(resultUri, cropImageView.getTargetAspectRatio());
                finish();
            }

            @Override
            public void onCropFailure(Throwable t) {
                // Failure shows a toast, returns the throwable as an error result and closes.
                ToastUtils.show("裁剪失败，请换一张");
                dismissLoading();
                setError(t);
                finish();
            }
        });
    }

    protected void setResultUri(Uri uri, float cropAspectRatio) {
        setResult(RESULT_OK, new Intent()
                .putExtra("com.bx.uiframework.OutputUri", uri)
                .putExtra("com.bx.uiframework.CropAspectRatio", cropAspectRatio));
    }

    protected void setError(Throwable throwable) {
        // Result code 96 is not RESULT_OK, so callers that check only for RESULT_OK treat a
        // failure like a cancel.
        setResult(96, new Intent().putExtra("com.bx.uiframework.Error", throwable));
    }

    private Dialog loadingDialog;

    /**
     * The dialog is created once and reused on later crops.
     */
    private void showLoading2() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(this, "");
        }
        loadingDialog.show();
    }

    private void dismissLoading() {
        // No dialog call is made once the activity is finishing.
        if (isFinishing()) { return; }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private TransformImageView.TransformImageListener transformImageListener = new TransformImageView.TransformImageListener() {
        public void onRotate(float currentAngle) {
        }

        public void onScale(float currentScale) {
        }

        // Fades the crop view in over 300 ms and asks the options menu to be rebuilt.
        public void onLoadComplete() {
            cropView.animate().alpha(1.0F).setDuration(300L).setInterpolator(new AccelerateInterpolator());
            supportInvalidateOptionsMenu();
        }

        // A load failure returns an error result and closes.
        public void onLoadFailure(Exception e) {
            setError(e);
            finish();
        }
    };

    /**
     * Serializable carrier for the "KEY_PARAMS" extra; the constructors chain down to (name,
     * path), and both rates default to 1 so an unset ratio is passed on as 1 by 1.
     */
    public static class Params implements Serializable {
        /*
         * path：图片路径
         * name：图片名称
         * widthRate：宽度比例
         * heightRate：高度比例
         */

        private static final long serialVersionUID = 1L;

        private String name;
        private String path;
        private int widthRate = 1;
        private int heightRate = 1;

        public Params() {
            this(null);
        }

        public Params(String path) {
            this(null, path);
        }

        public Params(String name, String path) {
            super();
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getWidthRate() {
            return widthRate;
        }

        public void setWidthRate(int widthRate) {
            this.widthRate = widthRate;
        }

        public int getHeightRate() {
            return heightRate;
        }

        public void setHeightRate(int heightRate) {
            this.heightRate = heightRate;
        }
    }
}
