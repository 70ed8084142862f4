package com.bralerix.youth.event;

/**
 * 打卡标签变化的 EventBus 事件。type：1 标签被移除，2 可见范围修改（showType 为新值），
 * 3 标签置顶/取消置顶，4 新建了标签。
 */
public class ClockChangeEvent {

    private final int type;
    private final String label;
    private int showType;

    public ClockChangeEvent(int type, String label) {
        this.type = type;
        this.label = label;
    }

    public ClockChangeEvent(int type, String label, int showType) {
        this.type = type;
        this.label = label;
        this.showType = showType;
    }

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getShowType() {
        return showType;
    }
}
