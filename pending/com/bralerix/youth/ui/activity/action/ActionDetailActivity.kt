package com.bralerix.youth.ui.activity.action

import android.content.Context
import android.content.Intent

private const val KEY_ACTION_ID = "key_action_id"


/**
 * 跳转到活动详情的页面
 * */
fun startActionDetailActivity(context: Context, actionId: Long) {
    val intent = Intent(context, ActionDetailActivity::class.java)
    intent.putExtra(KEY_ACTION_ID, actionId)
    // NEW_TASK lets callers pass a non-Activity context, such as the application context.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
