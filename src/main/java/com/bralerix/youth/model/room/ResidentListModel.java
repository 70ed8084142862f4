/*
 * Collects the residents of a room for display: the owner, the list of singers and the current
 * user's own entry, each a ResidentModel, plus an int residentNote.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class ResidentListModel {

    private ResidentModel owner;//房主
    private List<ResidentModel> singerList;//歌手
    private ResidentModel myInfo;//我的信息
    private int residentNote;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show in this model;
     * null until set.
     */
    public List<ResidentModel> getSingerList() {
        return singerList;
    }

    public void setSingerList(List<ResidentModel> singerList) {
        this.singerList = singerList;
    }

    public ResidentModel getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(ResidentModel myInfo) {
        this.myInfo = myInfo;
    }

    public ResidentModel getOwner() {
        return owner;
    }

    public void setOwner(ResidentModel owner) {
        this.owner = owner;
    }

    public int getResidentNote() {
        return residentNote;
    }

    public void setResidentNote(int residentNote) {
        this.residentNote = residentNote;
    }
}
