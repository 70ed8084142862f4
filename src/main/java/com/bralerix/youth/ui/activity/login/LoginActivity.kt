/*
 * Drives phone-number login in two panels: the first takes the phone number and consent to the
 * service and privacy agreements, and the second takes the SMS code. Clicks and code entry build
 * signed post bodies and call LoginViewModel, and its LiveData results come back through the
 * observers in registerVMObserve, which update the views or navigate onward. The fetched
 * appConfigs supplies the agreement links and is passed to one-key login, while the countdown job
 * decides whether pressing Next requests another code. A consent flag in shared preferences
 * decides whether the consent dialog appears, and it is written after a successful code login.
 */
package com.bralerix.youth.ui.activity.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.lifecycle.viewModelScope
import com.auth0.android.jwt.JWT
import com.g.gysdk.GYManager
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.view.BLLinearLayout
import com.bralerix.youth.MyApplication
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.GeTuiManger
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.ui.activity.MainActivity
import com.bralerix.youth.ui.dialog.ProtocolConfirmDialog
import com.bralerix.youth.utils.getSpValue
import com.bralerix.youth.utils.putSpValue
import com.bralerix.youth.viewmodel.LoginViewModel
import com.bralerix.youth.widget.StrokeTextView
import com.bralerix.youth.widget.VerificationCodeView
import com.bralerix.youth.widget.aliboldtf.AliBoldTFButton
import com.bralerix.youth.widget.aliboldtf.AliBoldTFEditText
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.bralerix.youth.widget.autolink.AutoLinkTextView
import com.bralerix.youth.widget.autolink.MODE_CUSTOM
import com.wuyr.activitymessenger.startActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Supplies layout and view hooks to BaseVMActivity, which holds the LoginViewModel as mViewModel.
 */
class LoginActivity : BaseVMActivity<LoginViewModel>() {

    override fun layoutId() = R.layout.activity_login

    override fun showTitle() = false

    //隐私协议配置
    private var appConfigs: AppConfigsEntity? = null

    /**
     * Holds the running resend countdown. While it is active, pressing Next again switches panels
     * without requesting another code.
     */
    private var sendVerifyCodeJob: Job? = null

    //发送验证码倒计时 s
    private var sendVerifyCodeCD = 60

    /**
     * The status bar takes the primary color with dark icons, and the content is fitted below the
     * system windows.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.colorPrimary)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Only starts the config request; the result reaches appConfigs through the mAppConfigs
     * observer.
     */
    override fun initData() {
        mViewModel.getAppConfigs()
    }

    override fun initView(savedInstanceState: Bundle?) {
        //默认不勾选协议
        findViewById<CheckBox>(R.id.protocol_cb).isChecked = false
        // Only the login observer stores this as true, after a successful code login, so until
        // then the consent dialog shows and the one-key button is hidden. The null-safe
        // comparisons treat a missing value as not agreed.
        val hasArgeeProtocol =
            getSpValue("SaveSpKey", "has_agree_protocol", false)
        if (hasArgeeProtocol == true) {
            findViewById<CheckBox>(R.id.protocol_cb).isChecked = true
            findViewById<BLLinearLayout>(R.id.one_key_login_btn).visible()
        }
        if (hasArgeeProtocol != true) {
            findViewById<BLLinearLayout>(R.id.one_key_login_btn).gone()
            val protocolContent = getString(R.string.service_and_privacy_protocol_des)
            // The dialog's callback ignores its arguments and calls initGeTui with the
            // application.
            ProtocolConfirmDialog.newInstance(
                "服务协议与隐私协议", protocolContent,
                "http://h5.protocol.example/service.html", "http://h5.protocol.example/private.html"
            )
                .setCustomCallback { flag, postion ->
                    //初始化个推
                    GeTuiManger.instance.initGeTui(MyApplication.app)
                }
                .show(supportFragmentManager, "ProtocolConfirmDialog")
        }

        // Agreement links open in CommonWebActivity. Until appConfigs arrives the built-in
        // addresses are used, and after that the addresses from the config.
        findViewById<AutoLinkTextView>(R.id.protocol_tv)
            .apply {
                //添加链接模式
                addAutoLinkMode(MODE_CUSTOM("《服务协议》", "《隐私协议》"))
                setCustomModeColor(Color.parseColor("#222222"))
                text = "我已经阅读并同意《服务协议》和《隐私协议》"
                onAutoLinkClick {
                    // Any clicked link other than the service agreement text is treated as the
                    // privacy agreement.
                    if (it.originalText == "《服务协议》") {
                        if (appConfigs.isNull()) {
                            startActivity<CommonWebActivity>(
                                "title" to "服务协议",
                                "url" to "http://h5.protocol.example/service.html"
                            )
                        }
                        if (!appConfigs.isNull()) {
                            startActivity<CommonWebActivity>(
                                "title" to "服务协议",
                                "url" to appConfigs?.service_protocol
                            )
                        }
                    } else {
                        if (appConfigs.isNull()) {
                            startActivity<CommonWebActivity>(
                                "title" to "隐私协议",
                                "url" to "http://h5.protocol.example/private.html"
                            )
                        }
                        if (!appConfigs.isNull()) {
                            startActivity<CommonWebActivity>(
                                "title" to "隐私协议",
                                "url" to appConfigs?.privacy_protocol
                            )
                        }
                    }
                }
            }

        //初始化验证码输入组件
        findViewById<VerificationCodeView>(R.id.input_verify_code_view)
            .setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {

                override fun onTextChange(view: View, content: String?) {}

                // Fires when all code cells are filled. The code view is emptied afterwards in
                // both branches, so a rejected attempt leaves a blank input for retyping.
                override fun onComplete(view: View, content: String?) {
                    if (content.isNullOrEmpty()) {
                        toast("验证码异常")
                    }
                    // The phone number is read from the first panel's input at this moment,
                    // together with a fresh signature.
                    if (!content.isNullOrEmpty()) {
                        //开始验证码登录
                        mViewModel.loginByCode(basePostBody().apply {
                            put("phone", findViewById<AliBoldTFEditText>(R.id.input_phone_et).text.toString())
                            put("code", content)
                            put("sign", networkSignature())
                        })
                    }
                    //清空验证码
                    findViewById<VerificationCodeView>(R.id.input_verify_code_view).setEmpty()
                }

            })
    }

    override fun onViewClick() {
        // All four buttons share one listener from setOnclickNoRepeat and are told apart by view
        // id.
        setOnclickNoRepeat(
            findViewById<BLLinearLayout>(R.id.one_key_login_btn),
            findViewById<AliBoldTFButton>(R.id.next_btn),
            findViewById<ImageView>(R.id.back_btn),
            findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn)
        ) {
            when (it.id) {
                R.id.one_key_login_btn -> {
                    // If the GY SDK still holds a valid pre-login result, one-key login opens at
                    // once. Otherwise a new pre-login runs, and the screen opens only from its
                    // success callback.
                    val preLoginResultValid = GYManager.getInstance().isPreLoginResultValid

                    if (preLoginResultValid) {
                        startActivity<LoginByOneKeyActivity>(
                            "app_configs" to appConfigs,
                        )
                    }
                    if (!preLoginResultValid) {
                        GeTuiManger.instance.preELogin({
                            startActivity<LoginByOneKeyActivity>(
                                "app_configs" to appConfigs,
                            )
                        }, {
                            // On failure the user is pointed to code login instead.
                            toast("一键登录异常,请重试或者使用验证码登录")
                        })
                    }
                }
                // Checks run in order, empty phone first and then consent, and either one keeps
                // the user on the phone panel.
                R.id.next_btn -> {
                    //发送验证码
                    if (findViewById<AliBoldTFEditText>(R.id.input_phone_et).text.isNullOrEmpty()) {
                        toast("请输入手机号")
                        return@setOnclickNoRepeat
                    }
                    if (!findViewById<CheckBox>(R.id.protocol_cb).isChecked) {
                        toast("请阅读并同意《服务协议》和《隐私协议》")
                        return@setOnclickNoRepeat
                    }

                    findViewById<ImageView>(R.id.back_btn).visible()
                    //隐藏手机输入框
                    findViewById<BLLinearLayout>(R.id.phone_input_layout).gone()
                    //显示验证码输入框
                    findViewById<BLLinearLayout>(R.id.verification_code_input_layout).visible()
                    //清掉提示语
                    findViewById<AliBoldTFTextView>(R.id.verify_des_tv).text = ""
                    findViewById<StrokeTextView>(R.id.login_title_tv).text = "输入6位验证码"
                    // A null job and a finished countdown both pass this test. For example, going
                    // back 20 seconds after sending and pressing Next again shows the code panel
                    // but sends nothing, while the button keeps counting down.
                    if (sendVerifyCodeJob?.isActive != true) {
                        getVerifyCode()
                    }
                }
                // Only swaps the visible panels and the title; the countdown keeps running.
                R.id.back_btn -> {
                    findViewById<ImageView>(R.id.back_btn).gone()
                    //显示手机输入框
                    findViewById<BLLinearLayout>(R.id.phone_input_layout).visible()
                    //隐藏验证码输入框
                    findViewById<BLLinearLayout>(R.id.verification_code_input_layout).gone()
                    findViewById<StrokeTextView>(R.id.login_title_tv).text = "你的手机号"
                }
                // Requests a new code unconditionally. The countdown's onStart disables this
                // button, so it is clickable only after a countdown has ended or been cancelled.
                R.id.resend_verify_code_btn -> {
                    getVerifyCode()
                }
            }
        }
    }

    /**
     * parseResult splits each result into a success block and an error block, which receives the
     * message and the code.
     */
    override fun registerVMObserve() {
        //发送验证码
        mViewModel.mSendSms.observe(this) {
            it.parseResult({
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).text =
                    "已发送验证码至 ${findViewById<AliBoldTFEditText>(R.id.input_phone_et).text}"
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).setTextColor(Color.parseColor("#A5AFB5"))
            }, { errorMsg, errorCode ->
                toast("发送验证码失败:$errorMsg")
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).text = errorMsg
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).setTextColor(Color.parseColor("#FFFF4C73"))
                // Cancelling the countdown runs its onCompletion, which re-enables the resend
                // button right away so the user can retry.
                sendVerifyCodeJob?.cancel()
            })
        }
        //验证码登录
        mViewModel.mLogin.observe(this) {
            it.parseResult({
                if (it.isNull()) {
                    toast("数据异常,请重试或退出后重试")
                }
                if (!it.isNull()) {
                    // The registration state is read locally from the token's register_complete
                    // claim. A missing claim gives null, which counts as not complete.
                    val register_complete =
                        JWT(it!!.token).getClaim("register_complete").asInt()
                    // Only a value of exactly 1 means registration is done. The token is saved and
                    // the IM login started before MainActivity opens.
                    if (register_complete == 1) {
                        //登录成功
                        //保存Token
                        UserInfoManger.getInstance().saveToken(it.token)
                        //登录自己的IM账号
                        PonyIMManger.getInstance().loginIM()
                        startActivity<MainActivity>()
                        // MainActivity's class is handed to the lifecycle manager after the new
                        // activity has been started.
                        MyActivityLifecycleManger.instance.clearActivities(MainActivity::class.java)
                    }
                    // Unfinished registration goes to LoginModuleActivity with the token in the
                    // extras, and the token is not saved here.
                    if (register_complete != 1) {
                        startActivity<LoginModuleActivity>("isLogin" to false, "token" to it.token)
                    }
                }
                // Written on every successful response, including the null-data case, so later
                // launches skip the consent dialog and show one-key login.
                putSpValue("SaveSpKey", "has_agree_protocol", true)
            }, { errorMsg, errorCode ->
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).text = errorMsg
                findViewById<AliBoldTFTextView>(R.id.verify_des_tv).setTextColor(Color.parseColor("#FFFF4C73"))
            })
        }
        //获取配置
        mViewModel.mAppConfigs.observe(this) {
            // Errors are ignored, which leaves appConfigs null, so the links fall back to the
            // built-in addresses.
            it.parseResult({
                appConfigs = it
            })
        }
    }

    /**
     * 获取验证码
     */
    private fun getVerifyCode() {
        // The SMS request and the countdown start together; the countdown does not wait for the
        // server's reply.
        mViewModel.sendSMS(basePostBody().apply {
            put("phone", findViewById<AliBoldTFEditText>(R.id.input_phone_et).text.toString())
            put("sign", networkSignature())
        })
        //重新发送按钮倒计时
        sendVerifyCodeJob = mViewModel.viewModelScope.launch {
            (sendVerifyCodeCD - 1 downTo 0)
                .asFlow()
                .onEach {
                    // Each value is passed on one second after the previous one, so the 59 to 0
                    // range takes sixty seconds to finish.
                    delay(1000)
                }
                .onStart {
                    // Trace with sendVerifyCodeCD at 60: the button shows 60 at once, 59 after one
                    // second, and so on down to 0 after sixty seconds, and then onCompletion
                    // restores the plain label.
                    findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn).isEnabled = false
                    findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn).text =
                        "重新发送(${sendVerifyCodeCD})"
                }
                .onCompletion {
                    // Runs on normal finish and on cancellation alike, so the button is re-enabled
                    // whenever the job ends.
                    findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn).isEnabled = true
                    findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn).text =
                        "重新发送"
                }
                .collect {
                    findViewById<AliBoldTFButton>(R.id.resend_verify_code_btn).text =
                        "重新发送($it)"
                }
        }
    }

    //验证码输入界面时返回到手机号输入界面
    override fun onBackPressed() {
        // On the code panel, back goes through the same click handler as the on-screen back button
        // and returns to the phone panel instead of leaving.
        if (findViewById<BLLinearLayout>(R.id.verification_code_input_layout).visibility ==
            View.VISIBLE
        ) {
            findViewById<ImageView>(R.id.back_btn).performClick()
            return
        }
        super.onBackPressed()
    }

    /**
     * Detaches the code listener so the view no longer calls back into this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        //移除验证码输入监听
        findViewById<VerificationCodeView>(R.id.input_verify_code_view).removeCodeFinishListener()
    }
}
