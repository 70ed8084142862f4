/*
 * Shows the media of one album in a grid, lets the user pick items, preview them or take a photo,
 * and returns the outcome to the calling screen. The static start method copies the album list
 * into the static mediaItems field before launching, so the new instance reads its data from
 * there. Selection state lives in static BitmapLoader fields (selectedItems, originalChecked,
 * selectMode, showCamera, maxCount), shared with the preview pager; onResume prunes that list and
 * redraws from it. setupGridView places an optional camera cell ahead of the album adapter, so
 * grid positions are shifted by one when the camera cell is shown. Results from the pager, the
 * camera and the crop screen arrive in onActivityResult under request codes 3000, 3001 and 3002
 * and are passed back under the "image_path" extra.
 */
package com.bx.uiframework.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.photo.adapter.AlbumGridViewAdapter;
import com.bx.uiframework.photo.adapter.CameraItemAdapter;
import com.bx.uiframework.photo.adapter.PhotoAdapterChain;
import com.bx.uiframework.photo.crop.CropConfig;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.CheckableImageView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Iterator;

public class ShowAllPhotoActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    @BindView(R.id.gridViewShowAllphoto)
    GridView gridViewShowAllphoto;
    @BindView(R.id.progressBarShowAllphoto)
    ProgressBar progressBarShowAllphoto;

    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;

    @BindView(R.id.tvTitlePreview)
    TextView tvTitlePreview;

    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;

    /**
     * Set each time the camera is launched and read back in onActivityResult for request code
     * 3001, so it holds the most recent capture target.
     */
    private String cameraImagePath;
    /**
     * Static so start() can fill it before the activity exists; it is emptied and nulled in
     * onDestroy only when finishing, which is why onItemClick checks it for null.
     */
    private static ArrayList<MediaItem> mediaItems = new ArrayList<>();
    private AlbumGridViewAdapter adapter;

    private String folderName;
    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;

    @Override
    protected void parseIntent(Intent intent) {
        // May be null or empty; initToolbar then shows the generic album title instead.
        folderName = intent.getStringExtra("folderName");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_show_all_photo;
    }

    @Override
    protected void initToolbar() {
        Resources resources = getResources();
        String allPhoto = resources.getString(R.string.photo_album);
        TitleBarBuilder.with(this)
                .setTitle(TextUtils.isEmpty(folderName) ?
                        allPhoto : folderName)
                .setRightText(allPhoto)
                .setLeftText(resources.getString(R.string.uf_cancel), this::onCancelClick);
    }

    private void onCancelClick(View v) {
        finishWithResult();
    }

    /**
     * Clears the shared BitmapLoader state and returns RESULT_OK with no Intent, so the caller
     * receives no "image_path" on cancel.
     */
    private void finishWithResult() {
        BitmapLoader.reset();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void initView() {
        // The bottom bar with the send count and the original-size box is shown only in select
        // mode without the camera cell; in the other two cases it is hidden and the checkbox
        // listener is never attached.
        if(BitmapLoader.showCamera) { //是否显示拍照按钮
            rlBottomContainer.setVisibility(View.GONE);
        } else {
            if(!BitmapLoader.selectMode) { //是否可预览
                rlBottomContainer.setVisibility(View.GONE);
            } else {
                updateSendButton(); //初始化发送按钮文字
                cbOriginal.setOnCheckedChangeListener(this::onOriginalCheckedChange); //原图多选框选中监听
            }
        }
        // The grid is built in every branch; only the bottom bar depends on the flags.
        setupGridView();
    }

    private void onOriginalCheckedChange(CompoundButton view, boolean isChecked) {
        // Stored globally so onResume can restore the box after returning from the preview pager.
        BitmapLoader.originalChecked = isChecked;
        updateOriginalLabel(isChecked);
    }

    @Override
    public void onResume() {
        super.onResume();
        //过滤未选中的条目
        for (Iterator<MediaItem> it = BitmapLoader.selectedItems.iterator(); it.hasNext(); ) {
            MediaItem mediaItem = it.next();
            if (mediaItem != null && !mediaItem.isSelected()) {
                it.remove();
            }
        }
        // adapter is only set by setupGridView, so this guards against a resume before the grid
        // exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateSendButton();
        }
        // setChecked fires the listener only when the value changes and only if one was attached
        // in initView.
        cbOriginal.setChecked(BitmapLoader.originalChecked);
        updatePreviewTitleColor();
    }

    private void setupGridView() {
        progressBarShowAllphoto.setVisibility(View.GONE); //加载框取消显示

        // The last flag is true when the device has a camera and the camera cell is on, or when
        // not in select mode; for example selectMode true and showCamera false gives false.
        adapter = new AlbumGridViewAdapter(this, mediaItems, BitmapLoader.selectedItems,
                hasCamera() && BitmapLoader.showCamera || !BitmapLoader.selectMode);
        gridViewShowAllphoto.setOnItemClickListener(this);

        // The camera cell is added first, so it occupies grid position 0 and every album item sits
        // one position later.
        PhotoAdapterChain photoAdapterChain = new PhotoAdapterChain();
        if (BitmapLoader.showCamera) { //显示拍摄按钮
            CameraItemAdapter cameraAdapter = new CameraItemAdapter(this);
            cameraAdapter.setOnCameraClickListener(this::onCameraClick); //拍摄按钮监听
            photoAdapterChain.add(cameraAdapter);
        }
        photoAdapterChain.add(adapter);

        gridViewShowAllphoto.setAdapter(photoAdapterChain);
        // The check callback reports positions within the album adapter's own list, which is why
        // onItemCheckChanged indexes mediaItems directly without the camera offset.
        adapter.setOnItemClickListener(this::onItemCheckChanged); //选中框选中回调监听
    }

    private void onCameraClick(View v) {
        cameraImagePath = PhotoUtils.takePhoto(this);
    }

    private void onItemCheckChanged(int position, boolean isChecked, CheckableImageView checkableImageView) {
        MediaItem mediaItem = mediaItems.get(position);
        //已选数量达到上限
        if (BitmapLoader.selectedItems.size() >= BitmapLoader.maxCount && isChecked) {
            checkableImageView.setChecked(false); //取消选中框
            ToastUtils.show(ColorUtils.getString(R.string.only_choose_num, BitmapLoader.maxCount));
            return;
        }
        if (isChecked) {
            mediaItem.setSelected(true);
            checkableImageView.setChecked(true);
            BitmapLoader.selectedItems.add(mediaItem);
        } else {
            mediaItem.setSelected(false);
            // Removal relies on MediaItem equality, so the same object or an equal one leaves the
            // shared list.
            BitmapLoader.selectedItems.remove(mediaItem);
            checkableImageView.setChecked(false);
        }
        updateSendButton();
        updatePreviewTitleColor();
    }

    private void updatePreviewTitleColor() {
        // The preview label looks active exactly when onTitlePreview would open the pager.
        if (BitmapLoader.selectedItems.size() > 0) {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvTitlePreview.setTextColor(getResources().getColor(R.color.transparent_60));
        }
    }

    public String getCameraImagePath() {
        return cameraImagePath;
    }

    private void updateOriginalLabel(boolean isFull) {
        cbOriginal.setText(PhotoUtils.buildOriginalText(this, BitmapLoader.selectedItems, isFull));
    }

    /**
     * With 3 selected the label is confirm_param filled with "3", white and clickable; with 0 it
     * is the plain confirm text, dimmed and not clickable. The original-size label is refreshed
     * last because its text depends on the selection.
     */
    private void updateSendButton() {
        int selectCount = BitmapLoader.selectedItems.size();
        if (selectCount > 0) {
            tvTitleSendPhoto.setText(String.format(getResources().getString(R.string.confirm_param), String.valueOf(selectCount)));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
            tvTitleSendPhoto.setClickable(true);
        } else {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white_70));
            tvTitleSendPhoto.setClickable(false);
        }
        updateOriginalLabel(cbOriginal.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list is dropped when the activity closes for good (not when it is
        // recreated); updateMediaItems creates a new one on the next start.
        if (isFinishing() && mediaItems != null) {
            mediaItems.clear();
            mediaItems = null;
        }
    }

    /**
     * 判断设备是否有相机
     *
     * @return true / false 是否含有摄像头
     */
    public boolean hasCamera() {
        // True when either a back or a front camera feature is reported; a null PackageManager
        // yields false.
        PackageManager packageManager = getApplicationContext().getPackageManager();

        boolean hasBackCamera = (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA));
        boolean isFrontCamera = (packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT));
        return hasBackCamera || isFrontCamera;
    }

    /**
     * 条目点击监听
     * @param adapterView GridView
     * @param view 被点击的条目视图
     * @param i 索引
     * @param l 条目 ID
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The camera cell is recognised by its view id rather than its position; RxPermissions
        // emits a single true only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted.
        if (view.getId() == R.id.iv_camera_button) { //拍摄按钮
            new RxPermissions(this) //请求相机打开权限
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(this::onPermissionResult);
        } else { //图片、视频按钮
            if (mediaItems == null || mediaItems.size() <= 0) { return; }
            // Outside select mode a tap returns that item's path at once instead of opening the
            // pager.
            if (!BitmapLoader.selectMode) { //直接返回
                String resultPath = null;
                if (BitmapLoader.showCamera) {
                    // The pre-decrement removes the camera offset, e.g. grid position 1 becomes
                    // index 0; out-of-range indices leave resultPath null.
                    if (mediaItems.size() > --i && i >= 0) {
                        resultPath = mediaItems.get(i).filePath;
                    }
                } else {
                    if (mediaItems.size() > i && i >= 0) {
                        resultPath = mediaItems.get(i).filePath;
                    }
                }
                // With no usable path the screen stays open.
                if (StringUtils2.isNotEmpty(resultPath)) {
                    Intent data = new Intent();
                    data.putExtra("image_path", resultPath);
                    setResult(RESULT_OK, data);
                    finish();
                }
            } else {
                //有拍摄按钮时索引减一
                int index = BitmapLoader.showCamera ? i - 1 : i;
                int requestCode = 3000;
                PhotoViewPagerActivity.startWithIndex(this, mediaItems, requestCode, index);
            }
        }
    }

    /**
     * A denial does nothing; only a full grant starts the camera.
     */
    private void onPermissionResult(Boolean result) throws Exception {
        if (result) { refreshCameraImagePath(); }
    }

    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto(View v) {
        // Outside select mode the caller gets a "send" marker; in select mode the result carries
        // no data and the selection stays in BitmapLoader.selectedItems.
        if (!BitmapLoader.selectMode) {
            Intent intent = new Intent();
            intent.putExtra("send", "sendimage");
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tvTitlePreview)
    public void onTitlePreview(View v) {
        if(BitmapLoader.selectedItems.size() > 0) {
            // Previews only the selected items, not the whole album, under the same request code
            // as the album pager.
            PhotoViewPagerActivity.start(this, BitmapLoader.selectedItems, 3000);
        }
    }

    private void refreshCameraImagePath() {
        cameraImagePath = PhotoUtils.takePhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3000:
                // An OK result from the pager closes this screen too, forwarding "image_path" when
                // the pager supplied one; a cancelled pager leaves it open.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.getExtras() != null && data.getExtras().containsKey("image_path")) {
                        String intentPath = data.getStringExtra("image_path");
                        Intent intent = new Intent();
                        intent.putExtra("image_path", intentPath);
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
                break;
            case 3001:
                if (resultCode == Activity.RESULT_OK) {
                    // Returns the path stored by the last camera launch.
                    String path = getCameraImagePath();

                    Intent data2 = new Intent();
                    data2.putExtra("image_path", path);
                    setResult(RESULT_OK, data2);
                    finish();
                }
                break;
            case 3002:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // Only a file-scheme URI with a non-empty path is forwarded; otherwise the screen
                // stays open.
                Uri resultUri = CropConfig.getOutput(data);
                if (resultUri != null && resultUri.getScheme().equalsIgnoreCase("file")) {
                    String filePath = resultUri.getPath();
                    if (StringUtils2.isNotEmpty(filePath)) {
                        Intent intent = new Intent();
                        intent.putExtra("image_path", filePath);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the static list before launching so the new instance finds it; the title travels as
     * the "folderName" extra.
     */
    public static void start(Activity activity, String title, ArrayList<MediaItem> mediaItems, int requestCode) {
        updateMediaItems(mediaItems); //當前相簿的媒體文件
        Intent intent = new Intent();
        intent.putExtra("folderName", title); //資料夾名稱(TitleBar)
        intent.setClass(activity, ShowAllPhotoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 媒体文件更新
     * @param mediaItems ArrayList<MediaItem>
     */
    private static void updateMediaItems(ArrayList<MediaItem> mediaItems) {
        // Null or empty input leaves the field as it was, which may be null after a finishing
        // onDestroy; otherwise the list is recreated if needed and its contents replaced.
        if (mediaItems != null && mediaItems.size() > 0) {
            if (ShowAllPhotoActivity.mediaItems == null) {
                ShowAllPhotoActivity.mediaItems = new ArrayList<>();
            }
            ShowAllPhotoActivity.mediaItems.clear();
            ShowAllPhotoActivity.mediaItems.addAll(mediaItems);
        }
    }
}
