/*
 * List item wrapping public clock-days entries; getItemType returns 11 so a multi-item adapter
 * binds it to that layout.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bralerix.youth.model.square.ClockDaysModel;

import java.util.List;

public class PersonDoingModel implements MultiItemEntity {
    public List<ClockDaysModel> clockList;

    @Override
    public int getItemType() {
        return 11;
    }
}
