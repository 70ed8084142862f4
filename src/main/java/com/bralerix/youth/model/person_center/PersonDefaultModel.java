/*
 * Placeholder space item that inherits a year from PersonBaseYearModel and adds a date, a week
 * label and a dynamics list.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralerix.youth.model.square.SquareDynamicModel;

import java.util.List;

public class PersonDefaultModel extends PersonBaseYearModel implements MultiItemEntity {
    // 假空间的 item  和动态的布局一样
    public String date;
    public String week;
    public List<SquareDynamicModel> models;

    /**
     * The multi-item adapter picks this entry's layout by the constant 3.
     */
    @Override
    public int getItemType() {
        return 3;
    }
}
