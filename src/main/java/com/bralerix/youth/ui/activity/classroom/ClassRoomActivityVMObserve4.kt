/*
 * Handles the response to entering a classroom. On success, the RoomEnterEntity fields are copied
 * into the activity's state, the title views are filled, a watermark background is set and the
 * chat fragment is added when there is a group id. Then room details are refreshed through
 * checkParams. On failure, code 1220 opens a dialog offering to switch to today's session, and any
 * other error shows a tips dialog that closes the screen.
 */
package com.bralerix.youth.ui.activity.classroom

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.noober.background.view.BLTextView
import com.bralerix.youth.R
import com.bralerix.youth.entity.RoomEnterEntity
import com.bralerix.youth.extend.isNull
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.ui.dialog.ConfirmDialog
import com.bralerix.youth.ui.dialog.ErrorTipsDialog
import com.bralerix.youth.widget.NoLeakDialogFragment
import com.bralerix.youth.widget.WaterMarkBgDrawable
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView

class ClassRoomActivityVMObserve4(private val activity: ClassRoomActivity) :
    Observer<ApiResponse<RoomEnterEntity>> {

    override fun onChanged(response: ApiResponse<RoomEnterEntity>) {
        response.parseResult({ roomEnterEntity ->
            roomEnterEntity?.apply {
                // These activity fields are assigned before checkParams and
                // refreshClassRoomDetails are called at the end of this block.
                activity.actName = this.activity_name
                activity.roomNo = this.room_no
                activity.startDay = this.start_day
                activity.startTime = this.start_time
                val waterMark = this.water_mark

                activity.findViewById<BLTextView>(R.id.tv_title).text = this.activity_name
                activity.findViewById<AliBoldTFTextView>(R.id.tv_title_sub).text =
                    this.room_des
                activity.findViewById<AliBoldTFTextView>(R.id.tv_title_des).text =
                    this.room_sub_des
                // Only one of the two checks can pass. A null or empty water_mark uses the fixed
                // label "Youth自习室", otherwise the server text is used, so the !! below is only
                // reached for a non-empty value.
                if (waterMark.isNullOrEmpty()){
                    activity.findViewById<NestedScrollView>(R.id.member_layout).background = WaterMarkBgDrawable(listOf("Youth自习室"))
                }
                if (!waterMark.isNullOrEmpty()){
                    activity.findViewById<NestedScrollView>(R.id.member_layout).background = WaterMarkBgDrawable(listOf(waterMark!!))
                }
                activity.maxLearnSecs = this.max_learn_secs
                //启动聊天室
                if (group_id.isNotBlank()) {
                    // A blank group_id leaves currentIMGroupId unchanged and adds no chat
                    // fragment.
                    activity.currentIMGroupId = group_id
                    activity.addChatFragment(group_id)
                }

                activity.checkParams {
                    activity.refreshClassRoomDetails()
                }

            }

        }, { errorMsg, _ ->
            if (response.code == 1220) {
                // The dialog asks whether to enter today's session because this one has not
                // started. Flag 0 ("返回") backs out, and flag 1 ("好的") tries to switch to the
                // current session.
                ConfirmDialog.newInstance(
                    null, "该场还未开始\n是否进入今日的活动场次",
                    "返回", "好的", false
                )
                    .setCustomCallback(object : NoLeakDialogFragment.CustomCallback {
                        override fun callback(flag: Int, data: Any?) {
                            when (flag) {
                                0 -> {
                                    activity.onBackPressed()
                                }
                                1 -> {
                                    // The new list id is read from the error response's data. If
                                    // isNull reports it missing, the screen backs out and returns,
                                    // so the !! on the next assignment is only reached once the id
                                    // has passed that check.
                                    val now_act_list_id = response.data?.now_act_list_id
                                    if (now_act_list_id.isNull()){
                                        activity.onBackPressed()
                                        return
                                    }
                                    activity.mListId = response.data!!.now_act_list_id
                                    activity.checkParams {
                                        // The classroom is entered again with the replaced
                                        // mListId, which is set before checkParams runs.
                                        activity.enterClassRoom()
                                    }
                                }
                                else -> {

                                }
                            }
                        }
                    })
                    .show(activity.supportFragmentManager, "ConfirmDialog")
            } else {
                // For every other error code, the message is shown and the dialog's callback
                // closes the current activity.
                ErrorTipsDialog.newInstance(tips = errorMsg)
                    .setCustomCallback(ClassRoomActivityVMObserve4ErrorFinish)
                    .show(activity.supportFragmentManager, "enterError")
            }
        })

    }

}
