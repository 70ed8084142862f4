/*
 * Wraps one WorldCardInfoModel, which getPoll reads and setPoll replaces.
 */
package com.bralerix.youth.event;

import com.bralerix.youth.model.world.WorldCardInfoModel;

public class WorldCardCreateEvent {
    /**
     * Package-private, so code in the same package can reach it without the accessors.
     */
    WorldCardInfoModel poll;

    public WorldCardCreateEvent(WorldCardInfoModel poll) {
        this.poll = poll;
    }

    public WorldCardInfoModel getPoll() {
        return poll;
    }

    public void setPoll(WorldCardInfoModel poll) {
        this.poll = poll;
    }
}
