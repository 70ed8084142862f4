/*
 * Serializable bean for one red packet configuration: an id, a music note range given as separate
 * minimum and maximum values, a round count, a packet type id, a name, an amount and a title. It
 * only stores what is set, and nothing here keeps the minimum at or below the maximum.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 *Description: 配置文件
 */
public class RoomRedpacketConfigModel implements Serializable {
    private int configId;
    /**
     * Lower end of the range whose upper end is maxMusicNote; both default to 0 when never set.
     */
    private int minMusicNote;
    private int maxMusicNote;
    private int rounds;
    private int packetTypeId;
    private String name;
    /**
     * Kept as a double here, while RoomRedpacketModel carries its amount as a String.
     */
    private double amount;//实际金额
    private String title;//文案标题

    public void setConfigId(int configId) {
        this.configId = configId;
    }

    public int getConfigId() {
        return configId;
    }

    public void setMinMusicNote(int minMusicNote) {
        this.minMusicNote = minMusicNote;
    }

    public int getMinMusicNote() {
        return minMusicNote;
    }

    public void setMaxMusicNote(int maxMusicNote) {
        this.maxMusicNote = maxMusicNote;
    }

    public int getMaxMusicNote() {
        return maxMusicNote;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public int getRounds() {
        return rounds;
    }

    public void setPacketTypeId(int packetTypeId) {
        this.packetTypeId = packetTypeId;
    }

    public int getPacketTypeId() {
        return packetTypeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
