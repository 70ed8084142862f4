/*
 * Runs a one-key phone-number login screen. It shows the number and carrier name from GeTuiManger,
 * a consent line whose three bracketed agreement titles open CommonWebActivity pages, and a login
 * button that works only when the consent checkbox is ticked. Pressing the button asks
 * GeTuiManger.loginByGY for a gyuid and token, which are posted through LoginViewModel.loginByGY.
 * The mLogin observer then decodes the returned JWT: a register_complete claim of 1 saves the
 * token, logs into IM and opens MainActivity, while any other value sends the token to
 * LoginModuleActivity. Consent is stored in shared preferences once a login result arrives and
 * ticks the checkbox on the next visit.
 */
package com.bralerix.youth.ui.activity.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import com.auth0.android.jwt.JWT
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.manger.GeTuiManger
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.ui.activity.MainActivity
import com.bralerix.youth.utils.getSpValue
import com.bralerix.youth.utils.putSpValue
import com.bralerix.youth.viewmodel.LoginViewModel
import com.bralerix.youth.widget.autolink.MODE_CUSTOM
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.activity_login_by_one_key.*

class LoginByOneKeyActivity : BaseVMActivity<LoginViewModel>() {

    override fun title(): String = ""

    // Read lazily from the "app_configs" extra on first use, so it is null when the launching
    // intent carried none; the two app agreement links then fall back to fixed pages.
    private val appConfigs: AppConfigsEntity? by lazy {
        intent.getParcelableExtra<AppConfigsEntity>("app_configs")
    }
    override fun showTitleLine(): Boolean = false

    override fun layoutId(): Int = R.layout.activity_login_by_one_key

    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimary)
                .statusBarDarkFont(true)
                .init()
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        phone_tv.text = GeTuiManger.instance.phone


        // The same operatorType string appears in the auto-link pattern, the consent text and the
        // click match below, so all three must stay identical for the carrier agreement link to be
        // recognized.
        operator_type_tv.text = GeTuiManger.instance.operatorType + "提供认证服务"

        activity_title_layout.setBackgroundResource(R.color.colorPrimary)

        // Only these three literal titles become clickable, and each must appear word for word in
        // the text assigned below.
        protocol_tv.addAutoLinkMode(
                MODE_CUSTOM("《服务协议》", "《隐私协议》", "《" + GeTuiManger.instance.operatorType + "与隐私协议条款》")
        )
        protocol_tv.setCustomModeColor(Color.parseColor("#222222"))

        protocol_tv.text = "我已同意《" + GeTuiManger.instance.operatorType + "与隐私协议条款》、《服务协议》和《隐私协议》并授权 Youth 获得本机号码"


        // Picks the branch by the tapped link text, and every branch opens CommonWebActivity with
        // a title and a url extra. For the two app agreements, a non-null appConfigs supplies the
        // url and a null one uses the built-in page.
        protocol_tv.onAutoLinkClick {
            when {
                it.originalText == "《服务协议》" -> {
                    if (isNull(appConfigs) != true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to "服务协议",
                                        "url" to appConfigs?.service_protocol
                                )
                        )
                    }
                    if (isNull(appConfigs) == true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to "服务协议",
                                        "url" to "http://h5.app.example/service.html"
                                )
                        )
                    }
                }

                it.originalText == "《隐私协议》" -> {
                    if (isNull(appConfigs) != true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to "隐私协议",
                                        "url" to appConfigs?.privacy_protocol
                                )
                        )
                    }
                    if (isNull(appConfigs) == true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to "隐私协议",
                                        "url" to "http://h5.app.example/private.html"
                                )
                        )
                    }
                }

                // Both branches pass phoneRegisterProtocol, so the carrier agreement opens the
                // same page whether or not appConfigs is present.
                it.originalText == "《" + GeTuiManger.instance.operatorType + "与隐私协议条款》" -> {
                    if (isNull(appConfigs) != true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to GeTuiManger.instance.operatorType + "与隐私协议条款",
                                        "url" to phoneRegisterProtocol
                                )
                        )
                    }
                    if (isNull(appConfigs) == true) {
                        startActivity(
                                Intent(this, CommonWebActivity::class.java).putExtras(
                                        "title" to GeTuiManger.instance.operatorType + "与隐私协议条款",
                                        "url" to phoneRegisterProtocol
                                )
                        )
                    }
                }
            }
        }
        // The flag is written only in the login observer, so the box is pre-ticked only after an
        // earlier attempt got a result back.
        if (getSpValue("SaveSpKey", "has_agree_protocol", false) == true) {
            protocol_cb.isChecked = true
        }
    }

    override fun onViewClick() {
        login_btn.clickNoRepeat {
            // Without consent no SDK or network call is made; the user only gets a toast.
            if (protocol_cb.isChecked != true) {
                toast("请阅读并同意《服务协议》和《隐私协议》")
            } else {
                // Loading is shown before the SDK call and dismissed in both the success and
                // failure callbacks, so neither path leaves it on screen.
                showLoading(false)

                GeTuiManger.instance.loginByGY({ gyuid, token ->
                    dismissLoading()
                    /**
                     * 请求后台一键登录
                     */
                    val body = basePostBody()
                    body["gyuid"] = gyuid //一键登录id
                    body["token"] = token //一键登录token
                    // The response arrives asynchronously through mLogin, which registerVMObserve
                    // observes.
                    mViewModel.loginByGY(body)
                }, {
                    dismissLoading()
                    toast("一键登录失败,请重试或者使用验证码登录")
                })
            }
        }
    }

    override fun registerVMObserve() {

        mViewModel.mLogin.observe(this, Observer {
            // The first lambda handles a delivered payload, and the second receives the error
            // text, which is shown in a toast.
            it.parseResult({ result ->
                if (isNull(result) != true) {
                    /**
                     * 检测是否登录过
                     */
                    val jwt = JWT(result!!.token)
                    // asInt gives null when the claim is missing or not an integer, and that case
                    // is handled like an unfinished registration. For example, a token with
                    // register_complete 0, or with no such claim, goes to LoginModuleActivity with
                    // isLogin false; only 1 leads home.
                    val register_complete = jwt.getClaim("register_complete").asInt()
                    if (register_complete == null || register_complete != 1) {
                        /**
                         *跳转至设置用户信息的界面
                         */
                        startActivity(
                                Intent(this, LoginModuleActivity::class.java).putExtras("isLogin" to false, "token" to result.token)
                        )
                    } else {
                        /**
                         *直接跳转至首页
                         */
                        UserInfoManger.getInstance().saveToken(result.token)
                        /**
                         * 登录IM
                         */
                        PonyIMManger.getInstance().loginIM()
                        startActivity(
                                Intent(this, MainActivity::class.java).putExtras()
                        )
                        MyActivityLifecycleManger.instance.clearActivities(MainActivity::class.java)
                    }
                }
                if (isNull(result) == true) {
                    toast("数据异常,请重试或退出后重试")
                }
            }, { error, _ ->
                toast("登录失败:$error")
            })
            // Sits outside both parseResult callbacks, so it runs for every emitted result,
            // success or error. The checkbox must already have been ticked for the request to be
            // sent.
            putSpValue("SaveSpKey", "has_agree_protocol", true)
        })
    }

    /**
     * 不同的手机运营商的隐私协议链接
     */
    private val phoneRegisterProtocol: String
        get() {
            // Chooses the page by comparing operatorType with three carrier names. Any other
            // value, including an empty or unknown operator, gets the same page as the third case.
            return when {
                GeTuiManger.instance.operatorType == "中国电信" -> {
                    "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"
                }
                GeTuiManger.instance.operatorType == "中国联通" -> {
                    "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                }
                GeTuiManger.instance.operatorType == "中国移动" -> {
                    "https://wap.cmpassport.com/resources/html/contract.html"
                }
                else -> {
                    "https://wap.cmpassport.com/resources/html/contract.html"
                }
            }
        }

}
