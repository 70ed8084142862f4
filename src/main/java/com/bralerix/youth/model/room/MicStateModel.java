package com.bralerix.youth.model.room;

/**
 * micStatus 空麦 1 有人 0
 */
public class MicStateModel {
    /**
     * 1 means the mic is empty and 0 means someone is on it, which is the reverse of a "busy"
     * flag.
     */
    public int micStatus;

}
