package com.bralerix.youth.room.model;

/**
 * There are no explicit codes here, so ordinal() is the only numeric form. Reordering the
 * constants changes it.
 */
public enum SeatStatus {
    INVALID,  //无效
    IDLE,   //空闲
    BUSY,   //占用
    LOCKED  //锁
}
