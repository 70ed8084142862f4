/*
 * Pairs one card with a friend flag and a FireCountModel to form one entry of a card list; all
 * three start unset (null, false, null) until their setters run.
 */
package com.bralerix.youth.model.world;

public class WorldCardListModel {
    private WorldCardModel card;
    private boolean friend;
    private FireCountModel fire;

    public WorldCardModel getCard() {
        return card;
    }

    public void setCard(WorldCardModel card) {
        this.card = card;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public FireCountModel getFire() {
        return fire;
    }

    public void setFire(FireCountModel fire) {
        this.fire = fire;
    }
}
