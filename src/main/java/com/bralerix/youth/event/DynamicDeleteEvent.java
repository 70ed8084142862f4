/*
 * Carries only the long dynamicId given to its constructor.
 */
package com.bralerix.youth.event;

public class DynamicDeleteEvent {
    public long dynamicId;

    public DynamicDeleteEvent(long dynamicId) {
        this.dynamicId = dynamicId;
    }
}
