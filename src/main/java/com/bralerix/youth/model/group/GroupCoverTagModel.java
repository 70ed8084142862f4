/*
 * A tag title with select and add flags. The constructors set the title and optionally isAdd, and
 * leave isSelect false.
 */
package com.bralerix.youth.model.group;

public class GroupCoverTagModel {
    public String title;
    public boolean isSelect;
    public boolean isAdd;

    public GroupCoverTagModel() {
    }

    public GroupCoverTagModel(String title) {
        this.title = title;
    }

    public GroupCoverTagModel(String title, boolean isAdd) {
        this.title = title;
        this.isAdd = isAdd;
    }
}
