/*
 * Reuses PersonalInfoFragment as the "me" tab, hiding its back button and that button's
 * background. It also drives the status bar from tab visibility: the bar is hidden while the tab
 * is shown, and shown again with dark text when the tab is left.
 */
package com.bralerix.youth.ui.fragment

import android.os.Bundle
import android.widget.ImageView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.noober.background.view.BLView
import com.bralerix.youth.R
import com.bralerix.youth.extend.gone

/**
 * 功能：我的 tab Fragment
 * 包名：com.bralerix.youth.ui.fragment
 */
class MyInfoTabFragment : PersonalInfoFragment() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        requireView().findViewById<ImageView>(R.id.back_btn).gone()
        requireView().findViewById<BLView>(R.id.back_btn_bg).gone()
    }

    /**
     * Left empty so the inherited status bar setup does not run; onVisible and onInvisible set the
     * bar instead.
     */
    override fun initImmersionBar() {
    }

    override fun onVisible() {
        super.onVisible()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
            .statusBarDarkFont(false)
            .init()
    }

    override fun onInvisible() {
        super.onInvisible()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)//改变状态栏字体颜色为黑色
            .init()
    }
}
