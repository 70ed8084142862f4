/*
 * Holds only the text of a card to publish; it carries no file fields and is not Serializable.
 */
package com.bralerix.youth.model.world;

/**
 * 要发布的闪卡：卡上的文字（文件另行上传）
 */
public class WorldPublishModel {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
