package com.netease.nim.uikit.custom.entity;

/**
 * 小组的服务器扩展信息（群资料里服务器写入的 JSON）：主题、标签和是否官方小组
 */
public class TeamExtensionEntity {
    /**
     * 主题文字，与 TeamEnumType 的主题一致（“学习”“聊天”）
     */
    public String theme;
    /**
     * 小组标签，有时代替主题显示
     */
    public String groupTag;
    /**
     * 1 为官方小组
     */
    public int official;

    public String getTheme() {
        return theme;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public int getOfficial() {
        return official;
    }
}
