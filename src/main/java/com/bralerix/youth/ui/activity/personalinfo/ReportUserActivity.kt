/*
 * Lets the user pick up to three evidence pictures and type a reason, then files a report against
 * the user whose id came in the launch intent. Tapping submit checks the id, the pictures and the
 * text, then asks the view model for upload authorization; the mOSSAuth observer hands that result
 * to uploadReportPics, which uploads every selected picture. Upload callbacks share a counter, and
 * the one that brings it up to the number of selected pictures calls submitReport. That builds the
 * request body from uploadedPicUrl and the text and calls reportUser, and the mReportUser observer
 * shows the outcome and closes the screen. selectedPics, uploadedPicUrl and uploadedPicCount carry
 * state between these steps.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.os.Bundle
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.OSSAuthEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.uploadFileByOSS
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.GlideEngine
import kotlinx.android.synthetic.main.activity_report_user.*

class ReportUserActivity : BaseVMActivity<UserInfoViewModel>() {

    // Read once, on first use; a missing extra yields 0, which both initData and the submit check
    // treat as an unusable id.
    private val reportUserId: Long by lazy {
        intent.getLongExtra("report_userId", 0)
    }

    override fun layoutId() = R.layout.activity_report_user

    override fun title() = "举报"

    override fun initData() {
        if (reportUserId == 0L) {
            toast("用户信息异常,无法举报")
        }
    }

    // One handler covers all three picture slots and the submit button; any slot opens the same
    // picker for the whole set rather than for that slot alone.
    override fun onViewClick() {
        setOnclickNoRepeat(
            report_pic_layout_one, report_pic_layout_two,
            report_pic_layout_thr, submit_btn
        ) {
            when (it.id) {
                //选择举报图片
                R.id.report_pic_layout_one,
                R.id.report_pic_layout_two,
                R.id.report_pic_layout_thr -> {
                    selectReportPics()
                }

                //提交举报
                R.id.submit_btn -> {
                    if (reportUserId == 0L) {
                        toast("用户信息异常,无法举报")
                        return@setOnclickNoRepeat
                    }

                    // Covers both a picker that was never opened (null) and an empty result.
                    if (selectedPics.isNullOrEmpty()) {
                        toast("请选择图片证据")
                        return@setOnclickNoRepeat
                    }

                    if (input_report_et.text.isNullOrBlank()) {
                        toast("请输入举报理由")
                        return@setOnclickNoRepeat
                    }
                    mViewModel.apply {
                        // Nothing is uploaded here; the authorization comes back through the
                        // mOSSAuth observer, which starts the uploads.
                        getOSSAuth("", "")
                    }
                }
            }
        }
    }

    override fun registerVMObserve() {
        mViewModel.apply {
            // Only a non-null payload starts the upload; a failed request just shows its message.
            mOSSAuth.observe(this@ReportUserActivity, Observer {
                it.parseResult({ data ->
                    //上传图片
                    data?.let { ossAuth ->
                        uploadReportPics(ossAuth)
                    }
                }, { msg, _ ->
                    toast(msg)
                })
            })

            //举报
            mReportUser.observe(this@ReportUserActivity, Observer {
                // On success the screen closes through the lifecycle manager.
                it.parseResult({ reportToast ->
                    toast("举报成功,我们会核实后进行处理")
                    //finish
                    MyActivityLifecycleManger.instance.finishCurrentActivity()
                }, { msg, _ ->
                    toast(msg)
                })
            })
        }
    }


    // Stays null until the picker first returns; each pick replaces the whole list.
    private var selectedPics: MutableList<LocalMedia>? = null

    private fun selectReportPics() {
        // The current selection goes back into the picker; onResult then overwrites selectedPics
        // with the full new list, at most three items.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(3)
            .isPreviewImage(true)
            .isCompress(true)
            .selectionData(selectedPics)
            .compressQuality(20)
            .minimumCompressSize(200)
            .imageEngine(GlideEngine())
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    selectedPics = result
                    showSelectedReportPics()
                }

                // Cancelling leaves the previous selection and the thumbnails unchanged.
                override fun onCancel() {
                }
            })
    }

    // All three thumbnails are hidden first, so a smaller new selection does not leave an older
    // image showing in a later slot.
    private fun showSelectedReportPics() {
        report_pic_iv_one.gone()
        report_pic_iv_two.gone()
        report_pic_iv_thr.gone()
        // On Android Q and later the copied androidQToPath is loaded, otherwise the compressed
        // file; the same choice is made for the upload source.
        selectedPics?.forEachIndexed { index, localMedia ->
            when (index) {
                0 -> {
                    report_pic_iv_one.visible()
                    Glide.with(this)
                        .load(
                            if (SdkVersionUtils.isQ())
                                localMedia.androidQToPath
                            else localMedia.compressPath
                        )
                        .into(report_pic_iv_one)
                }
                1 -> {
                    report_pic_iv_two.visible()
                    Glide.with(this)
                        .load(
                            if (SdkVersionUtils.isQ())
                                localMedia.androidQToPath
                            else localMedia.compressPath
                        )
                        .into(report_pic_iv_two)
                }
                2 -> {
                    report_pic_iv_thr.visible()
                    Glide.with(this)
                        .load(
                            if (SdkVersionUtils.isQ())
                                localMedia.androidQToPath
                            else localMedia.compressPath
                        )
                        .into(report_pic_iv_thr)
                }
            }
        }
    }

    // Filled in selection order before any upload finishes, so index 0 is always the first picked
    // picture, whatever order the uploads complete in.
    private val uploadedPicUrl = ArrayList<String>()

    @Volatile
    private var uploadedPicCount = 0


    fun uploadReportPics(ossAuth: OSSAuthEntity) {
        if (ossAuth.status_code != "200") {
            toast("图片上传失败,请重试")
            return
        }
        // Both are reset so a retried submit neither counts callbacks from scratch wrongly nor
        // sends URLs from an earlier attempt.
        uploadedPicCount = 0
        uploadedPicUrl.clear()
        showLoading(false)
        // Example file name: user 12 reporting user 34, first picture "IMG.png", gives
        // "12_report_34_pic0_<millis>.png".
        selectedPics?.forEachIndexed { index, localMedia ->
            val fileName = try {
                "${UserInfoManger.getInstance().userId}_report_${reportUserId}_pic${index}_${System.currentTimeMillis()}${localMedia.fileName.subSequence(
                    localMedia.fileName.lastIndexOf("."),
                    localMedia.fileName.length
                )}"
            } catch (exception: Exception) {
                // A name without a dot makes lastIndexOf return -1, so subSequence throws and the
                // original file name is used unchanged.
                exception.printStackTrace()
                localMedia.fileName
            }
            // The public URL is built from the same key that is passed to the upload below, so the
            // two always match.
            uploadedPicUrl.add("${ossAuth.host_name}/report/${fileName}")
            uploadFileByOSS(
                ossAuth.access_key_id,
                ossAuth.access_key_secret,
                ossAuth.security_token,
                ossAuth.end_point,
                ossAuth.bucket_name,
                null,
                "report/${fileName}",
                if (SdkVersionUtils.isQ())
                    localMedia.androidQToPath
                else localMedia.compressPath,
                { request, result ->
                    synchronized(uploadedPicUrl) {
                        // Increment and comparison run together under the lock, so with three
                        // pictures the counts go 1, 2, 3 and only the callback that reaches 3
                        // submits.
                        uploadedPicCount += 1
                        // submit once every selected picture has been uploaded
                        if (uploadedPicCount == selectedPics!!.size) {
                            dismissLoading()
                            // Reset so a later callback for this batch cannot match the size again
                            // and submit a second time.
                            uploadedPicCount = 0
                            submitReport()
                        }
                    }
                },
                { request, clientException, serviceException ->
                    dismissLoading()
                    // Any single failure ends the loading state and resets the count; the user has
                    // to tap submit again.
                    uploadedPicCount = 0
                    // The toast is queued through the button's message queue with a 100 ms delay
                    // rather than shown directly from the upload callback.
                    submit_btn.postDelayed({
                        toast("图片上传失败,请重试")
                    }, 100)
                })
        }
    }

    private fun submitReport() {
        val btnMap = basePostBody().apply {
            // Position selects the field name; at most three URLs exist because the picker allows
            // three.
            uploadedPicUrl.forEachIndexed { index, picUrl ->
                when (index) {
                    0 -> {
                        put("report_img_one", picUrl)
                    }
                    1 -> {
                        put("report_img_two", picUrl)
                    }
                    2 -> {
                        put("report_img_three", picUrl)
                    }
                }
            }
            put("report_text", input_report_et.text.toString())
            put("report_user_id", reportUserId)
            // Called on the map after every other field has been put, so a field added below this
            // line would not be seen by it.
            put("sign", this@apply.networkSignature())
        }
        // The result arrives through the mReportUser observer.
        mViewModel.reportUser(btnMap)
    }

    override fun initView(savedInstanceState: Bundle?) {
    }
}
