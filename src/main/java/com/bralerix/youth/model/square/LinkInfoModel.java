/*
 * Holds one link attached to a post: the address, title, summary text, cover image and the support
 * flag. support defaults to false, so a model built without it reads as unsupported.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;

/**
 * 动态里分享的链接：地址、标题、摘要、封面图，support 为服务端能否解析该链接。
 */
public class LinkInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the address itself. The other strings only describe it and stay null if never set.
     */
    private String link;
    private String title;
    private String content;
    private String image;
    private boolean support;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

}
