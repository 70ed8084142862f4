/*
 * One dated group of dynamics, or a tip row, depending on type.
 */
package com.bralerix.youth.model.person_center;

import com.bralerix.youth.model.square.SquareDynamicModel;

import java.util.List;

/**
 * 动态列表模型
 */

public class PersonDynamicModel{

    public List<SquareDynamicModel> list;
    public String date;
    public String week;
    public boolean eye;
    /**
     * type is an int, so an unset entry reads 0, which is the date kind in the note here.
     */
    public int type;    // 0 日期  1 提示
    public String tips;
    public int year;  // 拿这个year年来判断是不是同一年的
    public String md;  // 拿这个月和天来判断是不是同一月日
    public String content; //动态内容

}
