/*
 * Drives a fragment's setup from its lifecycle: onCreateView inflates layoutId() without attaching
 * it to the container, and onViewCreated then runs the status bar setup, createVM, initView,
 * onViewClick and initData in that fixed order. Subclasses can rely on the ViewModel existing in
 * initView and on click handlers being set before initData loads data. onResume and onPause map to
 * onVisible and onInvisible, so these also fire when the activity is paused and resumed, not only
 * when the fragment changes.
 */
package com.bralerix.youth.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.bralerix.youth.R

/**
 * The Kotlin screens' fragment: its layout (layoutId), then createVM, initView, onViewClick and
 * initData, as BaseActivity does; onVisible and onInvisible as it is shown and left.
 */
abstract class BaseFragment : Fragment() {

    /**
     * Set in onAttach. Reading it earlier, such as in a field initialiser, throws because the
     * lateinit field is not initialised yet.
     */
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initImmersionBar()
        createVM()
        initView(savedInstanceState)
        onViewClick()
        initData()
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onPause() {
        super.onPause()
        onInvisible()
    }

    /**
     * Default white status bar with dark icons; a subclass overrides this to style its own status
     * bar.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init()
    }

    open fun onVisible() {}

    open fun onInvisible() {}

    /**
     * 创建ViewModel
     */
    open fun createVM() {}

    /**
     * Layout resource inflated by onCreateView; the overrides in onViewCreated run only after it
     * has been inflated.
     */
    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun onViewClick()

    abstract fun initData()
}
