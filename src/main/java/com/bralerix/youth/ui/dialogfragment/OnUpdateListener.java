package com.bralerix.youth.ui.dialogfragment;

/**
 * 资料弹窗（年龄层、城市）修改成功后回调给页面。
 */
public interface OnUpdateListener {

    /**
     * @param value 显示用的新值，如年龄层名称或"城市-省份"
     * @param type  年龄层类型；城市传 -1
     */
    void onUpdate(String value, int type);
}
