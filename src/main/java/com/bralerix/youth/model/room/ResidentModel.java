/*
 * Extends basic user info with room-resident fields; getItemType returns status, so each row's
 * view type is 2 unless status is set to 1, and changing status changes which layout a multi-type
 * adapter gives the row.
 */
package com.bralerix.youth.model.room;

import com.bx.core.model.UserBasicInfoModel;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ResidentModel extends UserBasicInfoModel implements MultiItemEntity {
    public int status = 2;//状态标志（1 -> 常驻， 2 -> 驻唱）

    public String residentDays;

    @Override
    public int getItemType() {
        return status;
    }

    public boolean showDivider;//是否显示分割线

    public int rank;//排行

    public boolean gray;//是否屏蔽

    public boolean isOwner;
}
