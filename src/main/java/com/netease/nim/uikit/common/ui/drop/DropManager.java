/*
 * A process-wide singleton that tracks one unread-count drag at a time. down records the dragged
 * id, turns touch off and tells the IDropListener the drag began. up clears that state, reports
 * the end, then passes the id and result to every completed listener. destroy drops all listeners
 * and resets the state.
 */
package com.netease.nim.uikit.common.ui.drop;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读数拖拽的状态：拖拽进行中列表不可触摸（收到的更新先攒着），结束时通知 IDropCompletedListener。
 */
public class DropManager {

    public interface IDropListener {
        void onDropBegin();

        void onDropEnd();
    }

    private static final DropManager instance = new DropManager();

    private final List<DropCover.IDropCompletedListener> completedListeners = new ArrayList<>();
    private IDropListener dropListener;
    private boolean touchable = true;
    private Object currentId;

    public static DropManager getInstance() {
        return instance;
    }

    /**
     * 没有拖拽在进行时为 true
     */
    public boolean isTouchable() {
        return touchable;
    }

    public void setDropListener(IDropListener listener) {
        this.dropListener = listener;
    }

    public void addDropCompletedListener(DropCover.IDropCompletedListener listener) {
        // Null and already-registered listeners are skipped, so each listener is told at most once
        // per drag.
        if (listener != null && !completedListeners.contains(listener)) {
            completedListeners.add(listener);
        }
    }

    public void removeDropCompletedListener(DropCover.IDropCompletedListener listener) {
        completedListeners.remove(listener);
    }

    /**
     * 开始拖 id 的未读数
     */
    public void down(Object id) {
        currentId = id;
        touchable = false;
        if (dropListener != null) {
            dropListener.onDropBegin();
        }
    }

    /**
     * 拖拽结束；explosive 为 true 表示未读数被清掉
     */
    public void up(boolean explosive) {
        // The id is read before currentId is cleared, so listeners still learn which item was
        // dragged.
        Object id = currentId;
        currentId = null;
        touchable = true;
        if (dropListener != null) {
            dropListener.onDropEnd();
        }
        // The loop runs over a copy, so a listener may remove itself inside onCompleted without
        // disturbing the iteration.
        for (DropCover.IDropCompletedListener listener : new ArrayList<>(completedListeners)) {
            listener.onCompleted(id, explosive);
        }
    }

    /**
     * 界面销毁时：清掉监听和拖拽状态
     */
    public void destroy() {
        // Clearing touchable back to true means a drag cut off by teardown does not leave the list
        // untouchable.
        completedListeners.clear();
        dropListener = null;
        currentId = null;
        touchable = true;
    }
}
