/*
 * One entry type serves both user and room rankings. It adds room fields to the user fields
 * inherited from UserBasicInfoModel, and every added field has only a getter.
 */
package com.bralerix.youth.model.room;

import com.bx.core.model.UserBasicInfoModel;

/**
 * 房间排行榜的一项：用户榜（送礼、魅力）读用户字段和音符数，房间榜读房间的等级、封面、名称和经验值
 */
public class CRoomRankModel extends UserBasicInfoModel {

    private String musicNoteCount; // 音符数，服务端已格式化，如 "1.2w"
    private int level; // 房间等级
    private String bgImg; // 房间封面
    private String name; // 房间名称
    private int experience; // 房间经验值

    public String getMusicNoteCount() {
        return musicNoteCount;
    }

    public int getLevel() {
        return level;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getName() {
        return name;
    }

    public int getExperience() {
        return experience;
    }
}
