/*
 * Lists the stages of a room match, each holding an integer type code and a display label; only
 * the code can be read back, through getType.
 */
package com.bralerix.youth.room.model;

/**
 * Package Name：com.bralerix.youth.room.model
 */

public enum  RoomMatchProcess {
    INIT(0 , "初始"),  //未开赛时
    REDAY(1 , "准备中"),
    LISTEN(2 , "选歌"),
    MATCHING(3 , "比赛中"),
    SHOWTIME(4 , "表演时间"),
    GIFT(5 , "礼物时间"),
    HONOUR(6 , "荣耀时间"),
    FINISH(7 , "完成"),
    KTV(8 , "KTV演唱"),
    ROBMIC(10 , "抢麦");


    /**
     * Codes run 0 to 8 and then 10, so callers must not assume the codes are contiguous.
     */
    private int type;
    private String desc;

     RoomMatchProcess (int type , String desc) {
        this.type = type;
        this.desc = desc;
    }
    public  int getType() {
        return type;
    }
}
