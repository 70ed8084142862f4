/*
 * Receives the confirmed date and the view that was tapped to confirm it.
 */
package com.bralerix.youth.weight.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * 描述：时间选择器点“确定”后回调选中的日期，v 为“确定”按钮
 */
public interface TimeSelectListener {

    void onTimeSelect(Date date, View v);
}
