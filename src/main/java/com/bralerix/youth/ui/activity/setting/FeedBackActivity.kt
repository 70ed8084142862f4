/*
 * Collects the user's feedback text and submits it through SettingModel, then reacts to the
 * result. The submit click builds a signed post body and calls feedbackSuggestion.
 * registerVMObserve watches mFeedbackSuggestion: on success it shows a thank-you toast and
 * finishes the screen, and on failure it shows the error message.
 */
package com.bralerix.youth.ui.activity.setting

import android.os.Bundle
import androidx.lifecycle.Observer
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.viewmodel.SettingModel
import com.bralerix.youth.extend.appName
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : BaseVMActivity<SettingModel>() {

    override fun layoutId(): Int = R.layout.activity_feedback

    override fun title(): String = "意见反馈"

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun onViewClick() {
        submit_btn.clickNoRepeat {
            val suggestion = feedback_content_et.text
            // Empty or whitespace-only input gets a toast asking for feedback, and no request is
            // sent.
            if (null == suggestion || suggestion.isBlank()) {
                toast("请填写你对${appName}的宝贵意见")
            } else {
                this.mViewModel.feedbackSuggestion(basePostBody().apply {
                    this["suggestion"] = feedback_content_et.text.toString()
                    // The sign entry is set after suggestion, so the signature is computed over a
                    // map that already holds the suggestion text.
                    this["sign"] = networkSignature(this)
                })
            }
        }
    }

    override fun registerVMObserve() {
        this.mViewModel.mFeedbackSuggestion.observe(this, Observer {
            it.parseResult({
                toast("感谢你对${appName}的宝贵意见")
                // The screen closes only on success, so after a failure the user can edit the text
                // and submit again.
                MyActivityLifecycleManger.instance.finishCurrentActivity()
            }, { errorMsg, _ ->
                toast(errorMsg)
            })
        })
    }
}
