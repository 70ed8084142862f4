/*
 * Login callback for the IM SDK; both success and error are ignored.
 */
package com.bralerix.youth.manger

import com.tencent.imsdk.v2.V2TIMCallback

class PonyIMLoginCallback : V2TIMCallback {

    override fun onSuccess() {

    }

    override fun onError(code: Int, desc: String?) {

    }
}
