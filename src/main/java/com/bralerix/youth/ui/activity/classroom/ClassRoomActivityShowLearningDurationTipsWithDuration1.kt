package com.bralerix.youth.ui.activity.classroom

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

//倒计时结束后允许显示深度学习提示
suspend fun ClassRoomActivity.showLearningDurationTipsWithDuration1() {
    (20 downTo 0).asFlow()
        .onEach { delay(1000) }
        .onCompletion { canShowStartDeepLearningTips = true }
        .collect()
}
