/*
 * Shows one emoticon full screen and offers a menu to add it to the user's emoticons or send it to
 * a friend. The image comes either from an image message passed as "message" or from a sticker
 * named by "catalog" and "chartlet". parseIntent reads the extras, initView picks the image source
 * and decides mShowAdd, and the toolbar menu reads that flag each time it opens. Sending first
 * fetches the image to a file through Glide and hands its path to the share screen. Adding uploads
 * the message's local or downloaded file and then notifies the shared emoticon observable.
 */
package com.netease.nim.uikit.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.ActionSheet;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.router.RouterManager;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 查看表情
 */
public class ViewEmoticonActivity extends BaseActivity {
    ImageView ivGifView;

    /**
     * True only for an incoming message whose attachment MD5 is not already collected. It is
     * cleared after a successful upload so the menu stops offering add.
     */
    boolean mShowAdd;
    String mCatalog;
    String mChartlet;
    String mGifUrl;
    IMMessage mMessage;

    public static void startActivity(Context context, IMMessage message) {
        Intent intent = new Intent();
        intent.putExtra("message", message);
        intent.setClass(context, ViewEmoticonActivity.class);
        context.startActivity(intent);
    }

    public static void startActivityCatalog(Context context, String catalog, String chartlet) {
        Intent intent = new Intent();
        intent.putExtra("catalog", catalog);
        intent.putExtra("chartlet", chartlet);
        intent.setClass(context, ViewEmoticonActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        mCatalog = intent.getStringExtra("catalog");
        mChartlet = intent.getStringExtra("chartlet");
        if (intent.hasExtra("message")) {
            // Read only when present, so a sticker launch leaves mMessage null and initView skips
            // the message branch.
            mMessage = (IMMessage) intent.getSerializableExtra("message");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_view_emoticon;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).setImmersive(true)
                .setTitle("")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightIcon(R.drawable.icon_more_menu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActionSheet.Builder builder = new ActionSheet.Builder();
                        // The sheet is rebuilt on every tap, so a change to mShowAdd shows up the
                        // next time it opens.
                        if (mShowAdd) {
                            builder.addItem("添加表情", v -> onEmoticonUpload());
                        }
                        builder.addItem("发送给好友", v -> {
                            // The message URL takes priority over the sticker pair; with neither
                            // available, nothing is sent.
                            if (!TextUtils.isEmpty(mGifUrl)) {
                                savePicAndSendToFriend(mGifUrl);
                            } else if (!TextUtils.isEmpty(mCatalog) && !TextUtils.isEmpty(mChartlet)) {
                                savePicAndSendToFriend(StickerManager.getInstance().getStickerUri(mCatalog, mChartlet));
                            } else {
                                ToastUtils.show("发送失败");
                            }
                        });

                        builder.build()
                                .show(getSupportFragmentManager());
                    }
                });
    }

    @Override
    protected void initView() {
        ivGifView = findViewById(R.id.ivGifView);

        if (mMessage != null) {
            // Assumes the message carries an image attachment; any other attachment type fails
            // this cast.
            ImageAttachment imageAttachment = (ImageAttachment) mMessage.getAttachment();
            mShowAdd = !StickerManager.getInstance().hasCollection(imageAttachment.getMd5()) && mMessage.getDirect() == MsgDirectionEnum.In;
            mGifUrl = imageAttachment.getUrl();
        }

        if (!TextUtils.isEmpty(mGifUrl)) {
            ImageLoader.load(ivGifView, mGifUrl);
        } else if (!TextUtils.isEmpty(mCatalog) && !TextUtils.isEmpty(mChartlet)) {
            // Sticker images load through Glide with disk caching off and a fallback drawable on
            // error.
            Glide.with(this)
                    .load(StickerManager.getInstance().getStickerUri(mCatalog, mChartlet))
                    .apply(new RequestOptions()
                            .error(R.drawable.nim_default_img_failed)
                            .diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(ivGifView);
        }
    }

    @SuppressLint("CheckResult")
    final void savePicAndSendToFriend(String picUrl) {
        // Glide's submit().get() blocks until the file exists, so it runs inside a Flowable
        // scheduled through RxSchedulers2.ioToMain, and the share screen opens from the consumer.
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is fetched at full size.
        // Any failure, including a load error thrown by get(), ends in the failure toast.
        Flowable.create((FlowableOnSubscribe<File>) emitter -> {
            File file = Glide.with(this).asFile()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .load(picUrl)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            emitter.onNext(file);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .compose(RxSchedulers2.ioToMain())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), false);
                    }
                }, throwable -> ToastUtils.show("发送失败"));
    }

    final void onEmoticonUpload() {
        // Reached only from the add item, which exists only while mShowAdd is true; initView sets
        // that only with a non-null mMessage.
        ImageAttachment imageAttachment = (ImageAttachment) mMessage.getAttachment();
        String path = imageAttachment.getThumbPath();
        // The thumbnail path is preferred, and the full path is used only when it is null. An
        // empty thumbnail path is not replaced and falls through to the download branch.
        if (path == null) {
            path = imageAttachment.getPath();
        }
        if (TextUtils.isEmpty(path)) {
            //路径不存在
            if (!TextUtils.isEmpty(imageAttachment.getUrl())) {
                // With no local file, the attachment URL is downloaded first and the downloaded
                // file is uploaded.
                ImageLoader.downloadFile(imageAttachment.getUrl(), file -> doUpload(imageAttachment, file.getAbsolutePath()), throwable -> ToastUtils.show("图片下载失败"));
            } else {
                ToastUtils.show("图片不存在");
            }
        } else {
            doUpload(imageAttachment, path);
        }
    }

    private void doUpload(ImageAttachment imageAttachment, String path) {
        // The upload is tagged with the attachment's MD5 and extension. On success the new entity
        // is stored in StickerManager, and list screens rebuild through onUpdate(true).
        UploadManager.getInstance().setUploadFile(path, new UploadManager.OnBaseFilesUploadListener() {
            @Override
            public void successWithDefault(UploadResponseModel model) {
                if (model == null) {
                    ToastUtils.show("添加失败");
                } else {
                    mShowAdd = false;
                    ToastUtils.show("添加成功");
                    StickerManager.getInstance().addEmoticons(EmoticonEntity.uploadModelTouEmoticon(model, path));
                    NimUIKitImpl.getEmoticonUpdateObservable()
                            .onUpdate(true);
                }
            }

            @Override
            public void uploadError(String desc) {
                super.uploadError(desc);
                ToastUtils.show("添加失败");
            }
        }).start("EmoticonUpload", imageAttachment.getMd5(), imageAttachment.getExtension(), this);
    }

    /**
     * Turns on the immersion bar for this screen, matching setImmersive(true) in initToolbar.
     */
    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
