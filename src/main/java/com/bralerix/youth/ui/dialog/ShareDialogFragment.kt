/*
 * Shows a share sheet that sends an activity invitation web link to QQ or WeChat through the UMeng
 * ShareAction API. newInstance packs a share type and optional ShareData into the arguments, which
 * are read lazily. Tapping the QQ or WeChat icon calls share, which builds a UMWeb from
 * ShareRoomData fields and the current user id. setShareMediaBaseContent then fills its title,
 * thumbnail and description. The outcome is reported to customCallback with a SHARE_RESULT code,
 * after which the dialog closes. The passed data must be a ShareRoomData, since share and
 * setShareMediaBaseContent cast it with `as`, which throws for null or another type.
 */
package com.bralerix.youth.ui.dialog

import android.os.Bundle
import android.widget.ImageView
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.BaseMediaObject
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

/**
 * Describe:分享
 */
class ShareDialogFragment : BaseDialogFragment() {

    companion object{

        /**
         * These codes are the first argument given to customCallback. Only the error case also
         * passes the Throwable as the second argument; the others pass null.
         */
        const val SHARE_RESULT_SUCCESS: Int = 0
        const val SHARE_RESULT_ERROR: Int = 1
        const val SHARE_RESULT_CANCEL: Int = 2

        /**
         *
         * @param shareType Int 分享类型
         * @param data ShareData? 分享的数据
         * @return ShareDialogFragment
         */
        fun newInstance(shareType: Int, data: ShareData? = null) : ShareDialogFragment{
            val fragment = ShareDialogFragment()
            val bundle = Bundle()
            bundle.apply {
                putInt("shareType", shareType)
                putParcelable("shareData", data)
            }
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Defaults to -1 when no type was stored, so any missing or nonzero value takes the first
     * branch in share.
     */
    private val shareType by lazy { requireArguments().getInt("shareType", -1) }
    /**
     * Null when newInstance was called without data.
     */
    private val shareData by lazy { requireArguments().getParcelable<ShareData>("shareData") }


    override fun initView() {
        // Cancel dismisses the dialog, the QQ icon shares with code 0 and the WeChat icon with
        // code 1.
        setOnclickNoRepeat(requireView().findViewById<AliBoldTFTextView>(R.id.tvCancel),requireView().findViewById<ImageView>(R.id.ivQQ),requireView().findViewById<ImageView>(R.id.ivWechat)){
            when(it.id){
                R.id.tvCancel -> dismiss()
                R.id.ivQQ -> share(0)
                R.id.ivWechat -> share(1)
            }
        }
    }
    
    private fun share(platformType: Int){
        val shareNetwork: UMWeb
        // Code 0 selects QQ. Code 1 and any other value select WeChat.
        val share = ShareAction(requireActivity())
            .setPlatform(    when(platformType) {
                0 -> SHARE_MEDIA.QQ
                1 -> SHARE_MEDIA.WEIXIN
                else -> SHARE_MEDIA.WEIXIN
            })

        // The link carries the activity's act_list_id and the logged-in user's id as query
        // parameters.
        if(shareType != 0){
            shareNetwork = (shareData as ShareRoomData).run {
                val url = "https://app.invite.example/#/youthShare?id=$act_list_id&user_id=${UserInfoManger.getInstance().userId}"
                UMWeb(url).also {
                    setShareMediaBaseContent(it)
                }
            }
        }else{
            shareNetwork = (shareData as ShareRoomData).run {
                val url = "https://app.invite.example/#/youthShare?id=$act_list_id&user_id=${UserInfoManger.getInstance().userId}"
                UMWeb(url).also {
                    setShareMediaBaseContent(it)
                }
            }
        }

        // Each terminal callback reports its result code and then dismisses. onStart does nothing,
        // so the dialog stays open while sharing is in progress.
        share.withMedia(shareNetwork)
            .setCallback(object : UMShareListener{
                override fun onResult(p0: SHARE_MEDIA?) {
                    customCallback?.callback(SHARE_RESULT_SUCCESS,null)
                    dismiss()
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                    customCallback?.callback(SHARE_RESULT_CANCEL,null)
                    dismiss()
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                    customCallback?.callback(SHARE_RESULT_ERROR,p1)
                    dismiss()
                }

                override fun onStart(p0: SHARE_MEDIA?) {

                }
            }).share()

    }

    /**
     * The title prefixes act_name, and the thumbnail is the app logo. The description joins
     * room_no, a " | " separator, then start_day and start_time with no space between them.
     */
    private fun setShareMediaBaseContent(media: BaseMediaObject){
        media.apply {
            setTitle("邀请你加入活动："+(shareData as ShareRoomData).act_name)
            setThumb(UMImage(requireContext(), R.mipmap.phone_icon_logo))
            val name = "活动号"+ (shareData as ShareRoomData).room_no +" | "+ (shareData as ShareRoomData).start_day + (shareData as ShareRoomData).start_time
            setDescription(name)
        }
    }

    /**
     * Not used: all setup happens in initView.
     */
    override fun initData() {
    }

    override fun getLayoutId()= R.layout.dialog_fragment_share
}
