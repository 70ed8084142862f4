/*
 * Built either from a clock name and a top flag or from a list of labels.
 */
package com.bralerix.youth.event;

import java.util.List;

public class ClockLabelCreateEvent {
    public List<String> labels;
    public String clockName;
    public boolean top;

    public ClockLabelCreateEvent(String clockName,boolean top) {
        this.clockName = clockName;
        this.top = top;
    }

    /**
     * Leaves clockName null and top false.
     */
    public ClockLabelCreateEvent(List<String> labels) {
        this.labels = labels;
    }

}
