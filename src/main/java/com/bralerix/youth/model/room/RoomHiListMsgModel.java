/*
 * Holds two lists of preset room messages, welcome lines and greeting lines, both built from
 * RoomMsgWelcomeModel.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class RoomHiListMsgModel {
    /**
     * 欢迎
     */
    private List<RoomMsgWelcomeModel> sceneWelcomeList;
    /**
     * 打招呼
     */
    private List<RoomMsgWelcomeModel> sceneHiList;

    public List<RoomMsgWelcomeModel> getSceneWelcomeList() {
        return sceneWelcomeList;
    }

    public void setSceneWelcomeList(List<RoomMsgWelcomeModel> sceneWelcomeList) {
        this.sceneWelcomeList = sceneWelcomeList;
    }

    /**
     * Returns the stored list itself, not a copy, so changes through it show here; null until set.
     */
    public List<RoomMsgWelcomeModel> getSceneHiList() {
        return sceneHiList;
    }

    public void setSceneHiList(List<RoomMsgWelcomeModel> sceneHiList) {
        this.sceneHiList = sceneHiList;
    }
}
