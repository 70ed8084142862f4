/*
 * Holds the group chat's gallery handler as a separate callback class, following the same steps as
 * the one-to-one chat. onSuccess opens a single-image PictureSelector. It then hands the chosen
 * file's Uri, or an error when nothing came back, to the group chat input's more-panel callback.
 * onError and cancel do nothing.
 */
package com.bralerix.youth.ui.fragment.chat

import android.net.Uri
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.bralerix.youth.widget.GlideEngine
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback
import java.io.File

/**
 * The held fragment must be attached when onSuccess runs, since requireActivity throws otherwise.
 */
class MyGroupChatFragmentInitView3(private val fragment: MyGroupChatFragment) : IUIKitCallback<Any?> {
    override fun onSuccess(data: Any?) {
        PictureSelector.create(fragment.requireActivity()).openGallery(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .isPreviewImage(true)
            .isCompress(true)
            .compressQuality(20)
            .minimumCompressSize(200)
            .imageEngine(GlideEngine())
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(medias: List<LocalMedia>) {
                    if (medias.size <= 0) {
                        fragment.chatView.inputLayout.mInputMoreFragment.mCallback.onError("", 0, "请选择图片")
                    } else {
                        // Path choice matches the one-to-one chat: androidQToPath when isQ()
                        // holds, otherwise compressPath.
                        val path = if (SdkVersionUtils.isQ()) medias[0].androidQToPath else medias[0].compressPath
                        val file = File(path)
                        fragment.chatView.inputLayout.mInputMoreFragment.mCallback
                            .onSuccess(Uri.fromFile(file))
                    }
                }

                override fun onCancel() {}
            })
    }

    override fun onError(module: String?, errCode: Int, errMsg: String?) {}
}
