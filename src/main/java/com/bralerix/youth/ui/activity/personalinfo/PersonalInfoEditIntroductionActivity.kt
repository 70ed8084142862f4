/*
 * Edits the user's introduction and hands the new text back to the screen that opened it. The text
 * watcher keeps the commit button enabled only while the field has text. On commit, blank text is
 * rejected with a toast; otherwise the text goes out in the "new_introduction" extra through the
 * activitymessenger finish helper. The back button finishes through MyActivityLifecycleManger and
 * attaches no text.
 */
package com.bralerix.youth.ui.activity.personalinfo

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.viewmodel.ChatViewModel
import com.wuyr.activitymessenger.finish
import kotlinx.android.synthetic.main.activity_personal_info_edit_introduction.*

/**
 * 用户信息页面-编辑介绍
 */
class PersonalInfoEditIntroductionActivity : BaseVMActivity<ChatViewModel>() {
    override fun layoutId(): Int {
        return R.layout.activity_personal_info_edit_introduction
    }

    override fun registerVMObserve() {
    }

    override fun showTitle(): Boolean {
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        input_intro_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable passes neither the first check nor fails the second, so it
                // enables the button; whitespace such as "  " also enables it.
                if (s?.isEmpty() == true) {
                    commit_btn.isEnabled = false
                }
                if (s?.isEmpty() != true) {
                    commit_btn.isEnabled = true
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun initData() {
    }

    override fun onViewClick() {
        commit_btn.clickNoRepeat {
            // Needed beyond the watcher because whitespace-only input keeps the button enabled; "
            // " lands here and shows the toast.
            if (input_intro_et.text.isNullOrBlank()) {
                toast("请输入新的个性签名")
                return@clickNoRepeat
            }
            // The raw text, including any leading or trailing spaces, is what the caller reads
            // from "new_introduction".
            finish(
                Intent().apply {
                    putExtra(
                        "new_introduction",
                        input_intro_et.text.toString()
                    )
                }
            )
        }
        // Leaves without putting "new_introduction" into any Intent.
        title_back_btn.clickNoRepeat {
            MyActivityLifecycleManger.instance.finishCurrentActivity()
        }
    }
}
