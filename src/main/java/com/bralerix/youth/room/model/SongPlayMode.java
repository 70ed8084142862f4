/*
 * Defines the song play order as integer codes with display names, and maps a code back to its
 * mode.
 */
package com.bralerix.youth.room.model;

public enum SongPlayMode  {
    ORDER(1, "顺序播放"),
    RANDOM(2, "随机播放");

    private int type;
    private String name;

    SongPlayMode(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * A linear scan returns the mode with an equal code; any other code, such as 0 or 3, falls
     * back to ORDER.
     */
    public static SongPlayMode typeOf(int type) {
        SongPlayMode[] list = SongPlayMode.values();
        for (SongPlayMode songPlayMode : list) {
            if (type == songPlayMode.type)
                return songPlayMode;
        }

        return ORDER;
    }
}
