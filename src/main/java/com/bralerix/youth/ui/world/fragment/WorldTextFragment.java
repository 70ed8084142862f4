/*
 * Lets the user type text on a fixed 9:16 card, captures that card as a JPEG and then either
 * publishes it or sends it as a reply, depending on the mode taken from `type`. `initView` picks
 * the mode's button label, hint and minimum length, and `onVisible` wires the keyboard listener
 * and the text watcher that drive the hint, cursor and button state. A tap on the button checks
 * storage permissions, then `submitText` validates the text and `publishCard` turns the card into
 * a file. `onImageSaved` sends that file down the reply or upload path. The result callbacks close
 * the loading dialog and return to `MainActivity`.
 */
package com.bralerix.youth.ui.world.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.session.AppSessionState;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.util.ClickGuard;
import com.bralerix.youth.utils.DialogUtils;
import com.miaozhang.commonlib.utils.common.BitmapUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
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
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * @类目的：文字页面
 */


public class WorldTextFragment extends WorldBaseFragment {
    @BindView(R.id.flashEdit)
    MapFlashCardEditTextView flashEdit;
    @BindView(R.id.flTextParent)
    FrameLayout flTextParent;
    @BindView(R.id.btnReply)
    TextView btnReply;
    @BindView(R.id.clContentParent)
    FrameLayout clContentParent;
    @BindView(R.id.ivBg)
    ImageView ivBg;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    int leastWordCount;//发布的最小字数要求
    //输入框 提示文字
    SpannableString hintSpannable = new SpannableString("");

    private Dialog loadingDialog;
    /**
     * Subscription for the current capture; the dialog's dismiss listener and `onPublishFailed`
     * remove it from `disposables`.
     */
    private Disposable publishDisposable;
    /**
     * Last captured card image; `onFireCountResult` also sends it as an image message, so it must
     * stay set until that callback arrives.
     */
    private File imageFile;

    /**
     * The session id is stored under the "userId" argument key, next to the mode type and card id.
     */
    public static WorldTextFragment newInstance(int type, String sessionId, long cardId) {

        WorldTextFragment worldTextFragment = new WorldTextFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", sessionId);
        bundle.putLong("cardId", cardId);
        worldTextFragment.setArguments(bundle);
        return worldTextFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_world_text;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // Publish mode reads its minimum length from "world_least_word"; every other type is
        // handled as reply mode and uses "world_reply_least_word". Both default to 0, which means
        // no minimum.
        if (type == WorldConstant.TYPE_PUBLISH) {
            btnReply.setText("发布");
            hintSpannable = new SpannableString("点击输入");
            AbsoluteSizeSpan sp12 = new AbsoluteSizeSpan(DensityUtil.dp2px(52));
            AbsoluteSizeSpan sp = new AbsoluteSizeSpan(DensityUtil.dp2px(64));
            // The whole "点击输入" hint gets one large size span covering all of its characters.
            hintSpannable.setSpan(sp, 0, hintSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flashEdit.setHint(hintSpannable);
            leastWordCount = AppSessionState.getInt("world_least_word", 0);
        } else {
            btnReply.setText("回应");
            ivBg.setVisibility(View.INVISIBLE);
            clContentParent.setBackground(ContextCompat.getDrawable(context, R.drawable.respond_bg_word));
            hintSpannable = new SpannableString("回应Ta\n即可点燃一朵你们缘分的小火苗");
            AbsoluteSizeSpan sp12 = new AbsoluteSizeSpan(DensityUtil.dp2px(81));
            AbsoluteSizeSpan sp8 = new AbsoluteSizeSpan(DensityUtil.dp2px(20));
            // Characters 0 to 4 cover "回应Ta" and get the large size; the rest, from the newline
            // onward, gets the small size.
            hintSpannable.setSpan(sp12, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintSpannable.setSpan(sp8, 4, hintSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            flashEdit.setHint(hintSpannable);
            leastWordCount = AppSessionState.getInt("world_reply_least_word", 0);
        }
        //设置图片宽高
        ViewGroup.LayoutParams layoutParams = flTextParent.getLayoutParams();
        layoutParams.width = DensityUtil.getScreenWidth();
        // Sets a 9:16 portrait frame, so a 1080 px wide screen gives 1080 × 16 / 9 = 1920 px of
        // height; this frame is the view that later becomes the image.
        layoutParams.height = DensityUtil.getScreenWidth() * 16 / 9;
        flTextParent.setLayoutParams(layoutParams);
        loadingDialog = DialogUtils.createLoadingDialog(context, true);
        // Whenever the loading dialog closes, the button can be clicked again and the pending
        // capture subscription is dropped from `disposables`.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btnReply.setClickable(true);
                if (publishDisposable == null) return;
                disposables.remove(publishDisposable);
            }
        });
        // The cursor stays hidden until the keyboard shows, so it never appears inside the
        // captured card.
        flashEdit.setCursorVisible(false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // While the keyboard is shown, the hint is cleared and the cursor is visible. When it
        // hides, the hint comes back only if the field is empty.
        KeyboardUtil.attach(activity, new KeyboardStatusConfig(), new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
                if (flashEdit.getText() == null)
                    return;
                if (showing) {
                    flashEdit.setHint("");
                    flashEdit.setCursorVisible(true);
                } else {
                    if (flashEdit.getText().length() <= 0) {
                        flashEdit.setHint(hintSpannable);
                    }
                    flashEdit.setCursorVisible(false);
                }
            }
        });
        flashEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length check uses the untrimmed text, while `submitText` checks the trimmed
                // length. For example, with a minimum of 10, "abc" keeps the button unselected.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    if (s.length() >= leastWordCount) {
                        if (TextUtils.isEmpty(readyText)) {
                            btnReply.setSelected(true);
                        } else {
                            setSendEnabled(true);
                        }
                    } else {
                        if (TextUtils.isEmpty(emptyText)) {
                            btnReply.setSelected(false);
                        } else {
                            setSendEnabled(false);
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(emptyText)) {
                        btnReply.setSelected(false);
                    } else {
                        setSendEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        KeyboardUtil.hideKeyboard(flashEdit);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flashEdit != null) {
            KeyboardUtil.hideKeyboard(flashEdit);
        }
    }

    @OnClick(R.id.flashEdit)
    public void onEditClick() {
        KeyboardUtil.showKeyboard(flashEdit);
    }

    @OnClick(R.id.btnReply)
    public void onClickReplayBtn() {
        if (ClickGuard.isFastClick())
            return;
        // Both read and write storage permission are needed before capturing. If either is
        // missing, one request is made, and `onPermissionResult` submits whatever the outcome.
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            submitText();
        } else {
            Disposable disposable = rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> onPermissionResult(granted));
            disposables.add(disposable);
        }
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        submitText();
    }


    @OnClick(R.id.ivClose)
    public void onClickClose() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        // Text made only of whitespace counts as empty. Non-empty text opens a confirm dialog and
        // consumes the back press by returning true, and the activity finishes only if the user
        // confirms.
        if (!TextUtils.isEmpty(flashEdit.getText().toString().trim())) {
            String title = isReplyMode() ? "确定放弃回应闪卡吗?" : "确定放弃发布闪卡吗?";
            Dialog dialog = DialogUtils.createConfirmDialog(context, title, ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure), null, v -> {
                finishActivity(v);//先点确定
            });
            dialog.show();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    private void finishActivity(View v) {
        activity.finish();
    }

    private void submitText() {
        // The minimum is compared with the trimmed length, so "  ab  " counts as 2 characters.
        if (flashEdit == null || flashEdit.getText() == null)
            return;
        String content = flashEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入内容");
            return;
        }
        if (content.length() < leastWordCount) {
            ToastUtils.show(ColorUtils.getString(R.string.min_text_length, leastWordCount));
            return;
        }
        // The cursor is hidden and the keyboard closed before capture so neither ends up in the
        // image. `saveViewAsImage` shows the cursor again afterwards.
        flashEdit.setCursorVisible(false);
        KeyboardUtil.hideKeyboard(flashEdit);
        publishCard();
    }

    private void publishCard() {
        // Only the converter function is emitted through the scheduler chain. The actual capture
        // of `flTextParent` runs inside the consumer when it calls `apply`.
        publishDisposable = Observable.just((Function<View, File>) view -> saveViewAsImage(view))
                .compose(RxSchedulers2.ioToMain())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        saveImage((Function) o);
                    }

                    private void saveImage(Function<View, File> converter) throws Exception {
                        loadingDialog.show();
                        // A null file means the bitmap could not be created. The user then sees a
                        // toast, and closing the dialog makes the button clickable again.
                        imageFile = converter.apply(flTextParent);
                        if (imageFile == null) {
                            ToastUtils.show("发布失败,请重试");
                            dismissDialog();
                            return;
                        }
                        onImageSaved(imageFile);
                    }
                });
        disposables.add(publishDisposable);
    }

    /**
     * Returns null when no bitmap can be made. If writing fails after the file object exists, the
     * exception is printed and that file object is still returned.
     */
    private File saveViewAsImage(View view) throws Exception {
        Bitmap bitmap = BitmapUtils.createBitmapFromView(view);
        if (bitmap == null) return null;
        File targetFile = null;
        try {
            File outputDir;
            // Uses the external cache directory when external storage is mounted, and the internal
            // cache directory otherwise.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outputDir = context.getExternalCacheDir();
            } else {
                // 当SD卡不存在或不能读取时，调用
                outputDir = context.getCacheDir();
            }
            // The file name is the current time in milliseconds plus ".jpg". The image is written
            // as JPEG at quality 100.
            targetFile = new File(outputDir, Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream fos = new FileOutputStream(targetFile);
            //强制压缩质量为100
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled and the cursor restored whether or not the write succeeded.
            bitmap.recycle();
            flashEdit.setCursorVisible(true);
        }
        return targetFile;
    }

    private void onImageSaved(File imageFile) {
        // Reply mode sends through the base class's `sendReply`. Publish mode puts the untrimmed
        // text into `publishModel` and uploads the image as a single-item file list.
        if (isReplyMode()) {
            sendReply();
        } else {
            FileInfoModel fileInfoModel = new FileInfoModel();
            fileInfoModel.setLocalPath(imageFile.getAbsolutePath());
            if (flashEdit.getText() != null) {
                publishModel.setContent(flashEdit.getText().toString());
            }
            List<FileInfoModel> fileInfoModels = Collections.singletonList(fileInfoModel);
            uploadFiles(fileInfoModels);
        }
    }


    @Override
    public void onFireCountResult(FireCountModel model) {
        super.onFireCountResult(model);
        if (model == null) {
            return;
        }
        if (imageFile != null) {
            IMMessage message = MessageBuilder.createImageMessage(userId, SessionTypeEnum.P2P, imageFile, imageFile.getName(), "world_msg_scene_key");
            NIMClient.getService(MsgService.class).sendMessage(message, true);
        }
        ScreenManager.getInstance().backToActivity(MainActivity.class);
    }

    @Override
    public void onPublishFailed() {
        super.onPublishFailed();
        if (publishDisposable != null) {
            disposables.remove(publishDisposable);
        }
        dismissDialog();
    }

    @Override
    public void onPublishSuccess(WorldCardInfoModel worldCardInfoModel) {
        dismissDialog();
        //调回大厅
        ScreenManager.getInstance().backToActivity(MainActivity.class);
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void applyConfig(WorldConfigModel.PublishPageBean publishPageBean) {
        super.applyConfig(publishPageBean);
        if (publishPageBean.getWorld_text() == null)
            return;
        WorldConfigModel.PublishPageBean.WorldTextBean world_text = publishPageBean.getWorld_text();
        if (!TextUtils.isEmpty(world_text.getText_color())) {
            flashEdit.setTextColor(Color.parseColor(world_text.getText_color()));
        }
        if (!TextUtils.isEmpty(world_text.getText_hint_color())) {
            flashEdit.setHintTextColor(Color.parseColor(world_text.getText_hint_color()));
        }
        if (!TextUtils.isEmpty(world_text.getText_hint_color())) {
            flashEdit.setHintTextColor(Color.parseColor(world_text.getText_hint_color()));
        }
        if (!TextUtils.isEmpty(world_text.getText_bg_color())) {
            clContentParent.setBackgroundColor(Color.parseColor(world_text.getText_bg_color()));
        }
        if (!TextUtils.isEmpty(world_text.getText_bg_img())) {
            ImageLoader.load(ivBg, world_text.getText_bg_img());
        }
        if (!TextUtils.isEmpty(world_text.getCancel_icon())) {
            ImageLoader.load(ivClose, world_text.getCancel_icon());
        }
    }
}
