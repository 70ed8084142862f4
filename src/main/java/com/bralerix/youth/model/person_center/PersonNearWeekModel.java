/*
 * Serializable list row with a title and a url. The self flag both records whose page it is and
 * picks the row layout, so changing self also changes the item type the list sees.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * The "last week" row of the mood list.
 */
public class PersonNearWeekModel implements Serializable, MultiItemEntity {
    private String title;
    private String url;
    private boolean self;

    public PersonNearWeekModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Own page: the row with the publish link (type 7); someone else's: type 5.
     */
    @Override
    public int getItemType() {
        // When self is true the type is 7, and when it is false, the default, the type is 5.
        return self ? 7 : 5;
    }
}
