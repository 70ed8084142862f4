/*
 * Carries the themes offered when a group is created, split into a chat list and a study list of
 * ThemeBean items. Both lists have only getters, so they are filled from outside this class.
 */
package com.bralerix.youth.model.group;

import java.util.List;

/**
 * 创建小组时可选的主题：聊天主题和学习主题
 */
public class CreateGroupModel {
    private List<ThemeBean> chatTheme;
    private List<ThemeBean> studyTheme;

    public List<ThemeBean> getChatTheme() {
        return chatTheme;
    }

    public List<ThemeBean> getStudyTheme() {
        return studyTheme;
    }

    public static class ThemeBean {
        private String label;
        /**
         * This holds the user's current choice, and unlike selected below it can be changed
         * through setSelect.
         */
        private boolean select;
        private boolean selected;

        public String getLabel() {
            return label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 服务端给出的默认选中
         */
        public boolean isSelected() {
            return selected;
        }
    }
}
