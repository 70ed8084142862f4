/*
 * Holds one tab's name, type, bucket, recommend value and group list.
 */
package com.bralerix.youth.model.square;

import java.util.List;

public class TabModel {
    public String tabName;
    public int type;
    public int bucket;
    public int recommend;
    public List<String> groupList;

    public TabModel(String tabName, int type, int recommend) {
        // bucket stays 0 and groupList stays null until they are assigned directly.
        this.tabName = tabName;
        this.type = type;
        this.recommend = recommend;
    }


}
