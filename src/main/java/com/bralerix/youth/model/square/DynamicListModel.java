/*
 * Page of posts that carries a result code and message, which the constructor hands to BaseModel.
 * lastId and dynamicList have getters only, so nothing in this class sets them.
 */
package com.bralerix.youth.model.square;

import com.bralerix.youth.model.base.BaseModel;

import java.util.List;

public class DynamicListModel extends BaseModel {

    private long lastId;
    private List<SquareDynamicModel> dynamicList;


    public long getLastId() {
        return lastId;
    }

    public List<SquareDynamicModel> getDynamicList() {
        return dynamicList;
    }


    public DynamicListModel(int code, String message) {
        super(code, message);
    }
}
