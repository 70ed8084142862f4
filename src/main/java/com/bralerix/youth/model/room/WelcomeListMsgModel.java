/*
 * Configured welcome message lists, one ImWelcomeModel list per scene or purpose, each held by
 * reference with a plain getter and setter. Several scenes have two lists, a hi list and a welcome
 * list: for example, the DJ pair sceneDjHiList and sceneDjWelcome, and the mass pair massHiList
 * and massWelList. Every list is null until set.
 */
package com.bralerix.youth.model.room;

import com.bralerix.youth.model.team.ImWelcomeModel;

import java.util.List;

/**
 *Description: 配置欢迎语消息列表
 */
public class WelcomeListMsgModel {
    /**
     * 1V1Chat=聊天房
     */
    private List<ImWelcomeModel> scene1V1List;
    /**
     * 多人趴
     */
    private List<ImWelcomeModel> sceneDjWelcome;
    /**
     * Hi list for the same scene as sceneDjWelcome, kept separate from it.
     */
    private List<ImWelcomeModel> sceneDjHiList;
    /**
     * 狼人杀
     */
    private List<ImWelcomeModel> sceneKtvHiList;
    /**
     * Spelled with a lowercase ktv, unlike sceneKtvHiList, so its accessors are getScenektvWelcome
     * and setScenektvWelcome.
     */
    private List<ImWelcomeModel> scenektvWelcome;
    /**
     * 心灵鸡汤
     */
    private List<ImWelcomeModel> rainbowList;
    /**
     * 不动声色
     */
    private List<ImWelcomeModel> massHiList;
    /**
     * Welcome counterpart of massHiList.
     */
    private List<ImWelcomeModel> massWelList;

    public List<ImWelcomeModel> getScene1V1List() {
        return scene1V1List;
    }

    public void setScene1V1List(List<ImWelcomeModel> scene1V1List) {
        this.scene1V1List = scene1V1List;
    }

    public List<ImWelcomeModel> getSceneDjWelcome() {
        return sceneDjWelcome;
    }

    public void setSceneDjWelcome(List<ImWelcomeModel> sceneDjWelcome) {
        this.sceneDjWelcome = sceneDjWelcome;
    }

    public List<ImWelcomeModel> getSceneDjHiList() {
        return sceneDjHiList;
    }

    public void setSceneDjHiList(List<ImWelcomeModel> sceneDjHiList) {
        this.sceneDjHiList = sceneDjHiList;
    }

    public List<ImWelcomeModel> getSceneKtvHiList() {
        return sceneKtvHiList;
    }

    public void setSceneKtvHiList(List<ImWelcomeModel> sceneKtvHiList) {
        this.sceneKtvHiList = sceneKtvHiList;
    }

    public List<ImWelcomeModel> getScenektvWelcome() {
        return scenektvWelcome;
    }

    public void setScenektvWelcome(List<ImWelcomeModel> scenektvWelcome) {
        this.scenektvWelcome = scenektvWelcome;
    }

    public List<ImWelcomeModel> getRainbowList() {
        return rainbowList;
    }

    public void setRainbowList(List<ImWelcomeModel> rainbowList) {
        this.rainbowList = rainbowList;
    }

    public List<ImWelcomeModel> getMassHiList() {
        return massHiList;
    }

    public void setMassHiList(List<ImWelcomeModel> massHiList) {
        this.massHiList = massHiList;
    }

    public List<ImWelcomeModel> getMassWelList() {
        return massWelList;
    }

    public void setMassWelList(List<ImWelcomeModel> massWelList) {
        this.massWelList = massWelList;
    }
}
