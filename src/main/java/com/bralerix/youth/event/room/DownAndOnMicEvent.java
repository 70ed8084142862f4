/*
 * Has no fields; the type alone is the whole message.
 */
package com.bralerix.youth.event.room;

/**
 * 下麦&&上麦事件
 */
public class DownAndOnMicEvent {

    public DownAndOnMicEvent(){

    }

}
