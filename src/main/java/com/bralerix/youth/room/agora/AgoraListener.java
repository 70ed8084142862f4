/*
 * Callbacks from the Agora voice channel: join success, network quality reports and channel
 * errors.
 */
package com.bralerix.youth.room.agora;

/**
 * 声网频道回调：加入频道、网络质量与频道错误，由房间页面实现。
 */
public interface AgoraListener {

    void onJoinChannelSuccess();

    /**
     * errorType 0 是网络质量报告；upErrorCode/downErrorCode 为上行/下行质量等级（0 未知，1 最好 … 6 断开）。
     */
    void onNetworkQuality(int errorType, int upErrorCode, int downErrorCode);

    void onChannelError(int errorCode);
}
