/*
 * Holds a label list and a category list, each null until set. getTypeList and setTypeList read
 * and write the lowercase typelist field.
 */
package com.bralerix.youth.model.clockin;

import java.util.List;

public class ClockInListModel {
    private List<ClockLabelModel> labelList;
    private List<ClockCategoryModel> typelist;//空间分类列表

    public ClockInListModel() {
    }

    public List<ClockLabelModel> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<ClockLabelModel> labelList) {
        this.labelList = labelList;
    }

    public List<ClockCategoryModel> getTypeList() {
        return typelist;
    }

    public void setTypeList(List<ClockCategoryModel> typelist) {
        this.typelist = typelist;
    }
}
