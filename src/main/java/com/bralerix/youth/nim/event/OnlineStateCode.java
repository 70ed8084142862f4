/*
 * Maps the online, busy and offline states to the integers 0, 1 and 2 and back again.
 */
package com.bralerix.youth.nim.event;

public enum OnlineStateCode {
    Online(0), Busy(1), Offline(2);

    private int value;

    OnlineStateCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    //用于数字转枚举的方法
    public static OnlineStateCode getOnlineStateCode(int value) {
        switch (value) {
            case 0:
                return Online;
            case 1:
                return Busy;
            case 2:
                return Offline;
            default:
                return null;
        }
    }
}
