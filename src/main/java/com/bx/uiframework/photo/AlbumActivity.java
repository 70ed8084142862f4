/*
 * A local media picker shown as a grid, with an optional camera cell in front and a folder
 * drop-down in the title. Launch settings and the selection live in static BitmapLoader fields:
 * the static start methods set them before launch, the activity reads and updates them, and
 * onDestroy resets them. After storage permission is granted, the media is scanned on an IO
 * thread. The results are merged into a synthetic album at index 0, sorted newest first, and
 * matched against caller-supplied paths so those items start selected. The activity returns a
 * single "image_path" or, in select mode, "image_path_list" and "media_item_list", compressing the
 * files first unless the original-size box is checked.
 */
package com.bx.uiframework.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.imagepick.data.ImagePickData;
import com.bx.uiframework.imagepick.view.FolderPopUpWindow;
import com.bx.uiframework.photo.adapter.AlbumGridViewAdapter;
import com.bx.uiframework.photo.adapter.CameraItemAdapter;
import com.bx.uiframework.photo.adapter.FolderAdapter;
import com.bx.uiframework.photo.adapter.PhotoAdapterChain;
import com.bx.uiframework.photo.crop.CropConfig;
import com.bx.uiframework.photo.media.MediaAlbum;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.photo.util.MediaHelper;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.CheckableImageView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 相册Activity
 */
public class AlbumActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.gvPhotoView)
    GridView gvPhotoView;//图片列表

    @BindView(R.id.cbOriginal)
    CheckBox cbOriginal;// 原图

    private TitleBarBuilder titleBar;

    @BindView(R.id.tvTitleEmptyText)
    TextView tvTitleEmptyText;//空数据

    @BindView(R.id.tvTitlePreview)
    TextView tvTitlePreview;//预览

    @BindView(R.id.tvTitleSendPhoto)
    TextView tvTitleSendPhoto;//发送

    @BindView(R.id.iv_arrow_down)
    ImageView ivArrowDown;

    @BindView(R.id.fl_center)
    LinearLayout fl_center;

    @BindView(R.id.rlBottomContainer)
    RelativeLayout rlBottomContainer;


    /**
     * Read from the "image_preview" extra. When true, a single chosen image or camera shot opens
     * ImagePreviewActivity instead of being returned straight away.
     */
    private boolean imagePreview = false;

    /**
     * This default is replaced in parseIntent by the helper for the requested media type.
     */
    private MediaHelper mediaHelper = MediaHelper.getInstance(MediaHelper.MediaType.PIC);

    /**
     * 默认图片背景
     */
    public static Bitmap defaultImage;

    /**
     * 相机图片路径
     */
    private String cameraFilePath;

    /**
     * Read from the "showPreviewButton" extra. When true, the preview button is made visible in
     * initView.
     */
    private boolean showPreviewButton;

    private FolderPopUpWindow folderPopup;
    private FolderAdapter folderAdapter;

    private AlbumGridViewAdapter gridAdapter;
    private CameraItemAdapter cameraAdapter;

    /**
     * The items the grid currently shows. It starts as the merged list of all albums and is
     * swapped for a folder's list in onFolderSelected. Grid callbacks index into this list.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>();

    private MediaHelper.MediaType mediaType = MediaHelper.MediaType.PIC;

    @Override
    protected void parseIntent(Intent intent) {
        imagePreview = intent.getBooleanExtra("image_preview", false);
        int param = intent.getIntExtra("extra_media_type", MediaHelper.MediaType.PIC.ordinal());
        // The extra is stored as an enum ordinal, as startWithList writes it, and is mapped back
        // through values(). An int outside the enum range would throw here.
        mediaType = MediaHelper.MediaType.values()[param];
        mediaHelper = MediaHelper.getInstance(mediaType);
        showPreviewButton = intent.getBooleanExtra("showPreviewButton", false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plugin_camera_album;
    }

    @Override
    protected void initToolbar() {
        titleBar = TitleBarBuilder.with(this);
        String title = "";
        switch (mediaType) {
            case PIC:
                title = "";
                break;
            case VIDEO:
                title = "";
                break;
            case ALL:
                title = "";
                break;
            default:
                break;
        }
        titleBar.setTitle(title)
                .setSubTitle("");

    }

    @Override
    protected void initView() {
        if (TextUtils.equals("gallery", BitmapLoader.source)) {
            AnalyticsAgent.onPageStart(BitmapLoader.source);
        }
        // In direct-camera mode the bottom bar is hidden and the camera path is set up at once.
        // The media scan below is also skipped in this mode.
        if (BitmapLoader.showCamera && BitmapLoader.directCamera) {
            rlBottomContainer.setVisibility(View.GONE);
            initCameraPath();
        } else if (!BitmapLoader.selectMode) {
            rlBottomContainer.setVisibility(View.GONE);
        } else {
            cbOriginal.setOnCheckedChangeListener(
                    (CompoundButton buttonView, boolean isChecked) ->
                            onOriginalChecked(buttonView, isChecked));
        }

        // Media loads only once storage permission is granted, either here or in
        // onRequestPermissionsResult under the same request code 4097.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (!BitmapLoader.directCamera) {
                loadMedia();
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 4097);
        }

        // The popup is built before the async scan finishes, so BitmapLoader.albums may still be
        // null here. onTitleClick re-sets the folders before showing the popup.
        initFolderPopup();

        // 显示预览按钮
        if (showPreviewButton) {
            tvTitlePreview.setVisibility(View.VISIBLE);
        }
    }

    private void onOriginalChecked(CompoundButton buttonView, boolean isChecked) {
        // The choice is stored statically so onResume can restore the checkbox and the result code
        // in sendSelectedPhotos can read it.
        BitmapLoader.originalChecked = isChecked;
        updateOriginalText(isChecked);
    }

    public boolean hasPermission(String paramString) {
        return ContextCompat.checkSelfPermission(this, paramString) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4097) {
            // Only one permission is requested, so only the first result needs checking.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!BitmapLoader.directCamera) {
                    loadMedia();
                }
            } else {
                Toast.makeText(this, "权限被禁止，无法选择本地图片", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void loadMedia() {
        mediaHelper.init(getApplicationContext());
        defaultImage = BitmapFactory.decodeResource(getResources(), R.drawable.default_image_bg);
        // The scan runs on an IO thread and its result is delivered on the main thread, because
        // onMediaLoaded builds adapters and touches views.
        Observable.create((ObservableEmitter<Boolean> e) -> scanMedia(e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> onMediaLoaded(loaded),
                        error -> onLoadError(error));
    }

    private void scanMedia(ObservableEmitter<Boolean> e) throws Exception {
        try {
            // Scan failures are reported as false instead of an error, so the grid is simply not
            // built and onLoadError is not reached for them.
            BitmapLoader.albums = mediaHelper.getAlbums(true);
            e.onNext(true);
        } catch (Exception ex) {
            e.onNext(false);
        }
        e.onComplete();
    }

    private void onMediaLoaded(Boolean loaded) throws Exception {
        if (loaded) {
            PhotoAdapterChain chain = new PhotoAdapterChain();
            // The camera cell is added to the chain first, so it occupies the first grid
            // positions. onItemClick offsets positions by the camera adapter's count for this
            // reason.
            if (hasCamera() && BitmapLoader.showCamera) {
                cameraAdapter = new CameraItemAdapter(this);
                chain.add(cameraAdapter);
            }
            if (BitmapLoader.albums != null) {
                for (MediaAlbum album : BitmapLoader.albums) {
                    if (album.items != null) {
                        mediaItems.addAll(album.items);
                    }
                }
                // A synthetic album holding every item is put at index 0, so it is first in the
                // folder list. Its items field is the same list object as mediaItems, so the sort
                // on the next lines also reorders this album.
                MediaAlbum allAlbum = new MediaAlbum();
                allAlbum.name = "";
                switch (mediaType) {
                    case PIC:
                        allAlbum.name = "";
                        break;
                    case VIDEO:
                        allAlbum.name = "";
                        break;
                    default:
                        break;
                }
                allAlbum.count = mediaItems.size();
                allAlbum.items = mediaItems;
                BitmapLoader.albums.add(0, allAlbum);
                sortMediaItems();
            }

            if (!CollectionUtils.isEmpty(mediaItems)) {
                // Items whose path appears in "extra_list" are preselected and given their index
                // in that list. For example, with list [b, a] and items in grid order a then b, a
                // gets 1 and b gets 0. The later sort then restores the caller's order [b, a].
                ArrayList<String> list = getIntent().getStringArrayListExtra("extra_list");
                if (!CollectionUtils.isEmpty(list)) {
                    for (MediaItem item : mediaItems) {
                        for (int position = 0; position < list.size(); position++) {
                            String imagePath = list.get(position);
                            if (TextUtils.equals(item.filePath, imagePath)) {
                                item.setPosition(position);
                                item.setSelected(true);
                                BitmapLoader.selectedItems.add(item);
                            }
                        }
                    }
                }
            }

            if (!CollectionUtils.isEmpty(BitmapLoader.selectedItems)) {
                // Selected items are ordered by ascending position, so the caller's original order
                // is kept.
                Collections.sort(BitmapLoader.selectedItems, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareItems((MediaItem) o1, (MediaItem) o2);
                    }

                    public int compareItems(MediaItem item1, MediaItem item2) {
                        if (item1.position > item2.position) {
                            return 1;
                        }
                        return -1;
                    }
                });
            }
            // The fourth argument is true when the camera cell is shown or when not in select
            // mode. The fifth argument is the select-mode flag itself.
            this.gridAdapter = new AlbumGridViewAdapter(this, mediaItems, BitmapLoader.selectedItems,
                    (hasCamera() && BitmapLoader.showCamera || !BitmapLoader.selectMode), BitmapLoader.selectMode);
            chain.add(gridAdapter);
            gvPhotoView.setAdapter(chain);

            tvTitleEmptyText.setText(mediaType == MediaHelper.MediaType.VIDEO ? R.string.no_video : R.string.no_photo);
            // The empty-text view is shown by the grid whenever the chain has no items, with its
            // text depending on the media type.
            gvPhotoView.setEmptyView(tvTitleEmptyText);
            gvPhotoView.setOnItemClickListener(this);
            gridAdapter.setOnItemClickListener((int pos, boolean isChecked, CheckableImageView siv) ->
                    onItemChecked(pos, isChecked, siv));
        }
    }

    private void onItemChecked(int position, boolean isChecked, CheckableImageView siv) {
        // The grid adapter's position is used directly as an index into mediaItems, so
        // out-of-range positions are ignored.
        if (mediaItems == null || mediaItems.size() <= position) {
            return;
        }

        MediaItem item = mediaItems.get(position);
        // 视频过长的情况下，不允许选择
        if (item.isVideo && item.duration > BitmapLoader.maxVideoDuration * 60 * 1000L) {
            siv.setChecked(false);
            // An over-long item that is already selected is silently removed. Otherwise the
            // duration-limit toast is shown.
            if (!removeSelectedItem(item)) {
                ToastUtils.show(ColorUtils.getString(R.string.choose_video_limit_duration, BitmapLoader.maxVideoDuration));
            }
            return;
        }

        // The limit is checked before isChecked. With maxCount 9 and 9 selected, tapping a new
        // item shows the toast. Tapping a selected item unchecks it and removes it, leaving 8,
        // with no toast.
        if (BitmapLoader.selectedItems.size() >= BitmapLoader.maxCount) {
            siv.setChecked(false);
            if (!removeSelectedItem(item)) {
                ToastUtils.show(ColorUtils.getString(R.string.only_choose_num, BitmapLoader.maxCount));
            }
            return;
        }

        if (isChecked) {
            item.setSelected(true);
            siv.setChecked(true);
            BitmapLoader.selectedItems.add(item);
        } else {
            item.setSelected(false);
            siv.setChecked(false);
            BitmapLoader.selectedItems.remove(item);
        }
        updateSendButton();
        updatePreviewEnabled();
    }

    private void onLoadError(Throwable error) throws Exception {
        Log.d(TAG, error.getMessage() + "");
    }


    @Override
    public void onResume() {
        super.onResume();
        if (BitmapLoader.selectMode) {
            updatePreviewEnabled();
            ArrayList<MediaItem> oldlist = new ArrayList<>(BitmapLoader.selectedItems);
            // Items deselected on the preview pages have isSelected false and are pruned from the
            // shared list. Removing through the iterator avoids a concurrent modification during
            // the loop.
            for (Iterator<MediaItem> it = BitmapLoader.selectedItems.iterator(); it.hasNext(); ) {
                MediaItem item = it.next();
                if (item != null && !item.isSelected()) {
                    it.remove();
                }
            }
            // The adapter is null until the media load finishes, and the send button is refreshed
            // only once the grid exists.
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
                updateSendButton();
            }
            cbOriginal.setChecked(BitmapLoader.originalChecked);
        }
    }


    private void updatePreviewEnabled() {
        if (BitmapLoader.selectedItems.size() > 0) {
            tvTitlePreview.setEnabled(true);
        } else {
            tvTitlePreview.setEnabled(false);
        }
    }

    /**
     * 删除已经选中的
     */
    private boolean removeSelectedItem(MediaItem selectedItemToRemove) {
        if (BitmapLoader.selectedItems.contains(selectedItemToRemove)) {
            BitmapLoader.selectedItems.remove(selectedItemToRemove);
            updatePreviewEnabled();
            updateSendButton();
            return true;
        }

        return false;
    }

    /**
     * 更新发送按钮
     */
    private void updateSendButton() {
        // The count fills the confirm_param format. For example, 3 selected shows that string with
        // "3" and white text, while 0 falls back to the plain confirm text at reduced opacity.
        int count = BitmapLoader.selectedItems.size();
        if (count > 0) {
            tvTitleSendPhoto.setText(String.format(getResources().getString(R.string.confirm_param), String.valueOf(count)));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvTitleSendPhoto.setText(getResources().getString(R.string.confirm));
            tvTitleSendPhoto.setTextColor(getResources().getColor(R.color.transparent_60));
        }
        // The original-size label depends on the current selection, so it is rebuilt with every
        // send button update.
        updateOriginalText(cbOriginal.isChecked());
    }

    private void sortMediaItems() {
        Collections.sort(this.mediaItems, (MediaItem paramMediaItem1, MediaItem paramMediaItem2) ->
                compareByDateAdded(paramMediaItem1, paramMediaItem2));
    }

    private static int compareByDateAdded(MediaItem paramMediaItem1, MediaItem paramMediaItem2) {
        // Null items sort after all others. Among non-null items, a larger dateAdded comes first,
        // so 200 sorts before 100 and equal times compare as 0.
        if (paramMediaItem1 == null) {
            return 1;
        } else if (paramMediaItem2 == null) {
            return -1;
        }
        long addTime1 = paramMediaItem1.dateAdded;
        long addTime2 = paramMediaItem2.dateAdded;
        if (addTime1 < addTime2) {
            return 1;
        } else if (addTime1 > addTime2) {
            return -1;
        }
        return 0;
    }


    public boolean hasCamera() {
        PackageManager pm = getApplicationContext().getPackageManager();
        if (pm != null) {
            // The device counts as having a camera if it reports any camera or a front camera.
            return pm.hasSystemFeature("android.hardware.camera.any") ||
                    pm.hasSystemFeature("android.hardware.camera.front");
        }
        return false;
    }

    /**
     * 初始化拍照文件路径
     */
    private void initCameraPath() {
        cameraFilePath = PhotoUtils.takePhoto(this);
    }

    /**
     * 更新原图的展示文字
     */
    private void updateOriginalText(boolean checked) {
        cbOriginal.setText(PhotoUtils.buildOriginalText(this, BitmapLoader.selectedItems, checked));
    }

    /**
     * 启动相册
     */
    public static void startFromFragment(Fragment fragment, boolean showCamera, int point) {
        // Only showCamera is set here. maxCount, selectMode and the other flags keep whatever
        // values BitmapLoader currently holds.
        BitmapLoader.showCamera = showCamera;
        Intent intent = new Intent();
        if (fragment.getContext() != null) {
            intent.setClass(fragment.getContext(), AlbumActivity.class);
        } else {
            // The activity is tried as a fallback context. If that is also missing, a toast is
            // shown and nothing is launched.
            if (fragment.getActivity() == null) {
                ToastUtils.show("");
                return;
            }
            intent.setClass(fragment.getActivity(), AlbumActivity.class);
        }
        fragment.startActivityForResult(intent, point);
    }

    /**
     * 启动相册
     */
    public static void startFromActivity(Activity context, boolean clogin, int point) {
        // The clogin argument is stored as the show-camera flag.
        BitmapLoader.showCamera = clogin;
        Intent intent = new Intent();
        intent.setClass(context, AlbumActivity.class);
        context.startActivityForResult(intent, point);
    }


    /**
     * 启动相册
     */
    public static void startWithList(Activity activity, int maxCount, ArrayList<String> images, boolean showCamera,
                                     boolean showPreviewButton, int point, MediaHelper.MediaType mediaType) {
        BitmapLoader.maxCount = maxCount;
        BitmapLoader.showCamera = showCamera;
        // Select mode makes taps open the pager and adds the send and original controls, instead
        // of returning a single image.
        BitmapLoader.selectMode = true;
        Intent intent = new Intent();
        intent.setClass(activity, AlbumActivity.class);
        intent.putExtra("extra_list", images);
        intent.putExtra("showPreviewButton", showPreviewButton);
        intent.putExtra("extra_media_type", mediaType.ordinal());
        activity.startActivityForResult(intent, point);
    }

    public static void startFromBase(BaseFragment paramBaseFragment, int maxCount, ArrayList<String> paramBaseFragmentImages, int requestCode) {
        BitmapLoader.maxCount = maxCount;
        BitmapLoader.showCamera = false;// 如果为false，就不从相机拍照
        BitmapLoader.selectMode = true; // 如果为false就是点击了图片直接返回地址,单选
        Intent localIntent = new Intent();
        // The activity is preferred, the fragment context is the fallback, and a toast replaces
        // the launch when both are null.
        if (paramBaseFragment.getActivity() != null) {
            localIntent.setClass(paramBaseFragment.getActivity(), AlbumActivity.class);
        } else {
            if (paramBaseFragment.getContext() == null) {
                ToastUtils.show("相册打开失败");
                return;
            }
            localIntent.setClass(paramBaseFragment.getContext(), AlbumActivity.class);
        }
        localIntent.putExtra("extra_list", paramBaseFragmentImages);
        paramBaseFragment.startActivityForResult(localIntent, requestCode);
    }


    /**
     * 点击图片事件（跳转到图片浏览）
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first cameraSize grid positions belong to the camera cell, which is 0 when no camera
        // adapter was added.
        int cameraSize = this.cameraAdapter != null ? this.cameraAdapter.getCount() : 0;
        LogUtils.log(position, 0 + cameraSize);

        if (position < cameraSize) {
            // Camera and audio permission are requested together. RxPermissions emits true only
            // when both are granted.
            new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(granted -> onCameraPermission(granted));
        } else {
            if (!BitmapLoader.selectMode) {
                String selectedItem = null;
                // The position is shifted by cameraSize only when showCamera is set. Without
                // camera hardware cameraSize is 0, so the shift is zero.
                if (BitmapLoader.showCamera) {
                    if (mediaItems.size() > position - cameraSize && position >= cameraSize) {
                        selectedItem = mediaItems.get(position - cameraSize).filePath;
                    }
                } else {
                    if (mediaItems.size() > position && position >= 0) {
                        selectedItem = mediaItems.get(position).filePath;
                    }
                }
                // The preview page is started under request code 3000, and its result is handled
                // in onActivityResult.
                if (imagePreview) {
                    ImagePreviewActivity.start(this, selectedItem, 3000, false, false);
                } else if (StringUtils2.isNotEmpty(selectedItem)) {
                    Intent localIntent = new Intent();
                    localIntent.putExtra("image_path", selectedItem);
                    setResult(Activity.RESULT_OK, localIntent);
                    finish();
                }

            } else {

                // The pager receives the whole current list and a start index, and reports back
                // under request code 3000.
                PhotoViewPagerActivity.startWithIndex(this, mediaItems, 3000, BitmapLoader.showCamera ? position - 1 : position);
            }
        }
    }

    private void onCameraPermission(Boolean data) throws Exception {
        if (!data) {
            return;
        }
        initCameraPath();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Results from the preview and pager pages arrive here. In select mode the whole
            // selection is sent. Otherwise the returned "image_path" is forwarded if present, and
            // the activity finishes either way.
            case 3000:
                if (resultCode == Activity.RESULT_OK) {
                    if (BitmapLoader.selectMode) {
                        sendSelectedPhotos();
                    } else {

                        if (data != null && data.getExtras() != null && data.getExtras().containsKey("image_path")) {
                            String path = data.getStringExtra("image_path");

                            Intent intent = new Intent();
                            intent.putExtra("image_path", path);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }
                }
                break;

            // 拍照
            case 3001:
                if (resultCode == Activity.RESULT_OK) {
                    // This is the path recorded by initCameraPath, so it is only meaningful after
                    // that method has run.
                    String localPath = getCameraFilePath();
                    if (imagePreview) {
                        ImagePreviewActivity.start(this, localPath, 3000, false, false);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("image_path", localPath);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // A cancelled shot closes the activity only in direct-camera mode, where no
                    // grid was loaded to fall back to.
                    if (BitmapLoader.directCamera) {
                        finish();
                    }

                }
                break;

            case 3002:
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = CropConfig.getOutput(data);
                    // Only file-scheme results are returned. Any other URI leaves the activity
                    // open without a result.
                    if (resultUri != null && resultUri.getScheme().equalsIgnoreCase("file")) {
                        String path = resultUri.getPath();
                        if (StringUtils2.isNotEmpty(path)) {
                            Intent intent = new Intent();
                            intent.putExtra("image_path", path);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @OnClick(R.id.tvTitlePreview)
    public void imgPreview(View view) {
        if (BitmapLoader.selectedItems.size() > 0)
            PhotoViewPagerActivity.start(this, BitmapLoader.selectedItems, 3000);
    }

    /**
     * 直接发送图片
     */
    @OnClick(R.id.tvTitleSendPhoto)
    public void onSendPhoto() {
        sendSelectedPhotos();
    }

    private void sendSelectedPhotos() {
        LogUtils.log("setResult", BitmapLoader.originalChecked);
        // Paths are collected in selection order and null entries are skipped. Compressed results
        // are matched back to items by index in this list.
        ArrayList<String> selectedImagePaths = new ArrayList<>();
        for (int i = 0; i < BitmapLoader.selectedItems.size(); i++) {
            MediaItem item = BitmapLoader.selectedItems.get(i);
            if (item != null) {
                selectedImagePaths.add(item.filePath);
            }
        }
        // This is a separate list, so the result does not depend on later changes to
        // BitmapLoader.selectedItems.
        final ArrayList<MediaItem> selectedItems = new ArrayList<>();
        selectedItems.addAll(BitmapLoader.selectedItems);

        // With the original-size box checked, the paths are returned uncompressed and the activity
        // finishes at once.
        if (BitmapLoader.originalChecked) {
            Intent intent = new Intent();
            intent.putExtra("extra_media_type", mediaType);
            intent.putExtra("image_path_list", selectedImagePaths);
            intent.putParcelableArrayListExtra("media_item_list", selectedItems);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            new ImageCompressTask(this, selectedImagePaths, new ImageCompressTask.ImageCompressCallback() {
                @Override
                public void onCompressed(ArrayList<String> result) {
                    if (result != null && !result.isEmpty()) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_media_type", mediaType);
                        ArrayList<String> newImagePathList = new ArrayList<>(result);
                        // 同时替换selectedItems里面的文件路径（压缩结果与 selectedImagePaths 顺序一致）
                        ArrayList<MediaItem> newItems = new ArrayList<>();
                        for (MediaItem item : selectedItems) {
                            // Each item's old path is looked up in selectedImagePaths, and its
                            // filePath is replaced by the compressed path at the same index. For
                            // example, paths [a, b] with result [a2, b2] turn item b into b2.
                            // Items whose index falls outside the result are left out.
                            int index = selectedImagePaths.indexOf(item.filePath);
                            if (index >= 0 && index < result.size()) {
                                item.filePath = result.get(index);
                                newItems.add(item);
                            }
                        }
                        intent.putExtra("image_path_list", newImagePathList);
                        intent.putParcelableArrayListExtra("media_item_list", newItems);
                        setResult(Activity.RESULT_OK, intent);
                    }
                    // This runs even when the result is empty, in which case no result was set and
                    // the caller gets the default cancelled result.
                    finishWithResult();
                }
            }).execute();
        }
    }


    /**
     * 延迟关闭
     */
    public void finishWithResult() {
        // The activity finishes 320 ms later, and finishActivity skips the call if it is already
        // finishing.
        new Handler().postDelayed(() -> finishActivity(), 320);
    }

    private void finishActivity() {
        if (!isFinishing()) {
            finish();
        }
    }

    public String getCameraFilePath() {
        return cameraFilePath;
    }

    @Override
    protected void onDestroy() {
        if (TextUtils.equals("gallery", BitmapLoader.source)) {
            AnalyticsAgent.onPageEnd(BitmapLoader.source);
        }
        // The shared static state is cleared here, so each start method must set its flags again
        // before the next launch.
        BitmapLoader.reset();
        super.onDestroy();
    }

    /**
     * 切换文件夹图片
     */
    @OnClick(R.id.fl_center)
    public void onTitleClick() {
        // Albums stay null until a scan succeeds, so the popup cannot open before then.
        if (BitmapLoader.albums == null) {
            Log.d(TAG, "您的手机没有图片");
            return;
        }
        if (folderPopup.isShowing()) {
            rotateArrowDown();
            if (!isFinishing())
                folderPopup.dismiss();
        } else {
            rotateArrowUp();
            folderAdapter.setFolders(BitmapLoader.albums);
            int index = folderAdapter.getSelectedPosition();
            // Position 0 passes through unchanged and any other position is lowered by one. For
            // example, 3 becomes 2 before it is handed to the popup.
            index = index == 0 ? index : index - 1;
            folderPopup.setSelectedPosition(index);
            if (!isFinishing())
                folderPopup.showAsDropDown(fl_center, 0, 0, Gravity.BOTTOM);
        }
    }

    private void rotateArrowUp() {
        ivArrowDown.animate().setInterpolator(new AccelerateDecelerateInterpolator()).rotation(
                -180f).start();
    }

    private void rotateArrowDown() {
        ivArrowDown.animate().setInterpolator(new AccelerateDecelerateInterpolator()).rotation(0f)
                .start();
    }

    private void initFolderPopup() {
        // BitmapLoader.albums may still be null at this point, because loading is asynchronous.
        this.folderAdapter = new FolderAdapter(this, BitmapLoader.albums);
        this.folderPopup = new FolderPopUpWindow(this, folderAdapter);
        folderPopup.setOnDismissListener(() -> AlbumActivity.this.onFolderDismissed());
        folderPopup.setOnFolderSelectedListener((AdapterView<?>
                                                         parent, View view, int position, long id) ->
                onFolderSelected(parent, view, position, id));
    }

    private void onFolderDismissed() {
        AlbumActivity.this.rotateArrowDown();
    }

    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        folderAdapter.setSelectedPosition(position);
        ImagePickData.getInstance().setCurrentFolderPosition(position);
        folderPopup.dismiss();
        MediaAlbum album = (MediaAlbum) parent.getAdapter().getItem(position);
        if (null != album && gridAdapter != null) {
            // The grid switches to the chosen folder's list, and click and check handlers index it
            // from now on. Picking index 0 restores the merged list, because that album shares the
            // same list object.
            this.mediaItems = album.items;
            gridAdapter.setItems(mediaItems);
            titleBar.setTitle(album.name);
        }
        // The grid scrolls back to the top, because the new list replaces the previous contents.
        gvPhotoView.smoothScrollToPosition(0);
    }
}
