package com.netease.nim.uikit.custom.constant;

/**
 * 学习模式：普通学习、专注（心流）学习。mode 是开始学习时发给服务器、成员信息里 pattern 带回的值；
 * 0 留给“未设置”。
 */
public enum StudyMode {
    STUDY_NORMAL(1),
    STUDY_MIND(2);

    private final int mode;

    StudyMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
