/*
 * Lets the signed-in user edit their profile: avatar, cover image, nickname, introduction, gender,
 * birthday and province/city, with a link to a separate school screen. Each edit calls
 * updateUserInfo with a numeric type code and a string value, and the view model's update result
 * is observed in registerVMObserve. Images take a longer path: uploadImage requests OSS
 * credentials, the mOSSAuth observer uploads the file, and the resulting URL is passed to
 * updateUserInfo. The pending type and value are kept in tempType and tempContent until the update
 * response arrives, so only one edit can be in flight at a time. On success the cached user in
 * UserInfoManger is patched and saved.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.SdkVersionUtils
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.uploadFileByOSS
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.dialog.ProvinceAndCitySelectorDialog
import com.bralerix.youth.ui.dialog.newDateSelectorDialog
import com.bralerix.youth.ui.dialog.newGenderSelector
import com.bralerix.youth.utils.Bus
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.GlideEngine
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.wuyr.activitymessenger.startActivity
import com.wuyr.activitymessenger.startActivityForResult
import kotlinx.android.synthetic.main.activity_personal_info_edit.*
import java.util.Calendar

/**
 * Type codes shared by every step: 0 avatar, 1 cover, 2 nickname, 3 introduction, 4 gender, 5
 * birthday, 6 province and city.
 */
class PersonalInfoEditActivity : BaseVMActivity<UserInfoViewModel>() {
    /**
     * Holds the pending edit's type code, and -1 when none is pending. It is set before an async
     * request and read when the response arrives, so a second edit started before then overwrites
     * it.
     */
    private var tempType: Int = -1
    /**
     * Value of the pending edit, stored in the cache once the update succeeds. For type 6 it has
     * the form "province-city".
     */
    private var tempContent: String = ""

    override fun layoutId(): Int {
        return R.layout.activity_personal_info_edit
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // If nothing is cached, the screen stays empty here. The mUserInfo observer stores the
        // fetched user, and the screen is filled from the "update_user_info" Bus event.
        val userInfoEntity = UserInfoManger.getInstance().getUserInfo()
        val flag = isNull(userInfoEntity)
        if (flag) {
            mViewModel.getUserInfo()
        }
        if (!flag) {
            showUI(userInfoEntity!!)
        }

    }

    override fun onViewClick() {
        arrayOf(
                avatar_iv,
                change_cover_btn,
                user_name_tv,
                user_intro_tv,
                user_gender_tv,
                user_birthday_tv,
                user_school_layout,
                user_location_layout).setOnclickNoRepeat {
            when (it.id) {
                R.id.avatar_iv      //修改头像
                    , R.id.change_cover_btn -> {
                    // Picks one image, compressed to quality 20, with files under 200 KB left
                    // uncompressed. `it` still refers to the clicked view, so the avatar view
                    // gives upload type 0 and the cover button gives 1.
                    PictureSelector.create(this@PersonalInfoEditActivity)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)
                            .isPreviewImage(true)
                            .isCompress(true)
                            .compressQuality(20)
                            .minimumCompressSize(200)
                            .imageEngine(GlideEngine())
                            .isAndroidQTransform(true)
                            .forResult(object : OnResultCallbackListener<LocalMedia> {
                                override fun onResult(result: MutableList<LocalMedia>) {
                                    if (result.size > 0) {
                                        uploadImage(result[0], if (it.id == R.id.avatar_iv) 0 else 1)
                                    }
                                }

                                override fun onCancel() {
                                }
                            })
                }
                R.id.user_name_tv       //修改昵称
                -> {
                    // A null intent (for example when the user backs out) does nothing. A missing
                    // or blank "new_nickname" extra shows an error toast instead of sending an
                    // update.
                    startActivityForResult<PersonalInfoEditNicknameActivity> { data: Intent? ->
                        if (data != null) {
                            val flag = data.getStringExtra("new_nickname").isNullOrBlank()
                            if (!flag) {
                                updateUserInfo(2, data.getStringExtra("new_nickname")!!)
                            }
                            if (flag) {
                                toast("数据异常,无法更新用户信息,请重试")
                            }
                        }
                    }
                }
                // Works the same way as the nickname branch, but reads the "new_introduction"
                // extra and uses type 3.
                R.id.user_intro_tv      //修改简介
                -> {
                    startActivityForResult<PersonalInfoEditIntroductionActivity> { data: Intent? ->
                        if (data != null) {
                            val flag = data.getStringExtra("new_introduction").isNullOrBlank()
                            if (!flag) {
                                updateUserInfo(3, data.getStringExtra("new_introduction")!!)
                            }
                            if (flag) {
                                toast("数据异常,无法更新用户信息,请重试")
                            }
                        }
                    }
                }
                R.id.user_gender_tv -> {
                    newGenderSelector()
                            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                                override fun callback(type: Int, data: Any?) {
                                    // The gender dialog returns an Int, which is stored as a
                                    // string here and turned back into an Int in the request body
                                    // and in the cache.
                                    updateUserInfo(4, (data as Int).toString())
                                }
                            }).show(this.supportFragmentManager, "")
                }
                R.id.user_birthday_tv -> {
                    // Calendar months are zero-based, so the picker opens on 1 January 2000.
                    val config = Calendar.getInstance().apply {
                        set(2000, 0, 1)
                    }
                    newDateSelectorDialog(currentDate = config)
                            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                                override fun callback(type: Int, data: Any?) {
                                    updateUserInfo(5, data as String)
                                }
                            }).show(this.supportFragmentManager, "")
                }
                R.id.user_school_layout -> {
                    // The school is not edited here. Its new value reaches this screen only
                    // through the Bus event that refreshes showUI.
                    startActivity<MySchoolActivity>()
                }
                R.id.user_location_layout -> {
                    // The list is loaded first; the picker dialog opens from the mCityTree
                    // observer when the data arrives.
                    mViewModel.getCityList()
                }
            }
        }
    }

    override fun registerVMObserve() {
        mViewModel.mUserInfo.observe(this) {
            parseResult(it, {
                if(it != null) {
                    // Only the cache is updated here, and the screen is redrawn through the Bus
                    // observer below.
                    UserInfoManger.getInstance().updateAllUserInfo(it)
                }
            }, { msg, _ ->
                toast(msg)
            })
        }

        mViewModel.mUpdateUserInfo.observe(this) {
            parseResult(it, {
                // Writes the confirmed value into the cached entity field that matches the type
                // sent. For type 6, "11-1101" is split into province "11" and city "1101", so the
                // value must contain a hyphen.
                when(tempType) {
                    0 -> {
                        UserInfoManger.getInstance().getUserInfo()?.avatar = tempContent
                    }
                    1 -> {
                        UserInfoManger.getInstance().getUserInfo()?.cover_img = tempContent
                    }
                    2 -> {
                        UserInfoManger.getInstance().getUserInfo()?.nickname= tempContent
                    }
                    3 -> {
                        UserInfoManger.getInstance().getUserInfo()?.intro = tempContent
                    }
                    4 -> {
                        UserInfoManger.getInstance().getUserInfo()?.gender = tempContent.toInt()
                    }
                    5 -> {
                        UserInfoManger.getInstance().getUserInfo()?.birthday = tempContent
                    }
                    6 -> {
                        val cityCodes = tempContent.split("-")
                        UserInfoManger.getInstance().getUserInfo()?.province = cityCodes[0]
                        UserInfoManger.getInstance().getUserInfo()?.city = cityCodes[1]
                    }
                }
                // Saves the whole patched entity. Resetting tempType and tempContent afterwards,
                // on both success and error, marks that no edit is pending.
                UserInfoManger.getInstance().updateAllUserInfo(UserInfoManger.getInstance().getUserInfo())
                tempType = -1
                tempContent = ""
            }, { msg, _ ->
                toast(msg)
                tempType = -1
                tempContent = ""
            })
        }

        mViewModel.mOSSAuth.observe(this) {
            parseResult(it, { ossAuthEntity->
                val flag = isNull(ossAuthEntity)
                if (flag) {
                    toast("图片上传失败,请重试")
                }
                if (!flag) {
                    showLoading(cancelable = false)
                    // tempType was set in uploadImage, so it is 0 for the avatar and 1 for the
                    // cover. It picks the folder used in the object key and again in the final
                    // URL.
                    val type = if (tempType == 0) "avatar" else "cover"
                    uploadFileByOSS(ossAuthEntity!!.access_key_id,
                            ossAuthEntity.access_key_secret,
                            ossAuthEntity.security_token,
                            ossAuthEntity.end_point,
                            ossAuthEntity.bucket_name,
                            null,
                            "${type}/${ossAuthEntity.uploadFileName}",
                            ossAuthEntity.localFilePath,
                            { request, result ->
                                dismissLoading()
                                // The URL is built as host/folder/file, for example
                                // host/avatar/avatar_42_1700.jpg. tempType is passed on unchanged,
                                // so the same type code goes through updateUserInfo.
                                updateUserInfo(tempType, "${ossAuthEntity.host_name}/${type}/${ossAuthEntity.uploadFileName}")
                            }, { request, clientException, serviceException ->
                        dismissLoading()
                        avatar_iv.postDelayed({
                            toast("图片上传失败,请重试")
                        },100)
                        // After a failed upload no profile update is sent, so the pending state is
                        // cleared here.
                        tempType = -1
                        tempContent = ""
                    })
                }

            }, { msg, code ->
                toast(msg)
                tempType = -1
                tempContent = ""
            })
        }

        mViewModel.mCityTree.observe(this) {
            parseResult(it, { cityTreeEntity->
                val flag = isNull(cityTreeEntity)
                if (flag) {
                    toast("数据异常,无法更新用户信息,请重试")
                }
                if (!flag) {
                    // The dialog is expected to return a "province-city" string, which
                    // updateUserInfo and the success handler both split on the hyphen.
                    ProvinceAndCitySelectorDialog.newInstance(cityTreeEntity!!)
                            .setCustomCallback(object : NoLeakDialogFragment.CustomCallback{
                                override fun callback(type: Int, data: Any?) {
                                    val flag = isNull(data)
                                    if (flag) {
                                        toast("数据异常,无法更新用户信息,请重试")
                                    }
                                    if (!flag) {
                                        updateUserInfo(6, data as String)
                                    }
                                }
                            }).show(this.supportFragmentManager, "ProvinceAndCitySelectorDialog")

                }
            }, { _, _ ->
                toast("数据异常,无法更新用户信息,请重试")
            })
        }

        // Redraws the screen whenever a user entity is posted under "update_user_info".
        Bus.observe<UserInfoEntity>("update_user_info", this){
            showUI(it)
        }
    }

    /**
     * Blank image URLs skip loading, so whatever the ImageView already shows is kept.
     */
    private fun showUI(userInfoEntity: UserInfoEntity) {
        if(userInfoEntity.avatar.isNullOrBlank().not()) {
            Glide.with(this).load(userInfoEntity.avatar).into(avatar_iv)
        }
        if(userInfoEntity.cover_img.isNullOrBlank().not()) {
            Glide.with(this).load(userInfoEntity.cover_img).into(cover_iv)
        }
        user_name_tv.setText(userInfoEntity.nickname)
        user_gender_tv.text = userInfoEntity.genderString
        user_intro_tv.text = userInfoEntity.intro
        user_birthday_tv.text = userInfoEntity.birthday
        user_school_tv.text = userInfoEntity.school
        // The location text is left unchanged only when both province and city are empty.
        // Otherwise it is set to "province-city".
        val flag = userInfoEntity.province.isNullOrEmpty() && userInfoEntity.city.isNullOrBlank()
        if(flag.not()) {
            user_location_tv.text = "${userInfoEntity.province}-${userInfoEntity.city}"
        }
    }

    /**
     * Sets tempType before the async credentials request, because the mOSSAuth observer reads it
     * to choose the folder.
     */
    fun uploadImage(media: LocalMedia, uploadType: Int) {
        tempType = uploadType
        var fileName = media.fileName
        try {
            // The suffix runs from the last dot to the end. For "IMG_1.jpg" with user 42 this
            // gives "avatar_42_<millis>.jpg". A name with no dot makes lastIndexOf return -1 and
            // subSequence throw, which is caught here, so the original file name is kept.
            val suffix = media.fileName.subSequence(media.fileName.lastIndexOf("."), media.fileName.length)
            fileName = when (uploadType) {
                0 -> {
                    "avatar_${UserInfoManger.getInstance().userId}_${System.currentTimeMillis()}${suffix}"
                }
                1 -> {
                    "cover_${UserInfoManger.getInstance().userId}_${System.currentTimeMillis()}${suffix}"
                }
                else -> {
                    fileName
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On Android Q and later the path copied by isAndroidQTransform is uploaded. On older
        // versions the compressed file is used.
        mViewModel.getOSSAuth(fileName, if (SdkVersionUtils.isQ()) media.androidQToPath else media.compressPath)
    }

    /**
     * Records the edit as pending, then sends one request whose field depends on the type code. A
     * type outside 0–6 sends only the base body and its signature.
     */
    fun updateUserInfo(type: Int, content: String) {
        tempType = type
        tempContent = content
        mViewModel.updateUserInfo(basePostBody().apply {
            when (type) {
                0 -> {
                    put("avatar", content)
                }
                1 -> {
                    put("cover_img", content)
                }
                2 -> {
                    put("nick_name", content)
                }
                3 -> {
                    put("introduction", content)
                }
                4 -> {
                    put("gender", content.toInt())
                }
                5 -> {
                    put("birthday", content)
                }
                6 -> {
                    // tempContent was just set to content, so this splits the same "province-city"
                    // value.
                    val cityCodes = tempContent.split("-")
                    put("province", cityCodes[0])
                    put("city", cityCodes[1])
                }
            }
            // The signature is added last and is computed from the map as filled so far. Any field
            // added after this line would not be covered by it.
            put("sign", networkSignature(this))
        })
    }

    /**
     * Title shown in the base activity's toolbar.
     */
    override fun title() = "编辑资料"
}
