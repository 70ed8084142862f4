package com.bralerix.youth.helper;

import com.bralerix.youth.utils.AudioPlayer;

/**
 * 动态评论列表里语音评论的播放：评论列表共用一个，页面把它交给评论适配器（停止播放、更新状态），
 * 页面销毁时 release() 停止并释放，下次 getInstance() 重新创建。
 */
public class CommentHelper {

    private static CommentHelper instance;

    private final AudioPlayer player = new AudioPlayer();

    public static CommentHelper getInstance() {
        if (instance == null) {
            instance = new CommentHelper();
        }
        return instance;
    }

    /**
     * 播放语音评论用的播放器。
     */
    public AudioPlayer getPlayer() {
        return player;
    }

    public static void release() {
        if (instance != null) {
            instance.player.release();
            instance = null;
        }
    }
}
