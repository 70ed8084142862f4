/*
 * Stand-in for TUIKit's InputMoreFragment (com.tencent.qcloud.tuikit.tuichat, not served here):
 * the "more" actions of a chat's input; mCallback takes the picture the user picked (a Uri) to
 * send it, or an error to show.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view;

import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;

public class InputMoreFragment {

    public IUIKitCallback<Object> mCallback;
}
