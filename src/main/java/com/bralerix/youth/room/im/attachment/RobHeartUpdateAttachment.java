/*
 * ImBaseAttachment subclass with public fields for a flower round: user, round size, countdown,
 * animation and sequence id.
 */
package com.bralerix.youth.room.im.attachment;

public class RobHeartUpdateAttachment extends ImBaseAttachment {
    public long timestamp;
    public String userId;
    public int roundFlower;//一轮每个人有多少朵花
    public int countDown;//剩余几秒
    public String flowerAnimation;//动画
    public String sequenceId;
}
