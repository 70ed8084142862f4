/*
 * Shows a swipeable pager of photos with a page indicator, and can delete pages, save a photo to
 * external storage or pass it to a send callback. parseIntent reads the mode flags, and initView
 * builds the action dialog before initPhotos fills the pager from the intent according to
 * image_type. showSaveDialog records pendingSaveIndex and opens the dialog; its save and send
 * actions read that index, download the image through ImageLoader, and saving then copies the file
 * on an AsyncTask. After a deletion in edit mode, back returns the edited list to the caller.
 */
package com.bx.uiframework.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.R;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.photo.adapter.PhotoPagerAdapter;
import com.bx.uiframework.qmui.StatusBarUtils;
import com.bralerix.youth.utils.DialogUtils;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 多图浏览界面
 */
public class ImageBrowserActivity extends com.bx.uiframework.base.BaseActivity implements ViewPager.OnPageChangeListener, PhotoPagerAdapter.PhotoPagerListener {


    @BindView(R.id.imagebrowser_svp_pager)
    NoScrollViewPager mSvpPager;
    @BindView(R.id.imagebrowser_iv_download)
    ImageView mIvDownload;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.imagebrowser_ptv_page)
    TextView mPtvPage;

    /**
     * Only "image_album" and "image_photo" are handled by initPhotos; any other value leaves the
     * pager without an adapter.
     */
    private String imageType;
    /**
     * Zero-based index of the shown page; onPageSelected updates it and a delete removes the photo
     * at it.
     */
    private int currentPosition;
    /**
     * Cached photoPaths.size(), refreshed only in updatePageIndicator; onPageSelected divides by
     * it, so it must be set before pages are selected.
     */
    private int pageCount;

    private ArrayList<String> smallPhotoPaths;
    private ArrayList<String> photoPaths;
    private PhotoPagerAdapter pagerAdapter;
    private boolean editMode;
    /**
     * Set by the first delete; together with editMode it decides whether back returns the list.
     */
    private boolean dataChanged;

    /**
     * -1 means no photo has been picked for the dialog; both the save and the send actions reject
     * it.
     */
    private int pendingSaveIndex = -1;
    private boolean saveEnabled = false;
    private boolean showIndicator = true;
    private ImageBrowser.OnSendClickListener sendListener;
    private Dialog dialog;
    private View dialogView;
    private TextView dialogTextView;
    private TextView saveTextView;
    private TextView cancelTextView;


    @Override
    protected void parseIntent(Intent intent) {
        // Without extras, all three flags keep their field defaults: no edit, no save, indicator
        // shown.
        if (intent.getExtras() != null) {

            if (intent.hasExtra("edit")) {
                editMode = intent.getBooleanExtra("edit", false);

            }
            imageType = getIntent().getStringExtra("image_type");
            saveEnabled = getIntent().getBooleanExtra("save", false);
            showIndicator = getIntent().getBooleanExtra("show_indicator", true);


        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_imagebrowser;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return false;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        boolean editing = editMode;

        StatusBarUtils.translucent(ImageBrowserActivity.this);

        mSvpPager.addOnPageChangeListener(this);
        ivDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        mPtvPage.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        // Read before the dialog rows are set up: a null listener hides the send row, and, if
        // saving is also off, keeps showSaveDialog from opening.
        sendListener = ImageBrowser.takeSendListener();

        dialogView = LayoutInflater.from(ImageBrowserActivity.this).inflate(R.layout.dialog_deal_imageview, null);
        dialogTextView = (TextView) dialogView.findViewById(R.id.dialog_deal_imageview_tv);
        // 打开时给了发送的回调才有“发送给朋友”
        dialogTextView.setVisibility(sendListener != null ? View.VISIBLE : View.GONE);
        saveTextView = (TextView) dialogView.findViewById(R.id.dialog_deal_imageview_save_tv);
        saveTextView.setVisibility(saveEnabled ? View.VISIBLE : View.GONE);
        cancelTextView = (TextView) dialogView.findViewById(R.id.dialog_deal_imageview_save_cancel);
        // The dialog is built once around dialogView; tapping outside it dismisses it.
        if (dialog == null) {
            dialog = DialogUtils.createDialog(ImageBrowserActivity.this, dialogView);
            dialog.setCanceledOnTouchOutside(true);
        }
        cancelTextView.setOnClickListener(this::onDialogCancelClick);
        saveTextView.setOnClickListener(this::onSaveClick);
        dialogTextView.setOnClickListener(this::onSendClick);


        initPhotos();
    }

    private void onDialogCancelClick(View v) {
        dialog.dismiss();
    }

    private void onSaveClick(View v) {
        saveSelectedPhoto();
    }

    /**
     * 把长按的那张图片（先下载到缓存）交给打开时给的发送回调。
     */
    private void onSendClick(View v) {
        if (dialog != null) {
            dialog.cancel();
        }
        // Returns quietly when there is no callback, no list or no valid pick, e.g.
        // pendingSaveIndex still -1.
        if (sendListener == null || null == photoPaths || pendingSaveIndex < 0 || pendingSaveIndex >= photoPaths.size()) {
            return;
        }
        // The path comes from the adapter, not from photoPaths; the downloaded file goes to the
        // callback, and a failure only shows a toast.
        ImageLoader.downloadFile(pagerAdapter.getImagePath(pendingSaveIndex),
                file -> sendListener.onClickSend(file),
                error -> ToastUtils.show("图片加载失败"));
    }


    private void initPhotos() {

        // Album mode reads the start position, full-size paths and thumbnail paths from the
        // intent.
        if ("image_album".equals(imageType)) {
            mIvDownload.setVisibility(View.GONE);
            currentPosition = getIntent().getIntExtra("position", 0);
            photoPaths = (ArrayList<String>) getIntent().getSerializableExtra("photos");
            smallPhotoPaths = (ArrayList<String>) getIntent().getSerializableExtra("small_photos");
            // Runs before the adapter is attached, so pageCount is set and currentPosition clamped
            // before any page is selected.
            updatePageIndicator();
            pagerAdapter = new PhotoPagerAdapter(this, photoPaths, smallPhotoPaths, this);
            mSvpPager.setAdapter(pagerAdapter);
            mSvpPager.setCurrentItem(currentPosition);

        } else if ("image_photo".equals(imageType)) {
            // Single-photo mode wraps the "photo" extra in a one-element list and passes no
            // thumbnails.
            mIvDownload.setVisibility(View.GONE);
            String photo = getIntent().getStringExtra("photo");
            photoPaths = new ArrayList<>();
            photoPaths.add(photo);
            // With one photo, 0 % 1 + 1 = 1, so the indicator reads "1/1". No setCurrentItem is
            // made, so the pager stays on item 0.
            currentPosition = 0;
            updatePageIndicator();
            pagerAdapter = new PhotoPagerAdapter(this, photoPaths, null, this);
            mSvpPager.setAdapter(pagerAdapter);
        }

    }


    private void saveSelectedPhoto() {
        if (dialog != null) {
            dialog.cancel();
        }
        // Same bounds rule as the send action: only an index inside the current list starts a
        // download.
        if (null != photoPaths && pendingSaveIndex > -1 && pendingSaveIndex < photoPaths.size()) {
            ImageLoader.downloadFile(pagerAdapter.getImagePath(pendingSaveIndex),
                    this::saveFile,
                    ImageBrowserActivity::ignoreError);
        }
    }

    /**
     * Download errors while saving are dropped without a message.
     */
    private static void ignoreError(Throwable t) throws Exception {
    }

    private void saveFile(File data) throws Exception {
        // If the downloader delivers no file, the photoPaths entry is tried as a local path;
        // pendingSaveIndex is read again at callback time.
        File src = data;
        if (null == src) {
            src = new File(photoPaths.get(pendingSaveIndex));
        }
        if (src.exists()) {
            new SaveImageTask(this, src).execute();
        } else {
            ToastUtils.show("保存失败");
        }
    }


    /**
     * Runs saveToGallery off the main thread and shows the returned message on it; an empty result
     * falls back to the failure text.
     */
    class SaveImageTask extends AsyncTask<Void, Void, String> {

        File file;
        Context context;

        public SaveImageTask(Context context, File src) {
            this.context = context;
            this.file = src;
        }

        @Override
        protected String doInBackground(Void... params) {
            return saveInBackground(params);
        }

        protected String saveInBackground(Void... params) {
            return saveToGallery(context, file);
        }

        @Override
        protected void onPostExecute(String result) {
            showResult(result);
        }

        protected void showResult(String result) {
            if (StringUtils2.isNotEmpty(result)) {
                ToastUtils.show(result);
            } else {
                ToastUtils.show("保存失败");
            }
        }

    }

    /**
     * Copies the file into a "youth" folder under the external storage root, named by current time
     * in milliseconds plus ".jpg", then asks the media scanner to index it. It returns the message
     * to show: the saved path, the not-found text for FileNotFoundException, or the failure text
     * for any other exception.
     */
    public String saveToGallery(Context context, File dataFile) {
        try {
            // With no card reported, only a toast is shown and the save continues.
            if (!StorageUtils.hasSdcard()) {
                ToastUtils.show("sdcard卡不存在");

            }
            File appDir = new File(Environment.getExternalStorageDirectory(), "youth");
            if (!appDir.exists()) {
                // mkdir creates only this last folder, not missing parents.
                appDir.mkdir();
            }

            String targetPath = appDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";

            copyFile(dataFile.getAbsolutePath(), targetPath);

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath));
            sendBroadcast(scanIntent);
            return "图片保存在: " + targetPath;
        } catch (FileNotFoundException e) {
            return "未找到该文件";
        } catch (Exception e) {

            return "保存失败";
        }
    }

    /**
     * Copies in 4096-byte chunks (1024 * 4) until read returns -1; a missing source leaves the
     * target uncreated and throws nothing.
     */
    public void copyFile(String sourcePath, String targetPath) throws Exception {
        File sourceFile = new File(sourcePath);
        if (sourceFile.exists()) {
            InputStream is = new FileInputStream(sourcePath);
            FileOutputStream fos = new FileOutputStream(targetPath);
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                int len = is.read(buffer);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.flush();
            fos.close();
        }
    }

    public void showSaveDialog(int position) {
        // When neither save nor send is offered, the index is not recorded and no dialog opens.
        if (!saveEnabled && sendListener == null) return;
        pendingSaveIndex = position;
        // A negative position is stored but shows nothing, so both actions later reject it.
        if (pendingSaveIndex > -1 && dialog != null) {
            dialog.show();
        }

    }


    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // % pageCount + 1 turns the zero-based position into a one-based count: position 2 of 5
        // pages reads "3/5".
        mPtvPage.setText(StringUtils2.concat(currentPosition % pageCount + 1 + "/" + pageCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1000 is passed on: "cancel" from page_from is forwarded as is,
        // anything else forwards the "path" extra, and both finish. Null data or a non-OK result
        // is ignored.
        if (requestCode == 1000) {
            if (null == data)
                return;
            if (resultCode == RESULT_OK) {
                String from = data.getStringExtra("page_from");
                if ("cancel".equals(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("page_from", "cancel");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    String path = data.getStringExtra("path");
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    private void updatePageIndicator() {
        pageCount = photoPaths.size();
        // Clamps a start position past the end, e.g. position 7 with 5 photos becomes 4.
        if (currentPosition > pageCount) {
            currentPosition = photoPaths.size() - 1;
        }
        // Skips the text for an empty list, where % pageCount would divide by zero.
        if (null != mPtvPage && 0 != pageCount) {
            mPtvPage.setText(currentPosition % pageCount + 1 + "/" + pageCount);
        }

    }


    @Override
    public void onBackPressedSupport() {
        // Only an edit-mode session with a deletion sets a result here; otherwise the caller gets
        // none from this path.
        if (editMode && dataChanged) {
            Intent intent = new Intent();
            intent.putExtra("image_path_list", photoPaths);
            setResult(RESULT_OK, intent);
        }

        super.onBackPressedSupport();
    }

    @OnClick({R.id.ivDelete, R.id.tvBack})
    public void onDeleteClick(View v) {
        if (v.getId() == R.id.ivDelete) {
            if (CollectionUtils.isEmpty(photoPaths)) {
                return;
            }
            dataChanged = true;
            // Removes the shown page and refreshes the indicator; if pages remain, the adapter
            // gets the shorter list, otherwise the back path runs and, in edit mode, returns the
            // now-empty list.
            photoPaths.remove(currentPosition);
            updatePageIndicator();
            if (pageCount > 0) {
                pagerAdapter.setData(photoPaths);
            } else {
                onBackPressedSupport();
            }
        } else if (v.getId() == R.id.tvBack) {
            onBackPressedSupport();
        }
    }

}
