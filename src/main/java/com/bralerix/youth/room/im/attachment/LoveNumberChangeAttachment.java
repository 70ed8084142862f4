/*
 * Bean holding a count and a sequence id behind getters and setters. count reads 0 and sequenceId
 * reads null until each is set.
 */
package com.bralerix.youth.room.im.attachment;

public class LoveNumberChangeAttachment {
    private int count;
    private String sequenceId;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }
}
