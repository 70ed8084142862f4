package com.bralerix.youth.model.room;

import com.bx.core.model.UserBasicInfoModel;

/**
 * 排麦列表中的一位用户
 */
public class RoomMicSortModel extends UserBasicInfoModel {
}
