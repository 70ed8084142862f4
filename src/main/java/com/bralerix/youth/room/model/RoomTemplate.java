/*
 * Defines room templates as integer codes with display names, and maps a code back to its
 * template.
 */
package com.bralerix.youth.room.model;

/**
 * Package Name：com.bralerix.youth.room.model
 */

public enum RoomTemplate {
    ALL(0 , "全部"),
    LISTEN(3 , "听歌陪伴");

    private int type;
    private String name;

    RoomTemplate(int type , String name) {
        this.type = type;
        this.name = name;
    }

    //根据类型找模版
    public static RoomTemplate templateOf(int type) {
        RoomTemplate [] templates = RoomTemplate.values();
        for (RoomTemplate temp : templates) {
            if (type == temp.type)
                return temp;
        }

        return LISTEN;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }


}
