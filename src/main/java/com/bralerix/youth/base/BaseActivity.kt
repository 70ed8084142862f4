/*
 * Base screen that wraps each subclass layout in a shared container with a title bar, status bar
 * styling and a fixed portrait orientation. onCreate runs a fixed sequence of template hooks:
 * layoutId supplies the content, showTitle and showTitleLine shape the title bar, and then
 * createVM, initView, onViewClick and initData run in that order. The public helpers change the
 * same title bar later, and every activity result is also forwarded to the UMeng share handler.
 */
package com.bralerix.youth.base

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.gyf.immersionbar.ImmersionBar
import com.bralerix.youth.R
import com.bralerix.youth.extend.clickNoRepeat
import com.bralerix.youth.extend.gone
import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.manger.UMengManger
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

abstract class BaseActivity : AppCompatActivity() {

    open fun title(): String? {
        return getString(R.string.app_name)
    }
    open fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subclasses override initImmersionBar to change the status bar colour or window fitting;
        // it runs before super.onCreate.
        initImmersionBar()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_base_container)
        // A layoutId of 0 adds no content view to activity_container.
        if (layoutId() != 0) {
            val v = LayoutInflater.from(this).inflate(layoutId(), null)
            findViewById<FrameLayout>(R.id.activity_container).addView(v)
        }
        val tempShowTitle = showTitle()
        if (tempShowTitle) {
            findViewById<AliBoldTFTextView>(R.id.activity_title_tv).text = title()
            findViewById<ImageView>(R.id.activity_title_back_btn).clickNoRepeat {
                // The back arrow finishes the current activity through MyActivityLifecycleManger
                // instead of calling finish directly.
                MyActivityLifecycleManger.instance.finishCurrentActivity()
            }
            if (!showTitleLine()) {
                findViewById<View>(R.id.activity_title_line).gone()
            }

        }
        if (!tempShowTitle) findViewById<ConstraintLayout>(R.id.activity_title_layout).gone()
        // createVM runs before initView so that subclasses such as BaseVMActivity have mViewModel
        // set before their views and observers use it.
        createVM()
        initView(savedInstanceState)
        onViewClick()
        initData()
    }

    /**
     * 隐藏toolBar
     */
    fun hideTitle() {
        findViewById<ConstraintLayout>(R.id.activity_title_layout).gone()
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) {
        findViewById<AliBoldTFTextView>(R.id.activity_title_tv).text = title
    }

    /**
     * 设置toolBar右侧分享按钮可见
     * @return ImageView
     */
    fun showShare(): ImageView {
        // Returns the same view so the caller can attach its own click handler.
        findViewById<ImageView>(R.id.ivShare).visibility = View.VISIBLE
        return findViewById<ImageView>(R.id.ivShare)
    }

    /**
     * 设置toolBar右侧更多按钮可见
     * @return ImageView
     */
    fun showMore(): ImageView {
        findViewById<ImageView>(R.id.ivMore).visibility = View.VISIBLE
        return findViewById<ImageView>(R.id.ivMore)
    }

    /**
     * 友盟分享onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The UMeng share manager receives every result, whatever its request code.
        UMengManger.getInstance().UMShareOnActivityResult(this, requestCode, resultCode, data)
    }

    open fun showTitle(): Boolean {
        return true
    }

    open fun showTitleLine(): Boolean {
        return true
    }

    /**
     * 创建ViewModel
     */
    open fun createVM() {}

    /**
     * Returns the content layout that is inflated into activity_container, or 0 for none.
     */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun onViewClick()

    abstract fun initData()
}
