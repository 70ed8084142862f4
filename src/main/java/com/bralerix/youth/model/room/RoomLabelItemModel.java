/*
 * Label cell whose content can be rewritten through setContent. The one-argument constructor sets
 * edit to false, and edit cannot be changed after construction.
 */
package com.bralerix.youth.model.room;

/**
 * 开房标签的一项；edit 为 true 的是用户自己填写的那一项
 */
public class RoomLabelItemModel {
    private String content;
    private boolean edit;

    public RoomLabelItemModel(String content) {
        this(content, false);
    }

    public RoomLabelItemModel(String content, boolean edit) {
        this.content = content;
        this.edit = edit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEdit() {
        return edit;
    }
}
