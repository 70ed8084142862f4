/*
 * Holds the label and text color of one menu entry on a user card. The constructor sets only the
 * label, so the color stays 0 until setTextColor is called.
 */
package com.bralerix.youth.model.room;

/**
 * 用户卡片底部的一个菜单项：文字和文字和文字颜色资源（0 表示用默认颜色）
 */
public class UserCardMenuModel {

    private String content;
    private int textColor; // 颜色资源 id

    public UserCardMenuModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
