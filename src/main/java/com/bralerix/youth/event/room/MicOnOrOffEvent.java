package com.bralerix.youth.event.room;

/**
 * 自己上麦或下麦了：on 为 true 是上麦（排麦成功也算）
 */
public class MicOnOrOffEvent {

    private final boolean on;

    public MicOnOrOffEvent(boolean on) {
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }
}
