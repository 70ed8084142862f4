/*
 * One change record: source id, change type, count and a time string. It is Serializable, so it
 * can travel inside a serialized GoldMicroRecordModel list.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class GoldMicroRecordItemModel implements Serializable {

    private String resourceId; // 来源id
    private int changeType;  // 变更类型 0-增加  1-减少
    private int number;   //个数
    private String time; // 时间


    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Direction is held in changeType, apart from number; for example, changeType 1 with number 3
     * records a decrease of three.
     */
    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
