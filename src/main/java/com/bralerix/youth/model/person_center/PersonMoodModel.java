/*
 * Mood row for a multi-item list: text plus show and eye flags, with getItemType fixed at 1 to
 * select its layout.
 */
package com.bralerix.youth.model.person_center;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonMoodModel implements MultiItemEntity {
    //内容
    String mood;
    //是否显示 true显示  false 不显示
    boolean needShow;
    //是否显示眼睛
    boolean eye;

    public boolean isEye() {
        return eye;
    }

    public void setEye(boolean eye) {
        this.eye = eye;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    /**
     * Sets mood and needShow only; eye stays false until setEye is called.
     */
    public PersonMoodModel(String mood, boolean needShow) {
        this.mood = mood;
        this.needShow = needShow;
    }

    /**
     * The no-arg constructor leaves mood null and both flags false.
     */
    public PersonMoodModel() {
    }


    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
