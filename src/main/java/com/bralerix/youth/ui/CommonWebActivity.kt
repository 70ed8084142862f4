/*
 * Shows a web page in an AgentWeb view that fills web_container, taking the title and URL from the
 * launching intent's "title" and "url" extras. Pause and resume are forwarded to AgentWeb's web
 * lifecycle, and key events go to AgentWeb before the activity's default handling.
 */
package com.bralerix.youth.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.just.agentweb.AgentWeb
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseActivity

class CommonWebActivity : BaseActivity() {

    private var mAgentWeb: AgentWeb? = null

    override fun layoutId(): Int = R.layout.activity_common_web

    override fun initView(savedInstanceState: Bundle?) {

        setTitle(intent.getStringExtra("title"))

        mAgentWeb = AgentWeb.with(this)//传入Activity
            .setAgentWebParent(findViewById<FrameLayout>(R.id.web_container), //传入AgentWeb的父控件
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )  )// ，设置父控件的 LayoutParams
            .useDefaultIndicator()//使用默认进度条
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))
    }

    override fun initData() {

    }

    override fun onViewClick() {

    }

    override fun onPause() {
        // The web view is paused before the activity's own onPause, and resumed before
        // super.onResume below.
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A true result means AgentWeb consumed the key, so the activity's default handling is
        // skipped; the !! relies on initView having already set mAgentWeb.
        if(mAgentWeb!!.handleKeyEvent(keyCode,event)){
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
