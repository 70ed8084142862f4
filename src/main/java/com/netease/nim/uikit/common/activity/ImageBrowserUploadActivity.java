/*
 * Steps through the image paths passed in the "imgs" extra one at a time. The toolbar's confirm
 * button uploads the shown image as a custom emoticon, and tvJump skips it. curPosition tracks the
 * shown image and manualNextPosition counts skips. jumpNext advances the display and, after the
 * last image, finishes with RESULT_OK unless every image was skipped. A successful upload stores
 * the emoticon in StickerManager and notifies the shared emoticon observable with true so list
 * screens rebuild.
 */
package com.netease.nim.uikit.common.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.MD5Utils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情上传
 */
public class ImageBrowserUploadActivity extends BaseActivity {
    ImageView ivImg;
    TextView tvJump;
    RelativeLayout rlLoading;
    /**
     * Confirm text view from the title bar, kept so it can be made unclickable while an upload
     * runs.
     */
    TextView tvRight;

    public ArrayList<String> mImages = new ArrayList<>();
    String curImg;
    int curPosition = 0;
    /**
     * Counts tvJump presses only; jumpNext compares it with curPosition at the end to tell whether
     * anything was added or found already present.
     */
    int manualNextPosition = 0;

    public static void startActivity(Context context, ArrayList<String> imgs) {
        Intent intent = new Intent();
        intent.putExtra("imgs", imgs);
        intent.setClass(context, ImageBrowserUploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        mImages = intent.getStringArrayListExtra("imgs");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_browser_upload;
    }

    @Override
    protected void initToolbar() {
        tvRight = TitleBarBuilder.with(this).showBack(true).setRightText("确定", R.color.blue_39bbff, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(curImg)) {
                    return;
                }
                // An image whose file MD5 matches a stored emoticon is not uploaded again. It is
                // reported as already added and the screen moves on, which counts as not skipped.
                String md5 = MD5Utils.getFileMd5(curImg);
                List<EmoticonEntity> emoticonEntities = StickerManager.getInstance().getEmoticonsNoDefault();
                if (!CollectionUtils.isEmpty(emoticonEntities)) {
                    for (int i = 0; i < emoticonEntities.size(); i++) {
                        EmoticonEntity entity = emoticonEntities.get(i);
                        if (TextUtils.equals(entity.md5, md5)) {
                            ToastUtils.show( "已添加");
                            jumpNext();
                            return;
                        }
                    }
                }

                File file = new File(curImg);
                if (file.exists()) {
                    // The limit is 1.5 * 1024 * 1024 = 1,572,864 bytes. A larger file shows a
                    // dialog and stays on the same image, while a path with no file on disk skips
                    // this check and goes on to upload.
                    if (file.length() > 1.5 * 1024 * 1024) {
                        //1.5M
                        showSizeTooLargeDialog();
                        return;
                    }
                }

                // Confirm stays disabled and the loading overlay visible until one of the two
                // callbacks below restores them.
                tvRight.setClickable(false);
                rlLoading.setVisibility(View.VISIBLE);
                UploadManager.getInstance().setUploadFile(curImg, new UploadManager.OnBaseFilesUploadListener() {
                    @Override
                    public void successWithDefault(UploadResponseModel model) {
                        rlLoading.setVisibility(View.GONE);
                        // A null model counts as a failure: the screen stays on the image so the
                        // user can retry or skip.
                        if (model == null) {
                            ToastUtils.show( "添加失败");
                        } else {
                            ToastUtils.show( "添加成功");
                            StickerManager.getInstance().addEmoticons(EmoticonEntity.uploadModelTouEmoticon(model, curImg));
                            NimUIKitImpl.getEmoticonUpdateObservable()
                                    .onUpdate(true);

                            jumpNext();
                        }
                        tvRight.setClickable(true);
                    }

                    @Override
                    public void uploadError(String desc) {
                        super.uploadError(desc);
                        rlLoading.setVisibility(View.GONE);
                        tvRight.setClickable(true);
                    }
                }).start("EmoticonUpload", "", "", ImageBrowserUploadActivity.this);
            }
        }).getRightTextView();
    }

    @Override
    protected void initView() {
        ivImg = findViewById(R.id.ivImg);
        rlLoading = findViewById(R.id.rlLoading);
        tvJump = findViewById(R.id.tvJump);
        // Skipping bumps manualNextPosition before jumpNext bumps curPosition, so at the end the
        // two are equal only when every image was skipped.
        tvJump.setOnClickListener(v -> {
            manualNextPosition++;
            jumpNext();
        });

        // A missing or empty list leaves the screen blank. Otherwise the first image is shown, and
        // with three images the counter reads ( 1 / 3 ).
        if (!CollectionUtils.isEmpty(mImages)) {
            curImg = mImages.get(curPosition);
            ImageLoader.load(ivImg, curImg);
            tvJump.setText(String.format("跳过 ( %d / %d )", curPosition + 1, mImages.size()));
        }
    }

    public void jumpNext() {
        curPosition++;
        if (curPosition < mImages.size()) {
            curImg = mImages.get(curPosition);
            ImageLoader.load(ivImg, curImg);
            tvJump.setText(String.format("跳过 ( %d / %d )", curPosition + 1, mImages.size()));
        } else {
            // Example with three images: skip, upload, skip leaves manualNextPosition at 2 and
            // curPosition at 3, so RESULT_OK is set; three skips leave both at 3, so no result is
            // set.
            if (manualNextPosition < curPosition) {
                //并非全部手动跳过时
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    /**
     * Builds and shows a single-button notice at once; its button only dismisses it.
     */
    public void showSizeTooLargeDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_single_btn_dialog, null);
        Dialog dialog = new Dialog(context, R.style.cus_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView stvRightBtn = view.findViewById(R.id.stvRightBtn);

        tvContent.setText("图片过大，无法添加");
        stvRightBtn.setText("知道了");
        stvRightBtn.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }
}
