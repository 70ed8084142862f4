/*
 * Room type entry whose equals and hashCode depend only on roomType. Two entries with the same
 * type but a different description, selection or red dot flag count as equal and collapse into one
 * in a hash set.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 *Description: 房间类型model
 */
public class RoomTypeModel implements Serializable {
    public int roomType;//房间类型
    public String roomDesc;//房间描述
    public boolean selected;//是否点中
    public boolean redDo;//是否显示小红点

    @Override
    public int hashCode() {
        return roomType;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RoomTypeModel) {
            return ((RoomTypeModel) obj).roomType == this.roomType;
        } else {
            return false;
        }
    }
}
