package com.bralerix.youth.event;

/**
 * 发布心情的 EventBus 事件。发布页带着待发布的 DynamicCreateModel 发出；上传完成后以
 * hasUpload = true 带着发布成功的动态（SquareDynamicModel）再发出。
 */
public class MoodPublishEvent {

    private Object model;
    private boolean hasUpload;

    /**
     * 按接收处声明的类型取出，类型不符时抛 ClassCastException。
     */
    @SuppressWarnings("unchecked")
    public <T> T getModel() {
        return (T) model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public boolean isHasUpload() {
        return hasUpload;
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }
}
