/*
 * Plain holder of public mutable flags and switches. Most booleans start false, but shakeOpen and
 * locationOpen start true. curVersion starts as an empty string, while hasUsingLink and
 * curDayTimeStr start null, so code that reads those two must handle null.
 */
package com.bralerix.youth.model;

public class BaseLocalModel {

    public boolean isClickBirth =false;//是否弹出选择生日弹窗
    public boolean hasEnterPersonalNew =false;//true:只进入主页面一次判断
    public boolean needNoticeUpdateApp=false;//是否需要提示更新应用
    public boolean shakeOpen= true;//摇身份开关
    public boolean hasShake =false;//摇身份
    public boolean locationOpen=true;//定位开关
    public boolean hasShowExpandIntroductionDialog = false;//只弹一次学长学姐介绍
    public boolean hasShowExpandMeet = false;//只出现一次，转场页面
    public boolean hasEnterExpand = false;//只去一次扩列入口页面
    public boolean hasShowFirstRoomTip = false;//是否已显示首次房间提示
    public boolean needShowStarFriend = false;//展示星星
    public String curVersion = "";//当前版本号
    public String hasUsingLink;//是否使用过
    public String curDayTimeStr;//当前日期

    public boolean hasClickSettingFollow = false;//已经点击过是/否接收私信按钮
    public boolean hasClickSettingCommend = false;//已经点击过是/否接收评论按钮

}
