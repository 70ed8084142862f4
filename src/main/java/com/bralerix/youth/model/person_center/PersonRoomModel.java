package com.bralerix.youth.model.person_center;

import java.util.List;

/**
 * Room summary with public fields. residentStatus 2 means DJ, which is a separate case from 1, the
 * host.
 */
public class PersonRoomModel {

    public String roomId;
    public String roomName;
    public String cover;
    public int open; // 是否公开 0-不公开 1-公开
    public int residentNote; // 是否记录主播驻场住址 0-不记录 1-记录
    public int residentStatus; // 是否是主播驻场 0-不是(默认) 1-是主播 2-是DJ
    public String groupId;
    public boolean inRoom;
    /**
     * num is a separate count and need not equal the size of imgList.
     */
    public int num; // 在线人数
    public List<String> imgList; // 头像数组
    public boolean study;
    public String studyTime;
    public int type;

}
