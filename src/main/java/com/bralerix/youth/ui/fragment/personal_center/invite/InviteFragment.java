/*
 * Shows the user's name on an invite screen and offers two sharing actions: copying a fixed
 * invitation text to the clipboard, or opening a share dialog for a poster. Before the dialog
 * opens, write-storage permission is checked or requested through RxPermissions, and the request
 * subscription is added to disposables. When a dialog item is chosen, captureView draws the poster
 * layout into a bitmap and writes it to the cache directory. For the save-picture item it also
 * copies the file into the camera folder and registers it with MediaStore, and the returned cache
 * path is then handed to the dialog for sharing.
 */
package com.bralerix.youth.ui.fragment.personal_center.invite;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.util.log.sdk.util.FileUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.fragment.personal_center.SettingShareDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;

public class InviteFragment extends BaseFragment {

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivBg)
    ConstraintLayout ivBg;

    /**
     * Created on the first poster tap and reused on later taps.
     */
    private SettingShareDialog shareDialog;
    RxPermissions permissionHelper;

    String name;

    public static InviteFragment newInstance(String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        InviteFragment fragment = new InviteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Defaults to an empty string, in which case the label shows just the at-sign.
        name = bundle.getString("name", "");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("把Youth推荐给好友").setBackListener(v -> goBack());
    }

    @Override
    protected void initView() {
        // Built from the host activity; onClickPoster relies on this field being set here.
        permissionHelper = new RxPermissions(activity);
        tvName.setText(String.format("@%s", name));
    }

    @OnClick(R.id.tvCopy)
    public void onClickCopy() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", "🗣 Youth App 公测邀请\n\nYouth是一款简单干净的年轻人社交产品， 你可以在这里安放所有的小心情，并获得温暖。🤗🤗🤗\n-------------------------\n\n👇 如何下载使用？👀 \n" +
                "点击下载链接：https://m.download.example\n" +
                "安装后，即可加入Youth");
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("复制成功");
    }

    @OnClick(R.id.tvPoster)
    public void onClickPoster() {
        if (shareDialog == null) {
            shareDialog = SettingShareDialog.newInstance();
        }
        // The listener is set again on every tap and captures the poster layout when an item is
        // clicked, so the image shows the view as it is then. An empty path, whether null or an
        // empty string, stops sharing with a retry toast.
        shareDialog.setListener(viewId -> {
            String path = captureView(ivBg, viewId == R.id.ivSavePic);
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show("分享图片生成失败，请重试");
                return;
            }
            shareDialog.shareImage(viewId, path);
        });

        // If permission is already granted the dialog opens at once; otherwise it opens only after
        // the user grants it, in onPermissionResult.
        if (permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shareDialog.show(getChildFragmentManager());
        } else {
            Disposable subscribe = permissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                    subscribe(this::onPermissionResult);
            // Added to disposables so the pending request is tied to the fragment.
            disposables.add(subscribe);
        }

    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            shareDialog.show(getChildFragmentManager());
        } else {
            ToastUtils.show( "请开启应用储存权限,以便更好的使用");
        }
    }

    private String captureView(View view, boolean isSave) {
        // The bitmap matches the view's current size, and createBitmap rejects a zero width or
        // height, as a view that has not been laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File saveFile;
        try {
            // An I/O failure while writing the cache copy returns null, which the caller treats as
            // failure.
            saveFile = BitmapLoader.saveBitmap(bitmap, StorageUtils.getCachePath(), StringUtils2.getUniqueName() + "_share.png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Saving copies the cache PNG into DCIM/Camera under a millisecond timestamp name with a
        // .jpg extension.
        if (isSave) {
            try {
                File file = new File(Environment.getExternalStorageDirectory() + File.separator
                        + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!file.exists()) {
                    if (!file.mkdirs()) {
                        // If the folder cannot be created, an empty string is returned, so the
                        // caller shows the failure toast and skips sharing.
                        return "";
                    }
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                File realFile = new File(file, fileName);
                if (FileUtils.copyFile(saveFile, realFile)) {
                    // Inserting a row with the absolute path and the JPEG MIME type makes the copy
                    // visible to the gallery.
                    ContentValues contentValues = new ContentValues(2);
                    contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                    contentValues.put(MediaStore.Images.ImageColumns.DATA, realFile.getAbsolutePath());
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    ToastUtils.show( "保存成功");
                } else {
                    ToastUtils.show( "保存失败");
                }
            } catch (Exception e) {
                // Other failures while saving only show a toast; the cache path is still returned,
                // so sharing goes on.
                ToastUtils.show( "保存失败");
            }
        }
        // The cache file's path is returned even when a gallery copy was also made.
        return saveFile.getAbsolutePath();
    }
}
