/*
 * Chooses the startup destination from the stored token. enterAPP sends a blank token to login. It
 * sends a token with no recorded update time, or one updated less than 14 days ago, straight to
 * the main screen. Any other token is refreshed first. The refresh result, observed in
 * registerVMObserve, saves a non-blank new token and then opens the main screen whether the
 * refresh succeeded or not. A countdown started in initView opens the main screen after about
 * delay seconds as a fallback. enterMainActivity cancels that countdown, logs in to IM, starts
 * MainActivity and finishes this screen.
 */
package com.bralerix.youth.ui.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.PonyIMManger
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.MainActivity
import com.wuyr.activitymessenger.startActivity
import com.bralerix.youth.ui.activity.login.LoginActivity
import com.bralerix.youth.viewmodel.LoginViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SplashActivity : BaseVMActivity<LoginViewModel>() {
    private var job: Job? = null
    /**
     * Countdown length in seconds.
     */
    private val delay = 2

    override fun layoutId(): Int = R.layout.activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        // Launched in the view model's scope rather than the activity's, so it is cancelled
        // explicitly in enterMainActivity and onDestroy.
        job = mViewModel.viewModelScope.launch {
            // 每隔1秒倒数一次,从delay-1倒数到0时进入主页
            (delay - 1 downTo 0)
                .asFlow()
                .onEach {
                    delay(1000)
                    // With delay = 2 the flow emits 1 then 0, each after a 1000 ms wait, so this
                    // branch runs about 2 s after launch.
                    if (it==0){
                        enterMainActivity()
                        mViewModel.cancelAllRequest()
                    }
                }
                .collect {
                }
        }
    }

    override fun onViewClick() {
    }


    override fun initData() {
        enterAPP()
    }

    override fun showTitle(): Boolean=false

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
    }

    override fun registerVMObserve() {
        mViewModel.mRefreshToken.observe(this, Observer {
            // The first lambda handles success, the second failure; both end in enterMainActivity,
            // so a failed refresh still enters with the old token.
            it.parseResult({
                it?.let {
                    if (  it.token.isNotBlank())
                        UserInfoManger.getInstance().saveToken(it.token)
                }
                enterMainActivity()
            }, { _, _ ->
                enterMainActivity()
            })

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        job=null
    }

    /**
     * 进入app，先判断 token，登录状态
     */
    private fun enterAPP() {
        // The countdown is cancelled first so it cannot also open the main screen after login has
        // started.
        if (UserInfoManger.getInstance().token.isBlank()) {
            job?.cancel()
            startActivity<LoginActivity>()
            MyActivityLifecycleManger.instance.finishCurrentActivity()
        } else {
            //判断tk更新时间
            if (UserInfoManger.getInstance().lastUpdateTokenTime==0L){
                enterMainActivity()
            }else if (System.currentTimeMillis() - UserInfoManger.getInstance().lastUpdateTokenTime < (14L * 24L * 60L * 60L * 1000L)) {
                enterMainActivity()
            } else {
                //更新token
                mViewModel.refreshToken()

            }
        }
    }

    /**
     * 进入mainActivity
     */
    private fun enterMainActivity() {
        // This runs from the countdown, the refresh observer and enterAPP, so the job is cancelled
        // and cleared to stop the timer from opening a second main screen.
        job?.cancel()
        job=null
        PonyIMManger.getInstance().loginIM()
        startActivity<MainActivity>()
        MyActivityLifecycleManger.instance.finishCurrentActivity()
    }

}
