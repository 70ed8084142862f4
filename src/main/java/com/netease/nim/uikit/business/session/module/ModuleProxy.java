package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话界面替输入面板和更多操作做的事
 */
public interface ModuleProxy {

    /**
     * 发出一条消息并放进消息列表，发不了时返回 false
     */
    boolean sendMessage(IMMessage message);
}
