/*
 * Year row whose constructor sets the field inherited from PersonBaseYearModel directly; its item
 * type is always 2.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The year header row of the mood list (MineAdapter type 2).
 */
public class PersonYearModel extends PersonBaseYearModel implements MultiItemEntity {

    public PersonYearModel(int year) {
        this.year = year;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
