/*
 * Reloads the room's details when the server pushes custom data to the room's IM group; the
 * payload itself is not read. Pushes for other groups are dropped, and the reload runs on the UI
 * thread through activity.checkParams.
 */
package com.bralerix.youth.ui.activity.classroom

import com.tencent.imsdk.v2.V2TIMGroupListener

/**
 * The server's commands to the room's group (custom data pushed to it): the room's details are
 * loaded again.
 */
class GroupSystemCommandListener(private val activity: ClassRoomActivity) : V2TIMGroupListener() {

    override fun onReceiveRESTCustomData(groupID: String?, customData: ByteArray?) {
        if (groupID == null || groupID != activity.currentIMGroupId) return
        activity.runOnUiThread {
            activity.checkParams {
                activity.refreshClassRoomDetails()
            }
        }
    }
}
