/*
 * Runs one share to WeChat or QQ and then closes itself. initView reads a ShareModel and a
 * share-type string from the intent extras and maps the type to a channel: 0 is WeChat chat, 1 is
 * WeChat Moments, 2 is QQ friends and 3 is Qzone. shareByChannel checks that the target app is
 * installed. It then builds a request from getShareObjectType, where 1 is text, 2 is image, 3 and
 * 4 are link, and 6 is a mini program (WeChat only). For WeChat link and mini-program shares, a
 * thumbnail is first read from a local file or downloaded, then compressed and turned into PNG
 * bytes. These steps run through callbacks, so the send can come after initView has already asked
 * the activity to finish.
 */
package com.bralerix.youth.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.imgbrowser_lib.CompressListener;
import com.base.imgbrowser_lib.compress.ImageCompressor;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.PackageUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends QiSiBaseActivity {
    /**
     * Created on the first QQ share and reused after that; onActivityResult forwards results to
     * the QQ SDK only when this is non-null.
     */
    Tencent tencent;
    private ShareModel shareModel;
    /**
     * Set by registerWxApi at the start of initView, so every later sendWxMessage call has an
     * instance.
     */
    private IWXAPI wxApi;
    /**
     * Taken from the "shareapage" extra; when PackageUtils.isValid accepts it, WeChat link shares
     * use it as the request transaction in place of a generated id.
     */
    private String sharePageUrl;

    @Override
    protected int getLayoutResId() {
        // No layout resource id is supplied.
        return 0;
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        // Registered before the extras are read, because the share calls below may reach
        // sendWxMessage in this same call.
        registerWxApi();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null && extras.containsKey("sharemodel")) {
            shareModel = (ShareModel) extras.get("sharemodel");
        }
        // Without both a model and extras nothing is shared, and finishWithToast is not called on
        // this path.
        if (shareModel == null || extras == null) return;
        sharePageUrl = extras.getString("shareapage");
        // 分享方式
        String shareType = extras.getString("sharetype", "");
        // A type string rejected by PackageUtils.isValid stops here; a valid string that matches
        // none of the four names below also shares nothing and does not finish.
        if (!PackageUtils.isValid(shareType)) return;
        if ("wechatMoment".equals(shareType)) {
            shareByChannel(1);
            // Finish is requested right after shareByChannel returns, even if an image download or
            // compression callback has yet to send the WeChat request.
            finishWithToast();
        } else if ("wechatFriends".equals(shareType)) {
            shareByChannel(0);
            finishWithToast();
        } else if ("qqFriends".equals(shareType)) {
            shareByChannel(2);
            finishWithToast();
        } else if ("qqZone".equals(shareType)) {
            shareByChannel(3);
            finishWithToast();
        }
    }

    private void registerWxApi() {
        // The same app id is passed to createWXAPI and to registerApp.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * Channels 0 and 1 need the WeChat package, and 2 and 3 need the QQ package; if it is missing,
     * a toast is shown and no request is built. Any other number does nothing.
     */
    private void shareByChannel(int channel) {
        switch (channel) {
            case 0:
            case 1:
                if (!PackageUtils.isInstalled(this, "com.tencent.mm")) {
                    showNotInstalledToast(channel);
                    return;
                }
                shareToWeChat(channel);
                break;
            case 2:
                if (!PackageUtils.isInstalled(this, "com.tencent.mobileqq")) {
                    showNotInstalledToast(channel);
                    return;
                }
                shareToQq(channel);
                break;
            case 3:
                if (!PackageUtils.isInstalled(this, "com.tencent.mobileqq")) {
                    showNotInstalledToast(channel);
                    return;
                }
                shareToQq(channel);
                break;
            default:
                break;
        }
    }

    private void showNotInstalledToast(int channel) {
        String tips = "";
        switch (channel) {
            case 0:
            case 1:
                tips = "检测到您手机未安装微信，暂不能分享。";
                break;
            case 2:
            case 3:
                tips = "检测到您手机未安装QQ，暂不能分享。";
                break;
            default:
                break;
        }
        ToastUtils.show(tips);
    }

    /**
     * 分享到微信
     */
    private void shareToWeChat(int channel) {
        // Text needs no thumbnail, so it is sent at once; every other type goes through
        // shareWithImage, which may load an image first.
        if (getShareObjectType() == 1) {
            sendWxMessage(channel, null);
        } else {
            shareWithImage(channel);
        }
    }

    /**
     * 发送分享到微信的请求
     */
    private void sendWxMessage(int channel, byte[] thumbData) {
        // The message built depends on the share type; a type outside 1, 2, 3, 4 and 6 leaves
        // req.message unset.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        switch (getShareObjectType()) {
            case 1: // 分享文字
                WXTextObject textObj = new WXTextObject();
                textObj.text = getContent();
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                msg.description = textObj.text;
                req.transaction = buildTransactionId("text");
                req.message = msg;
                break;
            case 2: // 分享图片
                WXImageObject imgObj = new WXImageObject();
                // The image share points WeChat at the model's img path itself; thumbData is not
                // used in this case.
                imgObj.setImagePath(shareModel.img);
                WXMediaMessage imgMsg = new WXMediaMessage();
                imgMsg.mediaObject = imgObj;

                req.transaction = buildTransactionId("img");
                req.message = imgMsg;
                break;
            case 3: // 分享网页链接
            case 4:// 分享音频文件，用网页链接
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = getLinkUrl();
                WXMediaMessage webMsg = new WXMediaMessage(webpage);
                webMsg.title = getShareTitle();
                webMsg.description = getContent();
                // May be null, for example when shareWithImage sends without an image or
                // fileToPngBytes could not decode the file.
                webMsg.thumbData = thumbData;
                req.transaction = PackageUtils.isValid(sharePageUrl) ? sharePageUrl : buildTransactionId("webpage");
                req.message = webMsg;
                break;
            case 6: // 分享小程序
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = shareModel.wxMiniProgramType;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = shareModel.tagertName;     // 小程序原始id
                miniProgramObj.path = shareModel.sharePath;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                WXMediaMessage miniProgramMsg = new WXMediaMessage(miniProgramObj);
                miniProgramMsg.title = shareModel.content;                    // 小程序消息title
                miniProgramMsg.description = shareModel.content;          // 小程序消息desc
                miniProgramMsg.thumbData = thumbData;                      //设置图片
                req.transaction = buildTransactionId("miniProgram");
                req.message = miniProgramMsg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  //选择WXSceneSession（会话列表，即分享给朋友）、WXSceneTimeline（朋友圈）、WXSceneFavorite（收藏）
                break;
            default:
                break;
        }
        // The scene is picked only from the channel: 1 gives Moments with tag "pyq", and any other
        // value, including 0, gives a chat with tag "wx".
        if (channel == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;    // 微信朋友圈
            ShareChannel.channel = "pyq";
        } else {
            ShareChannel.channel = "wx";
            req.scene = SendMessageToWX.Req.WXSceneSession;   //微信好友
        }
        wxApi.sendReq(req);
    }

    /**
     * 分享到qq
     */
    private void shareToQq(int channel) {
        // Built lazily so the QQ SDK is set up only when a QQ channel is actually used.
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }
        if (channel == 2) {
            shareToQqFriends();
        } else if (channel == 3) {
            shareToQzone();
        }
    }

    /**
     * 分享到Q好友
     */
    private void shareToQqFriends() {
        Bundle params = new Bundle();
        // QQ request types used here: 5 is a local image, 1 is a link card and 2 is audio. A share
        // type not listed adds no req_type and is sent with only the title and summary.
        switch (getShareObjectType()) {
            case 2:
                //  只允许分享本地手机存储中已有的图片，云端图片无效
                params.putString("imageLocalUrl", getImageUrl());
                params.putString("appName", ColorUtils.getString(R.string.app_name));
                params.putInt("req_type", 5);
                break;
            case 1:
                // Text goes to QQ through a plain Android SEND intent, not the SDK, and the method
                // returns before the SDK call below.
                shareTextToQq(this, getContent());
                params.putString("imageUrl", getImageUrl());
                return;
            case 3:
                params.putInt("req_type", 1);
                params.putString("targetUrl", getLinkUrl());//这条分享消息被好友点击后的跳转URL
                params.putString("imageUrl", getImageUrl());
                break;
            case 4:
                params.putInt("req_type", 2);
                params.putString("audio_url", getAudioUrl());
                params.putString("targetUrl", getLinkUrl());//这条分享消息被好友点击后的跳转URL
                break;
        }
        // 标题
        params.putString("title", getShareTitle());
        // 摘要
        params.putString("summary", getContent());
        tencent.shareToQQ(ShareActivity.this, params, new ShareUiListener());
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone() {
        // Images are posted with publishToQzone (req_type 3); other types become a link card when
        // there is a title, or a text post with a single image when the title is empty.
        if (getShareObjectType() == 2) {
            Bundle params = new Bundle();
            params.putInt("req_type", 3);
            ArrayList<String> imageUrls = new ArrayList<>();
            imageUrls.add(getImageUrl());
            params.putStringArrayList("imageUrl", imageUrls);
            tencent.publishToQzone(ShareActivity.this, params, new ShareUiListener());
        } else {
            if (!TextUtils.isEmpty(getShareTitle())) {
                //分享连接到QQ空间
                Bundle params = new Bundle();
                params.putInt("req_type", 1);
                params.putString("title", getShareTitle());
                params.putString("summary", getContent());
                params.putString("targetUrl", getLinkUrl());
                ArrayList<String> imageUrl = new ArrayList<>();
                // Qzone takes a list of images; only the model's single img entry is added.
                imageUrl.add(getImageUrl());
                params.putStringArrayList("imageUrl", imageUrl);
                tencent.shareToQzone(ShareActivity.this, params, new ShareUiListener());
            } else {
                Bundle params = new Bundle();
                params.putInt("req_type", 3);
                params.putString("summary", getContent());
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(getImageUrl());
                params.putStringArrayList("imageUrl", imageUrls);
                tencent.publishToQzone(ShareActivity.this, params, new ShareUiListener());
            }
        }
    }

    public void shareTextToQq(Context context, String text) {
        Intent share = new Intent();
        share.setAction("android.intent.action.SEND");
        share.putExtra("android.intent.extra.TEXT", text);
        share.setType("text/plain");
        try {
            // The SEND intent is aimed straight at a QQ activity and then wrapped in a chooser.
            share.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            Intent it = Intent.createChooser(share, "选择分享途径");
            if (it == null) return;
            context.startActivity(it);
        } catch (Exception e) {
            // If starting the chooser throws, the bare intent is started instead; it still carries
            // the QQ class name set above.
            context.startActivity(share);
        }
    }


    private static String buildTransactionId(String type) {
        // The current time in milliseconds is appended to the type, so "text" at 12345 ms gives
        // "text12345"; a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder().append(type).append(System.currentTimeMillis()).toString();
    }

    /**
     * 有图片的分享
     */
    private void shareWithImage(int channel) {
        // With no model or image path, nothing is sent to WeChat at all.
        if (shareModel == null || shareModel.img == null) return;
        // Only channels 0 and 1 take the download and compress path. Any other channel sends
        // straight away with no thumbnail.
        if (channel == 0 || channel == 1) {
            // A path that exists as a local file is compressed directly; anything else is treated
            // as a remote address and downloaded first.
            File imgFile = new File(shareModel.img);
            if (imgFile.exists()) {
                shareImageFile(channel, imgFile);
            } else {
                ImageLoader.downloadFile(shareModel.img, imgFileDownloaded -> {
                    onImageLoaded(channel, imgFileDownloaded);
                }, errorThrowable -> {
                    onImageLoadFailed(channel, errorThrowable);
                });
            }
            return;
        }
        sendWxMessage(channel, null);
    }

    private void onImageLoaded(int channel, File imgFileDownloaded) throws Exception {
        // A null file from the loader ends the share silently.
        if (imgFileDownloaded != null) {
            shareImageFile(channel, imgFileDownloaded);
        }

    }

    private void onImageLoadFailed(int channel, Throwable errorThrowable) throws Exception {
        errorThrowable.printStackTrace();
        // 下载的图片出错，给默认的icon
        shareDefaultIcon(channel);
    }

    private void shareImageFile(int channel, File imgFileDownloaded) {
        // 分享前压缩图片
        ImageCompressor.with(this, imgFileDownloaded).filter(file -> {
            return  isShareableImage(file);
        }).setCompressListener(new CompressListener() {
            @Override
            public void onSuccess(File file) {
                // The compressed file becomes PNG bytes that are used as the WeChat thumbnail.
                byte[] data = fileToPngBytes(file.getPath());
                sendWxMessage(channel, data);
            }

            @Override
            public void onError(Throwable throwable) {
                // A compression error only shows a toast, and no WeChat request is sent.
                ToastUtils.show("分享失败");
            }
        }).launch();
    }

    private static boolean isShareableImage(String file) {
        return !TextUtils.isEmpty(file) && !file.toLowerCase().endsWith(".gif");
    }

    private void shareDefaultIcon(int channel) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        Bitmap.Config config = Bitmap.Config.RGB_565;
        // The icon is drawn onto a same-size RGB_565 bitmap, which has no alpha channel, before it
        // is turned into bytes.
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas canvas = new Canvas(bmp);
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
        byte[] thumb = PackageUtils.bitmapToBytes(bmp, true);
        sendWxMessage(channel, thumb);
    }

    public static byte[] fileToPngBytes(String filePath) {
        byte[] data = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            data = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    private void finishWithToast() {
        // The guard lets this be called both from initView and from onActivityResult, while finish
        // and the log run at most once.
        if (!isFinishing()) {
            finish();
            LogUtils.log("分享完成");
        }
    }

    private String getShareTitle() {
        // These getters return "" only when the model is null; a field that is null inside the
        // model is returned as null.
        return shareModel != null ? shareModel.name : "";
    }

    private String getContent() {
        return shareModel != null ? shareModel.content : "";
    }

    private String getLinkUrl() {
        return shareModel != null ? shareModel.linkUrl : "";
    }

    private String getImageUrl() {
        return shareModel != null ? shareModel.img : "";
    }

    private String getAudioUrl() {
        return shareModel != null ? shareModel.audioUrl : "";
    }

    // 未指定类型时按网页链接分享
    private int getShareObjectType() {
        // A type of 0 counts as unset and maps to 3, a web link; for example 0 gives 3, and 2
        // gives 2.
        return (shareModel != null && shareModel.shareObjectType != 0) ? shareModel.shareObjectType : 3;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (tencent != null) {
            // Passes the result back to the QQ SDK so it can report the share outcome through a
            // new ShareUiListener before the activity finishes.
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareUiListener());
        }
        finishWithToast();
    }
}
