/*
 * Tagged event: type holds one of five codes, and each constructor fills only the fields its form
 * takes, leaving the rest at their defaults.
 */
package com.bralerix.youth.event;

public class DynamicEvent {

    public final static int DYNAMIC_TYPE_AGE = 0;

    public final static int DYNAMIC_TYPE_AGE_DIALOG_OPEN = 1;

    public final static int DYNAMIC_TYPE_AGE_DIALOG_CLOSE = 2;

    public final static int DYNAMIC_TYPE_PLAY_VOICE = 3;

    public final static int DYNAMIC_TYPE_CHANGE_VISIBLE_RANGE = 4;

    public int type;

    /**
     * Starts as an empty string, so constructors that take no value leave it non-null.
     */
    public String value = "";

    public long dyid;

    public int visibleRange=0;

    /**
     * Always tags the event with DYNAMIC_TYPE_AGE, code 0.
     */
    public DynamicEvent(String value) {
        this.value = value;
        type = DYNAMIC_TYPE_AGE;
    }

    public DynamicEvent(int type) {
        this.type = type;
    }

    public DynamicEvent(int type, String value) {
        this.type = type;
        this.value = value;
    }


    public DynamicEvent(int type, long dyid) {
        this.type = type;
        this.dyid = dyid;
    }

    /**
     * Only constructor that sets visibleRange; every other form keeps it at 0.
     */
    public DynamicEvent(int type, long dyid,int visibleRange) {
        this.type = type;
        this.dyid = dyid;
        this.visibleRange=visibleRange;
    }

}
