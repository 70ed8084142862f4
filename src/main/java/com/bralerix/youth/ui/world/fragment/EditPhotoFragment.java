/*
 * Shows a photo in a 9:16 frame with an optional text overlay and publishes or replies with it as
 * two PNG files. The photo comes from a file path when fileUrl is set, otherwise from
 * WorldCameraFragment.previewBitmap. Pressing the reply button leads through loadBackground to
 * exportImages. That method snapshots flCameraParent and writes the photo, then sendImages passes
 * both files to uploadFiles. onFireCountResult sends the first file as an image message, and
 * onPublishSuccess recycles every bitmap collected in bitmaps before returning to MainActivity.
 * applyConfig supplies the text-button icons, the close icon and the background URL; the URL must
 * arrive before the button is pressed to be used.
 */
package com.bralerix.youth.ui.world.fragment;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.kpswitch.SwitchStateListener;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.ClickGuard;
import com.bralerix.youth.utils.DialogUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.common.BitmapUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.R;
import com.bralerix.youth.config.KeyboardStatusConfig;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.model.world.WorldCardInfoModel;
import com.bralerix.youth.model.world.WorldConfigModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.weight.map_flash.MapFlashCardEditTextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EditPhotoFragment extends WorldBaseFragment {

    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;
    @BindView(R.id.editCamera)
    MapFlashCardEditTextView editCamera;
    @BindView(R.id.ivText)
    ImageView ivText;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    @BindView(R.id.flCameraParent)
    FrameLayout flCameraParent;
    @BindView(R.id.btnReply)
    TextView btnReply;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    /**
     * Source picture shown in ivPhoto; it is also the second exported file.
     */
    private Bitmap photo;
    /**
     * Filled by onExported with the snapshot first and the photo second; onFireCountResult sends
     * entry 0.
     */
    private List<File> files;
    private Dialog loadingDialog;
    private List<String> editImages;
    /**
     * Latest subscription, for either the background load or the export; it is removed from
     * disposables when the loading dialog is dismissed or on release.
     */
    private Disposable disposable;
    String bgImageUrl;
    /**
     * Drawn behind the snapshot only when flCameraParent has no background of its own.
     */
    Drawable bgDrawable;
    String fileUrl;
    /**
     * True after the user hid the text editor; the keyboard listener toggles the editor only while
     * this is false.
     */
    boolean textHidden = false;
    /**
     * Every bitmap created or used here, recycled together in onPublishSuccess; it may hold nulls
     * and the same bitmap twice, which the recycle loop tolerates.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * sessionId is stored under the key "userId".
     */
    public static EditPhotoFragment newInstance(String fileUrl, int worldType, String sessionId, long cardId) {
        Bundle args = new Bundle();
        args.putString("fileUrl", fileUrl);
        args.putInt("type", worldType);
        args.putString("userId", sessionId);
        args.putLong("cardId", cardId);
        EditPhotoFragment fragment = new EditPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_photo;
    }

    @OnClick(R.id.btnReply)
    public void onClickReplayBtn() {
        if (ClickGuard.isFastClick()) return;
        KeyboardUtil.hideKeyboard(editCamera);
        // The dialog is built once and reused; dismissing it (it is created cancelable) removes
        // the pending background load or export from disposables.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.createLoadingDialog(context, true);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (disposable != null) {
                        disposables.remove(disposable);
                    }
                }
            });
        }
        loadingDialog.show();
        loadBackground();
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        activity.finish();
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        fileUrl = arguments.getString("fileUrl", "");
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initView() {
        btnReply.setSelected(true);
        if (type == WorldConstant.TYPE_PUBLISH) {
            btnReply.setText("发布");
        } else {
            btnReply.setText("回应");
        }
        // A non-empty fileUrl is decoded from disk; otherwise the static preview bitmap is shared
        // rather than copied.
        if (!TextUtils.isEmpty(fileUrl)) {
            photo = decodeScaledBitmap(fileUrl);
        } else {
            photo = WorldCameraFragment.previewBitmap;
        }
        // A missing or already recycled bitmap ends the screen before any listener is attached.
        if (photo == null || photo.isRecycled()) {
            ToastUtils.show("图片数据异常,请重新操作");
            activity.finish();
            return;
        }
        // Added so onPublishSuccess recycles it. When photo is the static preview bitmap, a later
        // screen will find it recycled and take the exit above.
        bitmaps.add(photo);
        ivPhoto.setImageBitmap(photo);
        ViewGroup.LayoutParams cameraParamsh = flCameraParent.getLayoutParams();
        // Fixes the frame to screen width in a 9:16 portrait box, e.g. 1080 wide gives 1920 high;
        // exportToFile snapshots it at this size.
        cameraParamsh.height = DensityUtil.getScreenWidth() * 16 / 9;
        cameraParamsh.width = DensityUtil.getScreenWidth();
        flCameraParent.setLayoutParams(cameraParamsh);

        ObjectAnimator animator = ObjectAnimator.ofFloat(tvNote, "alpha", 1, 0);
        animator.setDuration(2000);
        animator.start();

        editCamera.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the editor's text into tvText after every change.
                tvText.setText(s);
            }
        });

        try {
            SwitchStateListener keyboardConfig = new KeyboardStatusConfig();
            keyboardConfig.setEnabled(true);
            // When the keyboard hides and the user has not hidden the text, onClickText runs and
            // toggles the editor according to ivText's selected state.
            KeyboardUtil.attach(activity, keyboardConfig, new KeyboardUtil.OnKeyboardShowingListener() {
                @Override
                public void onKeyboardShowing(boolean visible) {
                    if (!visible && !textHidden) {
                        onClickText();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Decodes in two passes: the first reads only the size, the second scales so the height maps
     * to the 9:16 frame height. inDensity is the source height and inTargetDensity is
     * screenWidth*16/9, so with a 3000 px tall photo and a 1080 px screen the decoder scales by
     * 1920/3000. The result is returned as is when it is wider than 9:16. Otherwise it is cut from
     * the top to width*16/9 rows and scaled to screen width; for example 900x1920 becomes
     * 900x1600, then ×1.2 gives 1080x1920.
     */
    private Bitmap decodeScaledBitmap(String fileName) {//根据图片路径压缩图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只把图片的尺寸读取进options,不把图片加载到内存
        BitmapFactory.decodeFile(fileName, options);
        int scaledDensity = DensityUtil.getScreenWidth() * 16 / 9;
        options.inJustDecodeBounds = false;//把图片加载进内存中
        options.inScaled = true;//表示对设置的inDensity和inTargetDensity参与运算，以此标识是否缩放
        options.inPreferredConfig = Bitmap.Config.RGB_565;//压缩的色彩模式，这里是RGB-565的模式
        options.inDensity = options.outHeight;
        options.inTargetDensity = scaledDensity;
        options.inScreenDensity = DensityUtil.getDensityDpi();
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        Matrix matrix = new Matrix();
        // decodeFile returns null for an unreadable file, and initView then closes the screen.
        if(bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() * 16 / 9 > bitmap.getHeight()) {
            return bitmap;
        } else {
            float scale = DensityUtil.getScreenWidth() / (bitmap.getWidth() * 1f);
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), (bitmap.getWidth() * 16 / 9), matrix, true);
            return bitmap;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        KeyboardUtil.hideKeyboard(editCamera);
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @OnClick(R.id.tvText)
    public void onCenterTextClick() {
        onClickText();
    }

    @OnClick(R.id.ivText)
    public void onClickText() {
        // ivText's selected state means the editor is visible. With two or more configured images,
        // index 0 is the idle icon and index 1 the active one; fewer fall back to the built-in
        // drawables.
        if (ivText.isSelected()) {
            textHidden = true;
            ivText.setSelected(false);
            if (CollectionUtils.isEmpty(editImages) || editImages.size() <= 1) {
                ivText.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_word));
            } else {
                ImageLoader.load(ivText, editImages.get(0));
            }
            editCamera.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(editCamera);
        } else {
            textHidden = false;
            ivText.setSelected(true);
            if (CollectionUtils.isEmpty(editImages) || editImages.size() <= 1) {
                ivText.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_word_sel));
            } else {
                ImageLoader.load(ivText, editImages.get(1));
            }
            editCamera.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(editCamera);
        }
    }

    /**
     * With a configured background URL, the drawable is loaded first and the export runs on
     * success or failure, without the background on failure. With no URL, the export starts at
     * once.
     */
    private void loadBackground() {
        if (!TextUtils.isEmpty(bgImageUrl)) {
            disposables.add(disposable = ImageLoader.loadDrawable(bgImageUrl)
                    .compose(RxSchedulers2.ioToMain())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            setBackground((Drawable) o);
                        }

                        void setBackground(Drawable drawable) throws Exception {
                            bgDrawable = drawable;
                            exportImages();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            exportImages();
                        }
                    }));
        } else {
            exportImages();
        }
    }

    private void exportImages() {
        loadingDialog.show();
        // Cursor and hint are hidden so they are not drawn into the snapshot; onPublishSuccess
        // restores the cursor.
        editCamera.setCursorVisible(false);
        tvNote.setVisibility(View.GONE);
        // The emitted function renders a view or bitmap into a PNG file in the cache dir
        disposable = Observable.just(new Function() {
            @Override
            public Object apply(Object o) throws Exception {
                return exportToFile(o);
            }

            File exportToFile(Object object) throws Exception {
                Bitmap destBitmap = null;
                Bitmap bgBitmap = null;
                if (object instanceof View) {
                    View view = (View) object;
                    // The snapshot has the view's current laid-out width and height.
                    Bitmap tempBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    LogUtils.log("bitmap", view.getWidth(), view.getHeight());
                    Bitmap viewBitmap = tempBitmap;
                    Canvas canvas = new Canvas(viewBitmap);
                    Drawable background = view.getBackground();
                    // Background precedence: the view's own background, then the configured
                    // drawable stretched to the 9:16 frame, then a fixed color fill.
                    if (background != null) {
                        background.draw(canvas);
                    } else {
                        if (bgDrawable != null) {
                            bgBitmap = BitmapUtils.drawableToBitmap(bgDrawable);
                            bgBitmap = scaleBitmap(bgBitmap, DensityUtil.getScreenWidth(), DensityUtil.getScreenWidth() * 16 / 9);
                            canvas.drawBitmap(bgBitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
                        } else {
                            canvas.drawColor(ContextCompat.getColor(context, R.color.color_F3F9FB));
                        }
                    }
                    // View content is drawn over whichever background was painted.
                    view.draw(canvas);
                    destBitmap = tempBitmap;
                } else if (object instanceof Bitmap) {
                    destBitmap = (Bitmap) object;
                }
                File file = null;
                try {
                    File fileDir;
                    // Uses the external cache when storage is mounted, otherwise the app's
                    // internal cache.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        fileDir = context.getExternalCacheDir();
                    } else {
                        fileDir = context.getCacheDir();
                    }
                    file = new File(fileDir, Calendar.getInstance().getTimeInMillis() + ".png");
                    FileOutputStream out = new FileOutputStream(file);
                    // A null or recycled bitmap yields a null file, which onExported reports as a
                    // failure.
                    if (destBitmap != null && !destBitmap.isRecycled()) {
                        destBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();
                    } else {
                        file = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    file = null;
                } finally {
                    // Both bitmaps are recorded for recycling even on failure. For a Bitmap input,
                    // destBitmap is photo itself, already in the list.
                    bitmaps.add(destBitmap);
                    bitmaps.add(bgBitmap);
                }
                return file;
            }
        }).compose(RxSchedulers2.ioToMain())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onExported((Function) o);
                    }

                    void onExported(Function<Object, File> exporter) throws Exception {
                        files = new ArrayList<>();
                        // The snapshot goes first so it becomes files.get(0); if either export
                        // returns null, a toast is shown and nothing is sent.
                        File topFile = exporter.apply(flCameraParent);
                        if (topFile == null) {
                            ToastUtils.show("操作失败,请重试");
                            return;
                        } else {
                            files.add(topFile);
                        }
                        File bottomFile = exporter.apply(photo);
                        if (bottomFile == null) {
                            ToastUtils.show("操作失败,请重试");
                            return;
                        } else {
                            files.add(bottomFile);
                        }
                        sendImages(files);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Scales width and height independently, so the aspect ratio can change; 720x1280 to 1080x1920
     * uses 1.5 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    @Override
    public void release() {
        super.release();
        if (disposable != null) {
            disposables.remove(disposable);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void sendImages(List<File> files) {
        // When shouldBlockSend reports true, onSendBlocked handles it and nothing is uploaded.
        if (shouldBlockSend()) {
            onSendBlocked();
            return;
        }
        List<FileInfoModel> infos = new ArrayList<>();
        // Each file is wrapped with only its local path, keeping the snapshot-then-photo order.
        for (File file : files) {
            FileInfoModel infoModel = new FileInfoModel();
            infoModel.setLocalPath(file.getAbsolutePath());
            infos.add(infoModel);
        }
        uploadFiles(infos);
    }

    /**
     * A null model does nothing beyond the superclass. Otherwise, when files exist, the snapshot
     * is sent as a P2P image message to userId before returning to MainActivity.
     */
    @Override
    public void onFireCountResult(FireCountModel model) {
        super.onFireCountResult(model);
        if (model != null) {
            if (!CollectionUtils.isEmpty(files)) {
                IMMessage message = MessageBuilder.createImageMessage(userId, SessionTypeEnum.P2P, files.get(0), files.get(0).getName(), "world_msg_scene_key");
                NIMClient.getService(MsgService.class).sendMessage(message, true);
            }
            ScreenManager.getInstance().backToActivity(MainActivity.class);
        }

    }

    /**
     * Recycles every tracked bitmap, photo included, so the shared preview bitmap cannot be shown
     * again after a publish.
     */
    @Override
    public void onPublishSuccess(WorldCardInfoModel infoModel) {
        if (editCamera != null) {
            editCamera.setCursorVisible(true);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        ScreenManager.getInstance().backToActivity(MainActivity.class);
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (editCamera != null)
            KeyboardUtil.hideKeyboard(editCamera);
    }

    @Override
    public void applyConfig(WorldConfigModel.PublishPageBean configModel) {
        if (configModel.getWorld_camera_edit() != null) {
            WorldConfigModel.PublishPageBean.WorldCameraEditBean editBean = configModel.getWorld_camera_edit();
            if (!CollectionUtils.isEmpty(editBean.getCamera_edit_img())) {
                editImages = editBean.getCamera_edit_img();
                if (editImages.size() > 1) {
                    ImageLoader.load(ivText, editImages.get(0));
                }
            }
            if (!TextUtils.isEmpty(editBean.getCancel_icon())) {
                ImageLoader.load(ivClose, editBean.getCancel_icon());
            }
            if (editBean.getBg_image() != null) {
                bgImageUrl = editBean.getBg_image();
            }
        }
    }
}
