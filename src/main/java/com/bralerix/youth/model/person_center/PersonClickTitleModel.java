/*
 * List row holding a title and its tips text. Its item type is fixed, so every instance uses the
 * same row layout whatever its fields hold.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * A mood title row whose tips show on click (MineAdapter type 6).
 */
public class PersonClickTitleModel implements Serializable, MultiItemEntity {
    private String title;
    private String tips;

    public PersonClickTitleModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
