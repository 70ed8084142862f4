/*
 * Carries an action code to BaseEvent plus an int type code and an optional string value, with the
 * constants supplying the codes callers pass for each.
 */
package com.bralerix.youth.event;

import norrator.hello.library.event.base.BaseEvent;

public class AgeMenuEvent extends BaseEvent {

    public static final int ACTION_SQUARE_AGE_EXPAND = 1;

    public static final int ACTION_CHAT_AGE_EXPAND = 2;

    public static final int TYPE_AGE_EXPAND_OPEN = 3;

    public static final int TYPE_SQUARE_TOP_AGE_EXPAND = 3;

    public static final int TYPE_AGE_EXPAND_SELECT = 4;

    public static final int TYPE_AGE_EXPAND_CLOSE = 5;

    public int type;

    /**
     * Leaves value null; use the three-argument form when a string must travel with the event.
     */
    public AgeMenuEvent(int action, int type) {
        super(action);
        this.type = type;
    }

    public AgeMenuEvent(int action,String value, int type) {
        super(action);
        this.type = type;
        this.value=value;
    }

    public String value;
}
