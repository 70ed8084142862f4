/*
 * Holds one labelled day count with its sort order and highlight, selection and top flags, and
 * passes it between components as a Parcelable or Serializable. The parcel constructor reads back
 * exactly what writeToParcel writes, in the same order, and CREATOR routes unparceling through
 * that constructor. Only label, info, days, sort and highLight travel through a parcel, so
 * showType, top and isSelect come back at 0 or false after a parcel round trip.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ClockDaysModel implements Parcelable, Serializable {

    private String info;
    private String label;
    private int days;
    private int sort;
    private boolean highLight;

    private int showType;
    private boolean top;
    private boolean isSelect;


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }


    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Only the label is set here: info stays null, and days, sort and the flags stay 0 or false
     * until their setters run.
     */
    public ClockDaysModel(String label) {
        this.label = label;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: two strings, two ints, then
     * highLight as one byte where any non-zero value means true. Reordering either side without
     * the other shifts every later value.
     */
    protected ClockDaysModel(Parcel in) {
        label = in.readString();
        info = in.readString();
        days = in.readInt();
        sort = in.readInt();
        highLight = in.readByte() != 0;
    }

    public static final Creator<ClockDaysModel> CREATOR = new Creator<ClockDaysModel>() {
        @Override
        public ClockDaysModel createFromParcel(Parcel in) {
            return new ClockDaysModel(in);
        }

        @Override
        public ClockDaysModel[] newArray(int size) {
            return new ClockDaysModel[size];
        }
    };

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isHighLight() {
        return highLight;
    }

    public void setHighLight(boolean highLight) {
        this.highLight = highLight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(info);
        dest.writeInt(days);
        dest.writeInt(sort);
        // The boolean is stored as byte 1 or 0 to match the byte read in the parcel constructor.
        dest.writeByte((byte) (highLight ? 1 : 0));
    }

    @Override
    public String toString() {
        // Prints all eight fields, including the ones a parcel does not carry, and shows the top
        // field under the name isTopping.
        return "ClockDaysModel{" +
                "label='" + label + '\'' +
                ", info='" + info + '\'' +
                ", highLight=" + highLight +
                ", days=" + days +
                ", sort=" + sort +
                ", showType=" + showType +
                ", isTopping=" + top +
                ", isSelect=" + isSelect +
                '}';
    }



}
