package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A tab of the group screens.
 */
public class TeamTabModel implements Serializable {
    private String title;
    private int type;

    public TeamTabModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
