/*
 * Abstract parent for world-module screens: each subclass must implement setScrollEnabled so its
 * pager's swiping can be switched on or off.
 */
package com.bralerix.youth.ui.world.activity;

import com.bralerix.youth.ui.base.QiSiBaseActivity;

/**
 * 世界模块页面的父Activity，可控制ViewPager能否滑动
 */

public abstract class WorldBaseActivity extends QiSiBaseActivity {


    public abstract void setScrollEnabled(boolean scrollEnabled);
}
