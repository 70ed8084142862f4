/*
 * Wraps the GYManager one-tap phone login SDK in one lazily created, process-wide instance.
 * initGeTui sets debug and channel, registers a GYReceiver for an action built from appId, and
 * starts SDK init; it then calls preELogin straight away without waiting for the init callbacks,
 * which are empty. A successful preELogin stores the number and operator code in phone and
 * operatorCode, which operatorType maps to a name. loginByGY reuses a still-valid pre-login result
 * or runs preELogin first, then calls eLogin and reads the token from the JSON in the response
 * message.
 */
package com.bralerix.youth.manger

import android.content.Context
import android.content.IntentFilter
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.cta.ELoginThemeConfig
import com.bralerix.youth.extend.getChannelName
import com.bralerix.youth.extend.logE
import com.bralerix.youth.widget.GYReceiver
import org.json.JSONObject

/**
 * 功能：个推管理类
 */

class GeTuiManger private constructor() {

    /**
     * 伴生静态对象
     */
    companion object {

        /**
         * 懒加载创建实例
         */
        val instance: GeTuiManger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            GeTuiManger()
        }

    }

    /****************************************************************
     *                           主要业务相关
     ****************************************************************/

    /**
     * 个推初始化
     */
    fun initGeTui(context: Context){
        GYManager.getInstance().setDebug(false)
        GYManager.getInstance().channel = getChannelName()
        // The action ends with appId, so the receiver only matches broadcasts addressed to this
        // app id; registering on the application context keeps it tied to the process, not to the
        // caller's activity.
        val intentFilter = IntentFilter("com.getui.gy.action.$appId")
        context.applicationContext.registerReceiver(GYReceiver(), intentFilter)
        GYManager.getInstance().init(context, object : GyCallBack {
            override fun onSuccess(result: GYResponse?) {
                // SDK初始化成功
            }

            override fun onFailed(result: GYResponse?) {
                // SDK初始化失败
            }
        })
        preELogin()
    }

    /**
     * 用于预取号，增加eLogin的获取速度
     */
    fun preELogin(onSuccess:((GYResponse)-> Unit)? = null,
                  onError:((GYResponse)-> Unit)? = null){
        // Pre-login timeout is 5000 ms; whatever arrives in onSuccess is logged before the success
        // flag is checked.
        GYManager.getInstance().ePreLogin(5 * 1000, object : GyCallBack {
            override fun onSuccess(result: GYResponse) {

                logE(result.toString())
                // When the result is not a success, onError is invoked.
                if (result.isSuccess) {
                    // 预取号成功
                    // 记录运营商，手机号等能力
                    phone = JSONObject(result.msg).getString("number")
                    operatorCode = result.operator

                    onSuccess?.invoke(result)
                } else {
                    onError?.invoke(result)
                }
            }

            override fun onFailed(result: GYResponse) {
                logE(result.toString())

                onError?.invoke(result)
            }
        })
    }

    /**
     * 获取手机号或者登录
     */
    fun loginByGY(onSuccess:((gyuid: String, userToken: String) -> Unit),
                  onError:((GYResponse) -> Unit),
                  config: ELoginThemeConfig? = null
    ){

        // Read once and reused by both branches below, so exactly one of them runs, even if
        // validity changes while eLogin is in flight.
        val preLoginResultValid = GYManager.getInstance().isPreLoginResultValid

        if(preLoginResultValid){
            // On success the token sits at data.token in the message JSON and is passed on with
            // result.gyuid; a response that is not marked successful goes to onError instead.
            eLogin(onSuccess = { result->
                val success = result.isSuccess
                if (success) {
                    // 获取 token 成功
                    val data = JSONObject(result.msg).getJSONObject("data")
                    val token = data.getString("token")

                    val gyuid = result.gyuid
                    onSuccess(gyuid,token)
                } else {
                    // 获取 token 失败
                    onError(result)
                }
            }, onError = { result->
                onError(result!!)
            }, config = config)
        }

        if(!preLoginResultValid){
            // No valid pre-login result, so the number is fetched first and eLogin only runs from
            // its success path; a failed or unsuccessful pre-login goes straight to onError.
            preELogin(onSuccess = { response->

                eLogin(onSuccess = { result->
                    val success = result.isSuccess
                    if (success) {
                        // 获取 token 成功
                        val gyuid = result.gyuid
                        val token = JSONObject(result.msg).getJSONObject("data").getString("token")
                        onSuccess(gyuid,token)

                    } else {
                        onError(result)
                    }
                }, onError = { result ->
                    onError(result!!)
                }, config = config)
            }, onError = { response ->
                onError(response!!)
            })
        }
    }

    /**
     * 一键登录鉴权
     */
    private fun eLogin(onSuccess:((GYResponse)-> Unit),
                       onError:((GYResponse)-> Unit),
                       config: ELoginThemeConfig? = null
                       ){
        // Login timeout is 8000 ms; in both outcomes the caller's callback runs first and
        // cancelELogin is called after it.
        GYManager.getInstance().login(8 * 1000,config, object : GyCallBack {
            override fun onSuccess(result: GYResponse) {

                onSuccess.invoke(result)
                GYManager.getInstance().cancelELogin()
            }

            override fun onFailed(result: GYResponse) {
                // 获取token 失败
                onError.invoke(result)
                GYManager.getInstance().cancelELogin()
            }
        })
    }

    /****************************************************************
     *                           属性
     ****************************************************************/

    /**
     * 个推应用appId
     */
    val appId = "YOUR_GETUI_APP_ID"

    /**
     * 手机号码
     */
    var phone = "未知号码"
        /**
         * Only preELogin writes this, so it keeps its default text until a pre-login succeeds.
         */
        private set

    /**
     * 获取运营商
     */
    val operatorType:String
    get() {
        // Maps the stored operator code; a null code (no successful pre-login yet) or any unlisted
        // code falls to the else branch.
        return when(operatorCode){
            "CM" -> "中国移动"
            "CT" -> "中国电信"
            "CU" -> "中国联通"
            else -> "秒验"
        }
    }

    /**
     * 运营商码
     */
    private var operatorCode: String? = null

}
