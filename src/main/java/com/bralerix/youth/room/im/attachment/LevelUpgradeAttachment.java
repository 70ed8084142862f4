/*
 * Public level number and name, plus LevelDesc, which lists three key strings for the wealth, DJ
 * and room levels.
 */
package com.bralerix.youth.room.im.attachment;

/**
 * 用户等级升级
 */

public class LevelUpgradeAttachment {
    public int level;
    public String levelName;

    public interface LevelDesc {
        String WEALTH_LEVEL = "wealthLevel";
        String DJ_LEVEL = "djLevel";
        String ROOM_LEVEL = "roomLevel";
    }
}
