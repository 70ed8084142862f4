/*
 * Wraps a list of ExpandInfoModel entries with a long lastId; lastId reads 0 and list reads null
 * until they are set.
 */
package com.bralerix.youth.model.expand;

import java.io.Serializable;
import java.util.List;

public class ExpandListModel implements Serializable {

    private long lastId;
    private List<ExpandInfoModel> list;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public List<ExpandInfoModel> getList() {
        return list;
    }

    public void setList(List<ExpandInfoModel> list) {
        this.list = list;
    }
}
