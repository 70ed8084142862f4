/*
 * Lists the three greeting scenes by numeric type. Only the type is exposed through a getter.
 */
package com.bralerix.youth.constant;

public enum HiMsgSceneType {
    DJ_HI(1, "听歌房间hi"),
    DJ_WELCOME(2, "听歌房欢迎"),
    RAINBOW(3, "彩虹屁");
    private int type;
    private String desc;

    HiMsgSceneType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }
}
