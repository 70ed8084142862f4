/*
 * Public holder for a mic status int and the waiting mic queue.
 */
package com.bralerix.youth.model.room;

import java.util.List;

/**
 * DJ等待上麦列表返回Model
 */
public class DjWaitMicListModel {

    public int micStatus;
    public List<RoomMicSortModel> waitMicList;
}
