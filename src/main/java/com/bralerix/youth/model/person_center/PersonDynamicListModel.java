/*
 * Wraps one list of square dynamics behind a getter and setter; the list is null until set, so
 * callers check before iterating.
 */
package com.bralerix.youth.model.person_center;

import com.bralerix.youth.model.square.SquareDynamicModel;

import java.util.List;

/**
 * 动态列表模型
 */

public class PersonDynamicListModel {

    private List<SquareDynamicModel> dynamicList;

    public List<SquareDynamicModel> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<SquareDynamicModel> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
