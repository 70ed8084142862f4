/*
 * Serializable wrapper around a list of recommended active groups. Each ListBean holds an id,
 * name, icon, theme id and theme text, two descriptions and a select flag. The list getter returns
 * the stored list itself, so toggling select on an item changes it here too, and the list may be
 * null until set.
 */
package com.bralerix.youth.model.inactive;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐的活跃小组列表。
 */
public class ActiveGroupRecommendModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个小组；select 为用户是否勾选了加入。
     */
    public static class ListBean implements Serializable {

        private String groupId;
        private String name;
        private String icon;
        /**
         * themeId and theme are stored separately, and nothing here keeps the number and the text
         * in step.
         */
        private int themeId;
        private String theme;
        /**
         * groupDesc and desc are two independent strings, and neither falls back to the other.
         */
        private String groupDesc;
        private String desc;
        /**
         * This is false until set, so an item counts as unchecked unless its data or setSelect
         * says otherwise.
         */
        private boolean select;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getThemeId() {
            return themeId;
        }

        public void setThemeId(int themeId) {
            this.themeId = themeId;
        }

        public String getTheme() {
            return theme;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        public String getGroupDesc() {
            return groupDesc;
        }

        public void setGroupDesc(String groupDesc) {
            this.groupDesc = groupDesc;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
