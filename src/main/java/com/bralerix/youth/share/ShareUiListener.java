/*
 * Shows a toast for each of the three outcomes of a QQ share callback; the response and the error
 * details are not read.
 */
package com.bralerix.youth.share;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ 好友 / QQ 空间分享的结果提示。
 */
public class ShareUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.show("分享成功");
    }

    @Override
    public void onError(UiError e) {
        ToastUtils.show("分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show("取消分享");
    }
}
