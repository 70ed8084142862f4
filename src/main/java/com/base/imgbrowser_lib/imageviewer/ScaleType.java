package com.base.imgbrowser_lib.imageviewer;

/**
 *
 *
 *  图片显示大小类型
 *
 */

public enum ScaleType
{
    /**
     * Declaration order fixes ordinal(), so reordering changes ordinal-based values.
     */
    FIT_CENTER,//适应屏幕，居中
    FIT_WIDTH_TOP,//适应屏幕宽度，顶部
    FIT_WIDTH_CENTER//适应屏幕宽度，屏幕居中

}
