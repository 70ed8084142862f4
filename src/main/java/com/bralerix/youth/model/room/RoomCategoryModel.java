/*
 * Room type with its label choices, passed between Android components as a Parcelable. The only
 * constructor reads from a Parcel, and the read and write order (type first, then labels) must
 * match.
 */
package com.bralerix.youth.model.room;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 开房时的房间类型和它可选的标签
 */
public class RoomCategoryModel implements Parcelable {
    private int type;
    private List<String> labelList;

    protected RoomCategoryModel(Parcel in) {
        type = in.readInt();
        labelList = in.createStringArrayList();
    }

    public int getType() {
        return type;
    }

    public List<String> getLabelList() {
        // This never returns null: a missing list becomes a new empty list on every call, so
        // adding to that result does not change this object.
        return labelList == null ? new ArrayList<>() : labelList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(labelList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RoomCategoryModel> CREATOR = new Creator<RoomCategoryModel>() {
        @Override
        public RoomCategoryModel createFromParcel(Parcel in) {
            return new RoomCategoryModel(in);
        }

        @Override
        public RoomCategoryModel[] newArray(int size) {
            return new RoomCategoryModel[size];
        }
    };
}
