/*
 * Holds the user id and mic-sort model for one recycler row, so code that finds the row later can
 * read back which user it shows.
 */
package com.bralerix.youth.room.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.model.room.RoomMicSortModel;

public class MyBaseViewHolder extends BaseViewHolder {

    public RoomMicSortModel sortModel;
    public long id;

    public MyBaseViewHolder(View view) {
        super(view);
    }

    public long getId() {
        return this.id;
    }

    /**
     * Both values are replaced on each call, so a recycled holder reports only the row it was last
     * bound to.
     */
    public void updateData(long userId, RoomMicSortModel micSortModel) {
        this.id = userId;
        this.sortModel = micSortModel;
    }

    public RoomMicSortModel getSortModel() {
        return sortModel;
    }
}
