/*
 * Represents one selectable label that can travel both as Serializable and as an Android
 * Parcelable. Equality looks only at type and name, so the same label counts as one entry in lists
 * and sets whether it is selected or not. The name constructor leaves type 0, and the type
 * constructor leaves name null.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

/**
 * 发布页的标签：名称、条目类型（编辑入口或普通标签）、是否选中。类型与名称相同即视为同一个标签。
 */
public class LabelModel implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    public int type;
    public String name;
    public boolean isSelect;

    /**
     * 用户选的标签，默认选中。
     */
    public LabelModel(String name) {
        this.name = name;
        this.isSelect = true;
    }

    public LabelModel(int type, boolean isSelect) {
        this.type = type;
        this.isSelect = isSelect;
    }

    /**
     * Reads in the exact order writeToParcel writes: int type, string name, then one byte for
     * isSelect. Changing one side without the other scrambles the fields.
     */
    protected LabelModel(Parcel in) {
        type = in.readInt();
        name = in.readString();
        isSelect = in.readByte() != 0;
    }

    public static final Creator<LabelModel> CREATOR = new Creator<LabelModel>() {
        @Override
        public LabelModel createFromParcel(Parcel in) {
            return new LabelModel(in);
        }

        @Override
        public LabelModel[] newArray(int size) {
            return new LabelModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        // Written as 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LabelModel)) return false;
        LabelModel that = (LabelModel) o;
        // Example: two new LabelModel("math") objects are equal even if one has isSelect false.
        // Objects.equals also lets two null names match.
        return type == that.type && Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal labels hash alike. Change type or
        // name only while the object is outside hash-based collections.
        return Objects.hash(type, name);
    }
}
