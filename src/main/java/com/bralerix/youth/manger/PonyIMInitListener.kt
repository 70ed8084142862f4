/*
 * Listens for IM SDK events and turns two of them into a "back_to_login" event on LiveEventBus.
 * Being kicked offline posts the other-device error code value, and an expired user signature
 * posts the token-expired value. The self-info update is simply passed to the base class.
 */
package com.bralerix.youth.manger

import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.network.ErrorCode
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo

class PonyIMInitListener : V2TIMSDKListener() {


    override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
        super.onSelfInfoUpdated(info)
    }

    override fun onKickedOffline() {
        super.onKickedOffline()
        LiveEventBus.get("back_to_login", String::class.java).post(ErrorCode.LOGIN_ON_OTHER_DEVICE.value)
    }

    override fun onUserSigExpired() {
        super.onUserSigExpired()
        LiveEventBus.get("back_to_login", String::class.java).post(ErrorCode.TOKEN_EXPIRED.value)

    }
}
