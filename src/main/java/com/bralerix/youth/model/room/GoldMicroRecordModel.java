/*
 * Summary of a record page: a double amount, used and total counts, and a list of item records. It
 * is Serializable along with its item type, with plain accessors only.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

public class GoldMicroRecordModel implements Serializable {


    /**
     * amount is a double, so decimals such as 0.1 are held approximately; format it for display
     * and avoid exact equality checks.
     */
    private double amount;
    private int useMicrophoneCount; // 麦时使用
    private int microphoneCount; //麦时个数
    private List<GoldMicroRecordItemModel> list;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getUseMicrophoneCount() {
        return useMicrophoneCount;
    }

    public void setUseMicrophoneCount(int useMicrophoneCount) {
        this.useMicrophoneCount = useMicrophoneCount;
    }

    public int getMicrophoneCount() {
        return microphoneCount;
    }

    public void setMicrophoneCount(int microphoneCount) {
        this.microphoneCount = microphoneCount;
    }

    public List<GoldMicroRecordItemModel> getList() {
        return list;
    }

    public void setList(List<GoldMicroRecordItemModel> list) {
        this.list = list;
    }
}
