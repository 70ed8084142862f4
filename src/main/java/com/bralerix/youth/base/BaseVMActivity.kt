/*
 * Adds a ViewModel and a loading dialog to BaseActivity. createVM, called from
 * BaseActivity.onCreate, obtains the ViewModel, maps its loading codes to showing or dismissing
 * the dialog, and then calls registerVMObserve for the subclass's own observers.
 */
package com.bralerix.youth.base

import android.content.DialogInterface

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bralerix.youth.R
import com.bralerix.youth.extend.getVmClazz
import com.bralerix.youth.widget.AlertDialog

abstract class BaseVMActivity<VM : BaseViewModel> : BaseActivity() {
    lateinit var mViewModel: VM
    private var mLoadingDialog: AlertDialog? = null

    final override fun createVM() {
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        mViewModel.loading.observe(this, Observer<Int> { integer ->
            when (integer) {
                // A value of 1 shows a dialog that cannot be cancelled, 2 shows a cancelable one,
                // and any other value, such as 0, dismisses it.
                1 -> showLoading(false)
                2 -> showLoading(true)
                else -> dismissLoading()
            }
        })
        registerVMObserve()
    }

    abstract fun registerVMObserve()

    fun showLoading(cancelable: Boolean) {
        // Only one dialog is held. While it is showing, further show requests are ignored, so it
        // keeps the cancelable flag it was first built with. Cancelling it cancels every job in
        // the ViewModel's jobList.
        if (mLoadingDialog == null) {
            mLoadingDialog = AlertDialog.Builder(this, R.style.dialogTransparent)
                    .setContentView(R.layout.dialog_fragment_loading)
                    .fullWidth()
                    .setCancelable(cancelable)
                    .setOnCancelListener(DialogInterface.OnCancelListener { mViewModel.cancelAllRequest() })
                    .show()
        }
    }

    fun dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mLoadingDialog != null) {
            mLoadingDialog!!.dismiss()
            mLoadingDialog = null
        }
    }

}
