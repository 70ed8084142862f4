package com.bralerix.youth.event;

/**
 * "在做"页切换到另一个标签的 EventBus 事件。
 */
public class MineDoingChangeEvent {

    private final String label;

    public MineDoingChangeEvent(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
