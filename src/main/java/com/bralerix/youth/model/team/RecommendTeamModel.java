/*
 * Holds one recommended group as six strings: id, name, icon, theme, a tag and an info text. It
 * has a no-argument constructor and plain setters and is Serializable. UserJoinGroupModel embeds
 * it as its displayed group, so changing these fields also changes what that type carries.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A recommended group row.
 */
public class RecommendTeamModel implements Serializable {
    private String groupId;
    private String name;
    private String icon;
    private String theme;
    private String groupTag;
    private String groupInfo;

    public RecommendTeamModel() {
    }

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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(String groupInfo) {
        this.groupInfo = groupInfo;
    }
}
