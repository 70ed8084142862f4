/*
 * Screen for changing the signed-in user's phone number. initView shows the cached number and ties
 * the submit button's enabled state to both inputs. onViewClick checks the fields and sends either
 * an SMS request or the change request through LoginViewModel. Each request body is signed after
 * its other fields are put. registerVMObserve handles the change result, and getVerifyCode starts
 * the resend countdown on the view model's scope.
 */
package com.bralerix.youth.ui.activity.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.viewmodel.LoginViewModel
import kotlinx.android.synthetic.main.activity_modify.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class ModifyPhoneActivity : BaseVMActivity<LoginViewModel>() {
    /**
     * Countdown length in seconds, shown as the first button label; the shown code never changes
     * it.
     */
    private var sendVerifyCodeCD = 60
    /**
     * Handle to the most recently launched countdown coroutine; each resend replaces it.
     */
    private var sendVerifyCodeJob: Job? = null


    override fun layoutId() = R.layout.activity_modify

    override fun title() = "修改手机号"

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Only shown when cached user info and its phone are non-null; otherwise the label keeps
        // its layout text.
        UserInfoManger.getInstance().getUserInfo()?.phone?.let {
            tvPhone.text = "你的手机号：$it"
        }

        editPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Both watchers run this same check, so an edit to either field re-evaluates the
                // button and it is enabled only when neither field is blank.
                submit_btn.isEnabled = !(editPhone.text.isNullOrBlank() || editCode.text.isNullOrBlank())
            }

        })
        editCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                submit_btn.isEnabled = !(editPhone.text.isNullOrBlank() || editCode.text.isNullOrBlank())
            }
        })
    }

    override fun onViewClick() {
        // One listener serves both buttons and branches on the clicked view's id.
        setOnclickNoRepeat(submit_btn, resend_verify_code_btn) {
            when (it.id) {
                R.id.submit_btn -> {
                    if (editPhone.text.isNullOrBlank()) {
                        toast("请输入新的手机号")
                    } else {
                        if (editCode.text.isNullOrBlank()) {
                            toast("请输入验证码")
                        } else {
                            mViewModel.modifyPhone(basePostBody().apply {
                                put("code", "${editCode.text}")
                                put("new_phone", "${editPhone.text}")
                                // The signature is computed over the body as filled so far, so
                                // "sign" must be put after "code" and "new_phone".
                                put("sign", networkSignature(this))
                            })
                        }
                    }
                }
                R.id.resend_verify_code_btn -> {
                    if (editPhone.text.isNullOrBlank()) {
                        toast("请输入新的手机号")
                    }
                    // A separate check rather than an else, so a blank phone only shows the toast
                    // and never sends the SMS request.
                    if (editPhone.text.isNullOrBlank().not()) {
                        getVerifyCode()
                    }
                }
            }
        }
    }

    override fun registerVMObserve() {
        mViewModel.mModifyPhone.observe(this, Observer {
            // Exactly one branch runs: success updates the cache and label, and failure shows the
            // server's message.
            val success = it.isSuccess()
            if (success) {
                toast("修改成功")
                // Takes the field's text at the moment the result arrives and writes it into the
                // cached user info, so later screens see the new number.
                UserInfoManger.getInstance().getUserInfo()?.phone = "${editPhone.text}"
                tvPhone.text = "你的手机号：${editPhone.text}"
            }
            if (success.not()) {
                toast(it.message)
            }
        })
    }


    private fun getVerifyCode() {
        // The SMS request goes out before the countdown starts, whatever its outcome.
        mViewModel.sendSMS(basePostBody().apply {
            put("phone", "${editPhone.text}")
            put("sign", networkSignature(this))
        })
        // Count down on the resend button, one step per second, then re-enable it
        sendVerifyCodeJob = mViewModel.viewModelScope.launch {
            (sendVerifyCodeCD - 1 downTo 0).asFlow()
                .onEach {
                    // The delay runs before each value reaches collect. With a length of 60, the
                    // label shows "60s", then "59s" after one second, down to "0s" after 60
                    // seconds, and only then does onCompletion re-enable the button.
                    delay(1000L)
                }.onStart {
                    // The button is disabled before the first delay, so it cannot be pressed again
                    // during the countdown.
                    resend_verify_code_btn.isEnabled = false
                    resend_verify_code_btn.text = "${sendVerifyCodeCD}s"
                    resend_verify_code_btn.setTextColor(Color.parseColor("#FFB3B3B3"))
                }.onCompletion {
                    resend_verify_code_btn.isEnabled = true
                    resend_verify_code_btn.text = "重新发送"
                    resend_verify_code_btn.setTextColor(Color.parseColor("#FF39BBFF"))
                }.collect {
                    resend_verify_code_btn.text = "${it}s"
                }
        }
    }
}
