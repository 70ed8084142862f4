/*
 * Holds two relation strings and two int markers behind plain getters and setters. Implementing
 * Serializable lets it be written with Java object serialization.
 */
package com.bralerix.youth.model.friend;

import java.io.Serializable;

/**
 * 好友关系model
 */

public class FriendRelationModel implements Serializable {

    private String relation;
    private String oppositeRelation;
    /**
     * relationRead and starFlag both read 0 until set, and nothing here defines which other values
     * they may take.
     */
    private int relationRead;
    private int starFlag;

    public int getStarFlag() {
        return starFlag;
    }

    public void setStarFlag(int starFlag) {
        this.starFlag = starFlag;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getOppositeRelation() {
        return oppositeRelation;
    }

    public void setOppositeRelation(String oppositeRelation) {
        this.oppositeRelation = oppositeRelation;
    }

    public int getRelationRead() {
        return relationRead;
    }

    public void setRelationRead(int relationRead) {
        this.relationRead = relationRead;
    }
}
