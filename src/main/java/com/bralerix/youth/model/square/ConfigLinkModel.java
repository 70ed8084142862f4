/*
 * Plain Serializable holder for one configured recommended link, made of three strings filled
 * through setters.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;

/**
 * 发布页可选的推荐链接（服务端配置）：图标、标题、说明。
 */
public class ConfigLinkModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String icon;
    private String title;
    private String content;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
