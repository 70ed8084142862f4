/*
 * Process-wide holder for the group chat that is open now: its id, its theme, whether study mode
 * is on, and which study mode applies. All state sits in one lazily created instance returned by
 * getInstance. It is read and written through plain accessors without synchronization, and reset
 * puts it back to an idle state.
 */
package com.netease.nim.uikit.custom.helper;

import com.netease.nim.uikit.business.constant.TeamEnumType;
import com.netease.nim.uikit.custom.constant.StudyMode;

/**
 * 群聊数据管理类，临时缓存一下
 */
public class GroupDataManager {

    private boolean isStudy; // 是否是学习模式
    private String currentGroupId; // 当前群聊id
    private TeamEnumType theme; // 当前群聊的主题
    private StudyMode studyMode; // 学习模式类型

    private GroupDataManager() {
        isStudy = false;
    }

    public static GroupDataManager getInstance() {
        return InstanceHolder.manager;
    }

    public String getCurrentGroupId() {
        return currentGroupId;
    }

    public void setCurrentGroupId(String currentGroupId) {
        this.currentGroupId = currentGroupId;
    }

    public boolean isStudy() {
        return isStudy;
    }

    public void setStudy(boolean study) {
        this.isStudy = study;
    }

    public TeamEnumType getTheme() {
        return theme;
    }

    public void setTheme(TeamEnumType theme) {
        this.theme = theme;
    }

    public StudyMode getStudyMode() {
        return studyMode;
    }

    public void setStudyMode(StudyMode studyMode) {
        this.studyMode = studyMode;
    }

    /**
     * 是否是学习会话
     */
    public boolean isStudyTheme(){
        // Before any setTheme or reset, theme is null and this returns false. Only THEME_STUDY
        // gives true, whatever isStudy holds.
        return theme != null && theme == TeamEnumType.THEME_STUDY;
    }

    public void reset() {
        // Clears the group id to an empty string and the theme to THEME_NONE, not to null. After a
        // reset, getCurrentGroupId returns "" and getTheme is non-null.
        isStudy = false;
        currentGroupId = "";
        theme = TeamEnumType.THEME_NONE;
        studyMode = null;
    }

    private static class InstanceHolder {
        static GroupDataManager manager = new GroupDataManager();
    }
}
