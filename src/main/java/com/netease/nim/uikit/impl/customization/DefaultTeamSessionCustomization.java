package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

/**
 * 群聊会话的定制
 */
public class DefaultTeamSessionCustomization extends SessionCustomization {
}
