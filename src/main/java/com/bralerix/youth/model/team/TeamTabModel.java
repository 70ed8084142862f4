/*
 * Describes one tab by its label, a filter value and whether it starts selected. The class has
 * only getters, so its fields keep their defaults (null, false) unless something writes them
 * directly, such as deserialization.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A tab of the group screens.
 */
public class TeamTabModel implements Serializable {
    private String tabName;
    /**
     * 这一页的列表按它筛选小组，空为全部
     */
    private String tabValue;
    /**
     * 打开页面时选中的一页
     */
    private boolean selected;

    public TeamTabModel() {
    }

    public String getTabName() {
        return tabName;
    }

    public String getTabValue() {
        return tabValue;
    }

    public boolean isSelected() {
        return selected;
    }
}
