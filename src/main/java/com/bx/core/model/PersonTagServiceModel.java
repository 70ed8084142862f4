/*
 * A plain data holder for one tag group and its tags, with a getter and setter for every field.
 * Each ListBean repeats its group's code, its group's name and the group's list position, so a tag
 * picked from a flat list can be traced back to its group. The select flags on the group and on
 * each tag are independent.
 */
package com.bx.core.model;

import java.io.Serializable;
import java.util.List;

/**
 * 一组个人标签（如年龄、兴趣）：组编码 code、组名 codeValue 与组内标签 list。
 */
public class PersonTagServiceModel {

    private String code;
    private String codeValue;
    private boolean select;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 一个标签。itemType 0 是列表里的“+添加标签”入口，1 是有名字的标签（服务端返回的都是 1）。
     */
    public static class ListBean implements Serializable {

        /**
         * Fixed so that serialized tags stay readable after fields are added.
         */
        private static final long serialVersionUID = 1L;

        private String name;
        // 所属标签组的编码与组名
        private String tagCode;
        private String codeValue;
        private boolean select;
        // 用户自己添加的标签
        private boolean self;
        private boolean add;
        /**
         * Defaults to 1, so any tag built without setting it counts as a named tag; only the add
         * entry needs 0 set explicitly.
         */
        private int itemType = 1;
        // 所属标签组在列表中的位置
        private int parentPosition;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTagCode() {
            return tagCode;
        }

        public void setTagCode(String tagCode) {
            this.tagCode = tagCode;
        }

        public String getCodeValue() {
            return codeValue;
        }

        public void setCodeValue(String codeValue) {
            this.codeValue = codeValue;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public boolean isSelf() {
            return self;
        }

        public void setSelf(boolean self) {
            this.self = self;
        }

        public boolean isAdd() {
            return add;
        }

        public void setAdd(boolean add) {
            this.add = add;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getParentPosition() {
            return parentPosition;
        }

        public void setParentPosition(int parentPosition) {
            this.parentPosition = parentPosition;
        }
    }
}
