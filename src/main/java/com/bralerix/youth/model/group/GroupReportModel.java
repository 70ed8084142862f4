/*
 * Serializable report reason with a title and an optional description. The three constructors let
 * callers give nothing, only the title, or both, and des stays null when it is left out.
 */
package com.bralerix.youth.model.group;

import java.io.Serializable;

/**
 * A report reason: title and optional description.
 */
public class GroupReportModel implements Serializable {
    private String title;
    private String des;

    public GroupReportModel() {
    }

    public GroupReportModel(String title) {
        this.title = title;
    }

    public GroupReportModel(String title, String des) {
        this.title = title;
        this.des = des;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
