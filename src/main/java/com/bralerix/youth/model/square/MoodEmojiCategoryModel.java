/*
 * Groups mood emojis under one category: an id, a display name and the list of MoodEmojiModel
 * items in it. Fields stay null or 0 until set, so a category without categoryList has no emojis
 * to show.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;
import java.util.List;

/**
 * 心情表情分类：分类 id、名称和其下表情。
 */
public class MoodEmojiCategoryModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int categoryId;
    private String name;
    private List<MoodEmojiModel> categoryList;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MoodEmojiModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<MoodEmojiModel> categoryList) {
        this.categoryList = categoryList;
    }

}
