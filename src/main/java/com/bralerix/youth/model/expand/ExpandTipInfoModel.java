/*
 * Plain holder for a tip's title, text and picture address, with getters and setters and no
 * checks.
 */
package com.bralerix.youth.model.expand;

import java.io.Serializable;

/**
 * 录制扩列语音时的提示：标题、说明、配图。
 */
public class ExpandTipInfoModel implements Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible changes to the class, which
     * would otherwise alter the computed id.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String image;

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

}
