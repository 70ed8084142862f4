/*
 * Holds a subject search result as an info string plus the matching subject names. list stays null
 * until set, so check it before iterating.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;
import java.util.List;

/**
 * Subjects found by a search.
 */
public class SearchSubjectModel implements Serializable {
    private String info;
    private List<String> list;

    public SearchSubjectModel() {
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
