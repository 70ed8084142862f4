/*
 * On confirmation (type 1) this exits the room if one is set, then runs the system back action;
 * other dialog results do nothing.
 */
package com.bralerix.youth.ui.activity.classroom

import com.bralerix.youth.widget.NoLeakDialogFragment

/**
 * 返回确认弹窗的回调, 确认后退出房间并关闭页面
 */
internal class BackPressedCallback(private val activity: ClassRoomActivity)
    : NoLeakDialogFragment.CustomCallback {

    override fun callback(type: Int, obj: Any?) {
        when(type){
            1 -> {
                // -1 means there is no room id, so only the back action runs.
                if (activity.mListId != -1L) { //1: 离开房间
                    activity.checkParams {
                        activity.exitClassRoom()	//(离开) 退出房间
                    }
                }
                activity.accessOnBackPressed() //调用系统退出
            }
        }
    }
}
