package com.bralerix.youth.helper;

import com.bralerix.youth.event.ApplyFriendMsgReadEvent;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.DynamicInfoUpdateEvent;
import com.bralerix.youth.event.FriendAgreeEvent;
import com.bralerix.youth.event.LabelFollowEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 通过 EventBus 发出应用里的通知事件。
 */
public class EventBusHelper {

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * 处理好友申请后剩下的未处理申请数。
     */
    public static void postApplyCount(int count) {
        post(new ApplyFriendMsgReadEvent(count));
    }

    /**
     * 好友列表有变化（如同意了好友申请），好友页重新加载。
     */
    public static void postFriendChanged() {
        post(new FriendAgreeEvent());
    }

    /**
     * 动态的评论数变了。
     */
    public static void postCommentCount(long dynamicId, int count) {
        post(new DynamicInfoUpdateEvent(DynamicInfoUpdateEvent.TYPE_COMMENT_COUNT, dynamicId, false, count));
    }

    /**
     * 动态已删除。
     */
    public static void postDynamicDeleted(long dynamicId) {
        post(new DynamicDeleteEvent(dynamicId));
    }

    /**
     * 关注或取消关注了标签，广场动态列表重新加载。
     */
    public static void notifyFollowChanged() {
        post(new LabelFollowEvent());
    }
}
