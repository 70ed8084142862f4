/*
 * Room profile used when opening or editing a room. name, type, label and notice have setters for
 * editing, while customLabel and typeList are read-only here.
 */
package com.bralerix.youth.model.room;

import java.util.List;

/**
 * 开房/编辑房间的资料：名称、类型、标签、公告，以及可选的房间类型
 */
public class RoomBaseModel {
    private String name; // 房间名称
    private int type; // 房间类型
    private String label; // 标签
    private String notice; // 公告
    private boolean customLabel; // 标签是否为自定义
    /**
     * Each RoomCategoryModel pairs a type with its allowed labels, so the chosen type decides
     * which labels apply. The getter returns this list as stored and may return null.
     */
    private List<RoomCategoryModel> typeList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public boolean isCustomLabel() {
        return customLabel;
    }

    public List<RoomCategoryModel> getTypeList() {
        return typeList;
    }
}
