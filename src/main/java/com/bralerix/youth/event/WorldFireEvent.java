/*
 * Holds two float counts, count and myCount, both set by the constructor and each changeable later
 * through its setter.
 */
package com.bralerix.youth.event;

public class WorldFireEvent {

 private float count;
 private float myCount;

    public WorldFireEvent(float count, float myCount) {
        this.count = count;
        this.myCount = myCount;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getMyCount() {
        return myCount;
    }

    public void setMyCount(float myCount) {
        this.myCount = myCount;
    }
}
