/*
 * Shows a centered, non-cancelable consent dialog with a title, body text and a line holding two
 * tappable agreement links. Tapping either link opens CommonWebActivity with a page title and the
 * matching URL passed to newInstance. Disagreeing ends the process. Agreeing sends code 0 to
 * customCallback and dismisses.
 */
package com.bralerix.youth.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import com.bralerix.youth.R
import com.bx.uiframework.widget.dialog.BaseDialogFragment
import com.bralerix.youth.ui.CommonWebActivity
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.bralerix.youth.widget.autolink.AutoLinkTextView
import com.bralerix.youth.widget.autolink.MODE_CUSTOM
import com.wuyr.activitymessenger.putExtras
import kotlin.system.exitProcess

class ProtocolConfirmDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(title: String, content: String, service_protocol: String, privacy_protocol: String): ProtocolConfirmDialog {
            val dialog = ProtocolConfirmDialog()
            dialog.arguments = Bundle().apply {
                putString("title", title)
                putString("content", content)
                putString("service_protocol", service_protocol)
                putString("privacy_protocol", privacy_protocol)
            }
            return dialog
        }
    }
    override fun getLayoutId(): Int = R.layout.dialog_protocol_confirm
    override fun initView() {
        requireView().findViewById<AliBoldTFTextView>(R.id.title_tv).text = requireArguments().getString("title", "")
        requireView().findViewById<AliBoldTFTextView>(R.id.content_tv).text = requireArguments().getString("content", "")
        requireView().findViewById<AutoLinkTextView>(R.id.protocol_tv).apply {
            // Only the two bracketed agreement names become links. They must match the text set
            // below exactly for the click check to tell them apart.
            addAutoLinkMode(MODE_CUSTOM("《服务协议》", "《隐私协议》"))
            setCustomModeColor(resources.getColor(R.color.colorPrimary))
            text = "点击查看 《服务协议》、《隐私协议》"
            onAutoLinkClick {
                // Any link other than the service agreement falls to the else branch and opens the
                // privacy URL. If activity is null, as when the fragment is detached, the launch
                // is skipped.
                if (it.originalText == "《服务协议》") {
                    activity?.let { host ->
                        host.startActivity(Intent(host, CommonWebActivity::class.java).putExtras("title" to "服务协议"
                                , "url" to requireArguments().getString("service_protocol")))
                    }
                } else {
                    activity?.let { host ->
                        host.startActivity(Intent(host, CommonWebActivity::class.java).putExtras("title" to "隐私协议"
                                , "url" to requireArguments().getString("privacy_protocol")))
                    }
                }
            }
        }
    }

    override fun initData() {
        requireView().findViewById<AliBoldTFTextView>(R.id.disagree_btn).setOnClickListener {
            // exitProcess(0) ends the whole app process rather than just closing the dialog, so
            // nothing after the tap runs.
            exitProcess(0)
        }
        requireView().findViewById<AliBoldTFTextView>(R.id.agree_btn).setOnClickListener {
            customCallback?.callback(0, null)
            dismiss()
        }
    }

    override fun getWidthRatio(): Float = 0.8f
    override fun getGravity(): Int = Gravity.CENTER
    /**
     * Back presses and outside taps cannot skip the choice, so the user must agree or disagree.
     */
    override fun isCancelable(): Boolean = false
}
