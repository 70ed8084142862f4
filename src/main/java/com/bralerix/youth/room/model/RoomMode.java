/*
 * Defines room modes as integer type codes with display names, and maps an incoming code back to
 * its mode.
 */
package com.bralerix.youth.room.model;

/**
 * Package Name：com.bralerix.youth.room.model
 * desc: 房间模式定义
 */

public enum RoomMode {
    CHAT(1 , "聊天"),
    SING(2 , "唱歌"),
    STUDY(3 , "学习"),
    TOGETHER(4 , "开黑"),
    GAME(5 , "游戏");


    private int type;
    private String name;

    RoomMode(int type , String name) {
        this.type = type;
        this.name = name;
    }

    //根据类型找模式
    public static RoomMode templateOf(int type) {
        RoomMode[] templates = RoomMode.values();
        for (RoomMode temp : templates) {
            if (type == temp.type)
                return temp;
        }

        return CHAT;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }


}
