/*
 * Handles the room-entry error dialog. Type 0 goes back. Type 1 goes back when the entity gives no
 * next_act_list_id; otherwise it switches mListId to that id and enters that room.
 */
package com.bralerix.youth.ui.activity.classroom

import com.bralerix.youth.entity.RoomDetailEntity
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.widget.NoLeakDialogFragment

/**
 * 房间的进入失败回调, 没有下一场时返回, 否则进入下一场
 */
internal class RoomDetailErrorCallback(
    private val activity: ClassRoomActivity,
    private val entity: RoomDetailEntity?
) : NoLeakDialogFragment.CustomCallback {

    override fun callback(type: Int, obj: Any?) {
        // The 1202-handling flag is cleared first, so every dialog result, including an unknown
        // type, releases it.
        activity.dealingLearnRoomError1202 = false
        when (type) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {  //重新进入
                val listId = entity?.next_act_list_id
                val noNeedNextList = listId.isNull()
                if (noNeedNextList) activity.onBackPressed()
                if (!noNeedNextList) {
                    // The !! relies on the isNull check above.
                    activity.mListId = listId!!
                    activity.checkParams {    //加入房间
                        activity.enterClassRoom()
                    }
                }
            }
        }
    }
}
