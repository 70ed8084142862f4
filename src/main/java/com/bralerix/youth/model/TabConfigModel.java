/*
 * Plain holder for one bottom tab's server settings, with getters and setters and no checks, so
 * any field the server leaves out stays null.
 */
package com.bralerix.youth.model;

/**
 * 首页底部一个标签的服务端配置：tabKey 为 world / square / chat / personal / publish，
 * 名称、Lottie 动画（或发布按钮图片）地址、选中和未选中的文字颜色（如 "#39BBFF"）。
 */
public class TabConfigModel {

    /**
     * A free string; no code here limits it to the keys listed above.
     */
    private String tabKey;
    private String tabName;
    private String jsonUrl;
    /**
     * Colors stay as the strings the server sends, and nothing here parses or validates them.
     */
    private String selectColor;
    private String normalColor;

    public String getTabKey() {
        return tabKey;
    }

    public void setTabKey(String tabKey) {
        this.tabKey = tabKey;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }
}
