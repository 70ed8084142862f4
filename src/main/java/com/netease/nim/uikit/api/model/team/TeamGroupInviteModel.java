/*
 * Adapter list item carrying one red-point flag; getItemType always returns 0, so every instance
 * shares one view type in a multi-type adapter.
 */
package com.netease.nim.uikit.api.model.team;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamGroupInviteModel implements MultiItemEntity {


    private boolean needShowRedPoint;

    public boolean isNeedShowRedPoint() {
        return needShowRedPoint;
    }

    public void setNeedShowRedPoint(boolean needShowRedPoint) {
        this.needShowRedPoint = needShowRedPoint;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
