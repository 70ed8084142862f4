package com.netease.nim.uikit.common.ui.drop;

/**
 * 拖拽未读数时盖在界面上的一层。拖拽的开始和结束经 DropManager 报告。
 */
public class DropCover {

    /**
     * 一次拖拽结束
     */
    public interface IDropCompletedListener {
        /**
         * @param id        被拖的未读数所属的对象（如一个最近联系人；"0" 表示全部未读）
         * @param explosive true 表示拖离后松手、未读数被清掉；false 表示弹回原处
         */
        void onCompleted(Object id, boolean explosive);
    }
}
