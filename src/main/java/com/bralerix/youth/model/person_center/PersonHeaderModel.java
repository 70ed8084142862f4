/*
 * Serializable header row with an image url, an emoji image url and a time string, all kept as
 * plain text. Its fixed item type makes every instance use the header layout, and the time is
 * shown as given with no parsing here.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * The header row of the mood list (MineAdapter type 4).
 */
public class PersonHeaderModel implements Serializable, MultiItemEntity {
    private String url;
    private String emojiUrl;
    private String time;

    public PersonHeaderModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEmojiUrl() {
        return emojiUrl;
    }

    public void setEmojiUrl(String emojiUrl) {
        this.emojiUrl = emojiUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        return 4;
    }
}
