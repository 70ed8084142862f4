/*
 * Public-field task reward record holding a task id, a music note count, and title and message
 * text.
 */
package com.bralerix.youth.model.room;

/**
 *Description: 任务奖励消息model
 */
public class TaskRewardModel  {
    public int taskId;
    public int musicNote;
    public String rewardTitle;
    public String rewardMessage;
}
