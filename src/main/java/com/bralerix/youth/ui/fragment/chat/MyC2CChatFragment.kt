/*
 * Customises the one-to-one chat screen built by TUIC2CChatFragment. It sets the title bar icons
 * and makes the right icon open ChatC2CDetailsActivity with the chat id. It routes message
 * long-presses and avatar taps, and gives the input area a callback that opens PictureSelector for
 * a single image. The picked file goes back to the input area's more-panel callback as a file Uri,
 * or as an error when nothing came back.
 */
package com.bralerix.youth.ui.fragment.chat

import android.net.Uri
import android.view.View
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.bralerix.youth.R
import com.bralerix.youth.extend.isNumber
import com.bralerix.youth.ui.activity.chat.ChatC2CDetailsActivity
import com.bralerix.youth.ui.activity.personalinfo.PersonalInfoActivity
import com.bralerix.youth.widget.GlideEngine
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean
import com.tencent.qcloud.tuikit.tuichat.ui.interfaces.OnItemLongClickListener
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIC2CChatFragment
import com.wuyr.activitymessenger.startActivity
import java.io.File

/**
 * 功能：1 : 1 聊天Fragment
 * 包名：com.bralerix.youth.ui.fragment.chat
 */
class MyC2CChatFragment : TUIC2CChatFragment() {
    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()

        titleBar.setLeftIcon(R.drawable.login_icon_return)
        titleBar.setRightIcon(R.drawable.chat_details_icon)

        titleBar.setOnRightClickListener(View.OnClickListener {
            startActivity<ChatC2CDetailsActivity>("Id" to chatInfo.id)
        })

        //消息列表
        chatView.messageLayout.setOnItemClickListener(object : OnItemLongClickListener {
            override fun onMessageLongClick(view: View, position: Int, messageBean: TUIMessageBean) {
                chatView.messageLayout.showItemPopMenu(position - 1, messageBean, view)
            }

            override fun onUserIconClick(view: View, position: Int, messageBean: TUIMessageBean) {
                // Only senders whose id passes isNumber open a profile; taps on any other sender
                // id do nothing.
                if (messageBean.v2TIMMessage.sender.isNumber()) startActivity<PersonalInfoActivity>(
                    "userId" to messageBean.v2TIMMessage.sender)
            }

            // Long-pressing an avatar does nothing.
            override fun onUserIconLongClick(view: View, position: Int, messageBean: TUIMessageBean) {}
        })
        //添加 处理相册的回调
        chatView.inputLayout.setCallback(object : IUIKitCallback<Any> {
            override fun onSuccess(data: Any?) {
                // Picker settings: images only, at most one, preview on, compression at quality
                // 20, the Android Q path transform on, and GlideEngine to load thumbnails.
                PictureSelector.create(requireActivity()).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .isPreviewImage(true)
                    .isCompress(true)
                    .compressQuality(20)
                    .minimumCompressSize(200)
                    .imageEngine(GlideEngine())
                    .isAndroidQTransform(true)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(medias: MutableList<LocalMedia>) {
                            // An empty result reports an error with an empty module and code 0 to
                            // the more-panel callback, and no Uri is sent.
                            if (medias.size <= 0) {
                                chatView.inputLayout.mInputMoreFragment.mCallback.onError("", 0, "请选择图片")
                            } else {
                                // When isQ() holds, the transformed androidQToPath is used;
                                // otherwise compressPath is used.
                                val path =
                                    if (SdkVersionUtils.isQ()) medias[0].androidQToPath else medias[0].compressPath
                                val file = File(path)
                                chatView.inputLayout.mInputMoreFragment.mCallback
                                    .onSuccess(Uri.fromFile(file))
                            }
                        }

                        // Cancelling sends nothing back to the input callback, so it gets neither
                        // a Uri nor an error.
                        override fun onCancel() {

                        }
                    })
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {

            }
        })
    }
}
