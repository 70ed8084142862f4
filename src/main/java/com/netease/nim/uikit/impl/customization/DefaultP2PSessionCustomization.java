package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * 单聊会话的定制
 */
public class DefaultP2PSessionCustomization extends SessionCustomization {
}
