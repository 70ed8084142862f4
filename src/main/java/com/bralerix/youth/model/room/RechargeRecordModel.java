/*
 * One entry in a history of resource changes: how many units changed, which resource, when, how it
 * changed and a description. time is kept as a string, so it is shown or parsed exactly as
 * received.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class RechargeRecordModel implements Serializable {
    /**
     * 个数
     */
    private int number;
    /**
     * id
     */
    private long resourceId;
    /**
     * 时间
     */
    private String time;
    /**
     * 改变方式
     */
    private int changeType;
    /**
     * 描述
     */
    private String changeDesc;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    /**
     * resourceId is a long, so ids beyond the int range fit without loss.
     */
    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }
}
