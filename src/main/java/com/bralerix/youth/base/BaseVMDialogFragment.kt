/*
 * Gives a BaseDialogFragment a ViewModel and a separate loading dialog, wired as in
 * BaseVMActivity. createVM obtains a ViewModel scoped to this fragment, turns loading codes into
 * showing or dismissing an AlertDialog, and then calls registerVMObserve.
 */
package com.bralerix.youth.base

import android.content.DialogInterface

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.extend.getVmClazz
import com.bralerix.youth.widget.AlertDialog

abstract class BaseVMDialogFragment<VM : BaseViewModel> : BaseDialogFragment() {
    lateinit var mViewModel: VM
    private var mLoadingDialog: AlertDialog? = null

    final override fun createVM() {
        mViewModel = ViewModelProvider(this).get(getVmClazz(this))
        // The observer is bound to the fragment's own lifecycle. A value of 1 shows a dialog that
        // cannot be cancelled, 2 shows a cancelable one, and any other value dismisses it.
        mViewModel.loading.observe(this, Observer<Int> { integer ->
            when (integer) {
                1 -> showLoading(false)
                2 -> showLoading(true)
                else -> dismissLoading()
            }
        })
        registerVMObserve()
    }
    fun showLoading(cancelable: Boolean) {
        if (mLoadingDialog == null) {
            // The dialog is built from requireContext, which throws when the fragment is detached,
            // so loading may be shown only while the fragment is attached; backing out of the
            // dialog cancels all ViewModel jobs.
            mLoadingDialog = AlertDialog.Builder(requireContext(), R.style.dialogTransparent)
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
    abstract fun registerVMObserve()

}
