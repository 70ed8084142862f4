/*
 * Shows and edits the user's school, faculty, enrolment year and grade. initData asks the view
 * model for the saved school record. The observer in registerVMObserve stores that record in
 * mySchoolInfo, fills the four text views and copies the school name into the global user info.
 * Each row tap opens a search screen or dialog, and its result goes through updateMySchoolInfo to
 * the view model. A successful update triggers a new fetch, so the screen is redrawn from the
 * fetched record, not from the local input.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.os.Bundle
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.MySchoolInfoEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.dialog.InputTextDialog
import com.bralerix.youth.ui.dialog.SchoolGradeSelectorDialog
import com.bralerix.youth.ui.dialog.newDateSelectorDialog
import com.bralerix.youth.viewmodel.UserInfoViewModel
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.wuyr.activitymessenger.ActivityMessenger
import kotlinx.android.synthetic.main.activity_personal_info_my_school.*

class MySchoolActivity : BaseVMActivity<UserInfoViewModel>() {

    // Holds the last fetched school record. It is null until a fetch succeeds and is reset to null
    // on any fetch or update error, and while it is null checkParams blocks every edit except
    // picking the school.
    private var mySchoolInfo: MySchoolInfoEntity? = null

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun layoutId(): Int = R.layout.activity_personal_info_my_school

    override fun title(): String = "我的学校"

    override fun onViewClick() {
        // All four rows share one listener, which dispatches on the tapped view's id.
        setOnclickNoRepeat(
            user_school_layout, user_academy_layout,
            user_time_layout, user_class_layout
        ) {
            when (it.id) {
                //学校
                R.id.user_school_layout -> {
                    // The school row skips checkParams, so it works even when no record is loaded.
                    // A null result intent does nothing, and the result must carry a non-blank
                    // school_amap_id, which is sent as update type 0.
                    ActivityMessenger.startActivityForResult<SearchSchoolActivity>(this) { intent ->
                        if (intent != null) {
                            if (intent.getStringExtra("school_amap_id").isNullOrBlank()) {
                                toast("数据异常,无法更新学校信息")
                            } else {
                                updateMySchoolInfo(
                                    0,
                                    intent.getStringExtra("school_amap_id")!!
                                )
                            }
                        }
                    }
                }
                //学院
                R.id.user_academy_layout -> checkParams {
                    // Only callback position 1 is handled, and it is read as the typed faculty
                    // name; every other position is ignored.
                    InputTextDialog.newInstance(
                        1, false,
                        "学院", "请输入学院名", null, null
                    ).setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                        override fun callback(position: Int, data: Any?) {
                            when (position) {
                                1 -> {
                                    (data as String?).also {
                                        if (it.isNullOrEmpty()) {
                                            toast("数据异常,无法更新学校信息")
                                        } else {
                                            updateMySchoolInfo(1, it)
                                        }
                                    }

                                }
                            }
                        }

                    }).show(supportFragmentManager, "InputTextDialog")
                }
                //入学时间
                R.id.user_time_layout -> checkParams {
                    // With the yyyy pattern the picked value is a year string such as "2019", sent
                    // as enter_school. Unlike the faculty dialog, this callback accepts any
                    // position.
                    newDateSelectorDialog(
                        title = "入学时间",
                        minutes = false,
                        seconds = false,
                        datePattern = "yyyy"
                    ).setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                        override fun callback(position: Int, data: Any?) {
                            (data as String?).also {
                                if (it.isNullOrEmpty()) {
                                    toast("数据异常,无法更新学校信息")
                                } else {
                                    updateMySchoolInfo(2, it)
                                }
                            }
                        }
                    }).show(supportFragmentManager, "")
                }
                //班级
                R.id.user_class_layout -> checkParams {
                    // mySchoolInfo is read again here because checkParams keeps its checked value
                    // local. return@checkParams leaves only this lambda, not onViewClick.
                    val schoolInfo = mySchoolInfo ?: run {
                        toast("数据异常")
                        return@checkParams
                    }
                    if (schoolInfo.enter_school_year.isNullOrBlank()) {
                        toast("请先选择入学时间")
                        return@checkParams
                    }
                    // Passes the possibly null school_type, which sets the grade list the dialog
                    // offers.
                    SchoolGradeSelectorDialog.newInstance(mySchoolInfo?.school_type)
                        .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                            override fun callback(position: Int, data: Any?) {
                                (data as String?).also {
                                    if (it.isNullOrEmpty()) {
                                        toast("数据异常,无法更新学校信息")
                                    } else {
                                        updateMySchoolInfo(3, it)
                                    }
                                }
                            }

                        }).show(supportFragmentManager, "")
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        mViewModel.getMySchoolInfo()
    }

    override fun registerVMObserve() {

        // On success the record is stored even if it is null, and then the views are left as they
        // were. On error the record is cleared, which blocks the dependent edits.
        mViewModel.mMySchoolInfo.observe(this) {
            it.parseResult({ entity ->
                mySchoolInfo = entity
                entity?.run {
                    if (school_name.isNullOrEmpty()) {
                        user_school_tv.text = "点击设置"
                    } else {
                        user_school_tv.text = school_name
                    }
                    //用户的学校信息修改后 更新全局资料中
                    val userInfo = UserInfoManger.getInstance().userInfo
                    // Only the school name is copied into the global profile. updateAllUserInfo is
                    // called even when userInfo is null.
                    userInfo?.school = school_name
                    UserInfoManger.getInstance().updateAllUserInfo(UserInfoManger.getInstance().userInfo)

                    if (faculty.isNullOrEmpty()) {
                        user_academy_tv.text = "点击设置"
                    } else {
                        user_academy_tv.text = faculty
                    }

                    if (enter_school_year.isNullOrEmpty()) {
                        user_time_tv.text = "点击设置"
                    } else {
                        user_time_tv.text = enter_school_year
                    }

                    if (grade.isNullOrEmpty()) {
                        user_class_tv.text = "点击设置"
                    } else {
                        user_class_tv.text = grade
                    }

                }
            }, { errorMsg, _ ->
                mySchoolInfo = null
                toast(errorMsg)
            })
        }

        // After a successful update the whole record is fetched again instead of being patched
        // locally. On failure the views keep their old text, but mySchoolInfo is cleared until the
        // next successful fetch.
        mViewModel.mUpdateMySchoolInfo.observe(this) {
            if (it.isSuccess) {
                mViewModel.getMySchoolInfo()
            } else {
                mySchoolInfo = null
                toast(it.message)
            }
        }

    }

    // Maps the type code to one body key: 0 is school_amap_id, 1 is faculty, 2 is enter_school and
    // 3 is grade. For example, updateMySchoolInfo(2, "2019") sends enter_school=2019 along with
    // the basePostBody fields. Any other code sends basePostBody with nothing added.
    private fun updateMySchoolInfo(type: Int, content: String) {
        var data = basePostBody()
        when (type) {
            0 -> data["school_amap_id"] = content
            1 -> data["faculty"] = content
            2 -> data["enter_school"] = content
            3 -> data["grade"] = content
            else -> {}
        }
        mViewModel.updateMySchoolInfo(data)
    }

    // Runs block only when a record is loaded and its school name is not blank; otherwise it shows
    // a toast and returns. This forces the order: pick the school first, then faculty, year or
    // grade.
    private fun checkParams(block: () -> Unit) {
        val schoolInfo = mySchoolInfo ?: run {
            toast("数据异常")
            return
        }

        //如果试想没数据 先点击学校
        if (schoolInfo.school_name.isNullOrBlank()) {
            toast("请先选择学校")
            return
        }

        block()
    }

}
