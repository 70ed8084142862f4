/*
 * Stand-in for TUIKit's TUIMessageBean (com.tencent.qcloud.tuikit.tuichat, not served here): a
 * message of the served IM SDK (V2TIMMessage) as a chat's list shows it.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class TUIMessageBean {

    private final V2TIMMessage v2TIMMessage;

    public TUIMessageBean(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    /**
     * What the list shows: a text message's text, "[图片]" for a picture, "[消息]" otherwise.
     */
    public String getDisplayText() {
        switch (v2TIMMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return v2TIMMessage.getTextElem().getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            default:
                return "[消息]";
        }
    }
}
