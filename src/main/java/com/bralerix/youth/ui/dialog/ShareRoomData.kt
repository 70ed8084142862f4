package com.bralerix.youth.ui.dialog

import kotlinx.android.parcel.Parcelize

/**
 * An activity's room to share: its id, name, room number, day and time.
 */
@Parcelize
class ShareRoomData(
    val act_list_id: Long,
    val act_name: String?,
    val room_no: String?,
    val start_day: String?,
    val start_time: String?
) : ShareData()
