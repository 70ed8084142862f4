/*
 * Shows a chat image message. Tapping a GIF opens the emoticon viewer. Tapping a still image loads
 * the session's image messages, drops GIFs, and opens a browser at the tapped image. If that query
 * fails or throws, the browser opens with only the tapped image. Each browser opened from here
 * offers sending the current file through the share screen.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;

import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.ViewEmoticonActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.router.RouterManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgViewHolderPicture extends MsgViewHolderThumbBase {
    /**
     * Shared by every browser opened from this holder; the chosen file's absolute path goes to the
     * share screen.
     */
    private ImageBrowser.OnSendClickListener sendFriendListener = new ImageBrowser.OnSendClickListener() {
        @Override
        public void onClickSend(File file) {
            //分享给好友
            RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), false);
        }
    };

    public MsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // Uses the source file path itself as the thumbnail.
        return path;
    }

    @Override
    public void onItemClick() {
        // A null attachment makes the tap do nothing.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment != null) {
            boolean isGif = ImageUtil.isGif(attachment.getExtension());
            if (isGif) {
                ViewEmoticonActivity.startActivity(context, message);
            } else {
                // An empty message in this session, with time 0, serves as the query anchor; the
                // limit of Integer.MAX_VALUE requests every image message.
                IMMessage empty = MessageBuilder.createEmptyMessage(message.getSessionId(), message.getSessionType(), 0L);
                NIMClient.getService(MsgService.class).queryMessageListByType(MsgTypeEnum.image, empty, Integer.MAX_VALUE).setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        List<IMMessage> messageList = new ArrayList<>();
                        for (IMMessage im : param) {
                            // GIFs are left out so browser indices match only the still images.
                            boolean isGif = ImageUtil.isGif(((ImageAttachment) im.getAttachment()).getExtension());
                            if (!isGif) {
                                messageList.add(im);
                            }
                        }
                        // Reverses the filtered list, so the browser shows images in the opposite
                        // order to the query result.
                        Collections.reverse(messageList);
                        int position = -1;
                        List<ImageInfoModel> listModes = new ArrayList<>();
                        for (int i = 0; i < messageList.size(); i++) {
                            // Takes the first uuid match as the start index. If no match is found,
                            // position stays -1 and the browser opens at 0.
                            if (position == -1 && messageList.get(i).getUuid().equals(message.getUuid())) {
                                position = i;
                            }

                            ImageAttachment attachment = (ImageAttachment) messageList.get(i).getAttachment();
                            // Prefers the local file path and falls back to the thumbnail URL; the
                            // full URL is passed alongside.
                            listModes.add(new ImageInfoModel(!TextUtils.isEmpty(attachment.getPath()) ? attachment.getPath() : attachment.getThumbUrl(), attachment.getUrl()));
                        }
                        ImageBrowser.open(context, listModes, position > -1 ? position : 0, sendFriendListener);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Fallback shows only the tapped image, using its thumbnail URL, whatever
                        // the query error was.
                        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                        ImageBrowser.open(context, new ImageInfoModel(attachment.getThumbUrl(), attachment.getUrl()), sendFriendListener);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                        ImageBrowser.open(context, new ImageInfoModel(attachment.getThumbUrl(), attachment.getUrl()), sendFriendListener);
                    }
                });
            }
        }
    }
}
