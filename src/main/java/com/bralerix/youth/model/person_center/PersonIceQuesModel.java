/*
 * A title is required at construction, and select starts false, so a new question is unselected
 * until setSelect is called.
 */
package com.bralerix.youth.model.person_center;

/**
 * 可选的好友验证问题：问题文字和是否选中。
 */
public class PersonIceQuesModel {

    private String title;
    private boolean select;

    public PersonIceQuesModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
