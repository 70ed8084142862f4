/*
 * Mutable settings that a page fills in before building OptionsPickerView or TimePickerView. The
 * pickers read these fields only while building their views: in the OptionsPickerView constructor,
 * or in TimePickerView.initDialog. Changes made after that have no effect. The colour fields hold
 * colour resource ids, and 0 means the wheel keeps its own default.
 */
package com.bralerix.youth.weight.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;

import com.bralerix.youth.weight.pickerview.listener.OnOptionsSelectChangeListener;
import com.bralerix.youth.weight.pickerview.listener.TimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * 描述：选择器的配置，由页面填好后交给选择器
 */
public class PickerViewBuilder {

    /**
     * 1 选项选择器，2 时间选择器
     */
    public final int type;

    /**
     * Used to create every view and to resolve every colour resource.
     */
    public Context context;
    /**
     * 选择器放进这个容器里
     */
    public ViewGroup decorView;
    /**
     * 滚轮后面的底色，0 为不设
     */
    @ColorRes
    public int backgroundColor;
    /**
     * Divider style applied to every wheel of both pickers.
     */
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    /**
     * 选中项上下的分隔线颜色，0 为默认
     */
    @ColorRes
    public int dividerColor;
    /**
     * 选中项的文字颜色，0 为默认
     */
    @ColorRes
    public int textColorCenter;
    /**
     * 未选中项的文字颜色，0 为默认
     */
    @ColorRes
    public int textColorOut;
    public OnOptionsSelectChangeListener selectChangeListener;
    /**
     * 时间选择器：true 时放在底部弹窗里，false 时放进 decorView
     */
    public boolean dialogMode;
    public TimeSelectListener timeSelectListener;
    /**
     * 时间选择器可选的年份范围（含两端）
     */
    public int startYear = 1900;
    /**
     * The upper end of the year range. The year wheel lists startYear through endYear, so the
     * defaults give 201 years, and an endYear below startYear gives an empty list.
     */
    public int endYear = 2100;
    /**
     * 时间选择器初始选中的日期，null 为今天
     */
    public Calendar defaultDate;
    /**
     * 滚轮是否循环滚动
     */
    public boolean cyclic;

    public PickerViewBuilder(int type) {
        this.type = type;
    }
}
