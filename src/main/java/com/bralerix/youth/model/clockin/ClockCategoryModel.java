/*
 * Plain holder for a category's id and name; an unset id reads 0, the id of "mine".
 */
package com.bralerix.youth.model.clockin;

/**
 * 打卡空间的分类（id 0 是“我的”）
 */
public class ClockCategoryModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
