/*
 * Carries two float totals and an explanatory message on top of the user fields inherited from
 * WorldUserInfo, and can travel between Android components as a Parcelable. The CREATOR rebuilds
 * instances through the protected Parcel constructor, which must read the same fields in the same
 * order that writeToParcel writes them.
 */
package com.bralerix.youth.model.world;

import android.os.Parcel;
import android.os.Parcelable;

public class FireCountModel extends WorldUserInfo implements Parcelable {

    public static final Parcelable.Creator<FireCountModel> CREATOR = new Parcelable.Creator<FireCountModel>() {
        @Override
        public FireCountModel createFromParcel(Parcel in) {
            return new FireCountModel(in);
        }

        @Override
        public FireCountModel[] newArray(int size) {
            return new FireCountModel[size];
        }
    };
    private float count; // 总火
    private float myCount;
    private String message; // 解释文本

    public FireCountModel() {

    }

    /**
     * Reads count, myCount, then message, mirroring writeToParcel; changing the order on one side
     * without the other would swap the two floats.
     */
    protected FireCountModel(Parcel in) {
        this.count = in.readFloat();
        this.myCount = in.readFloat();
        this.message = in.readString();
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public float getMyCount() {
        return myCount;
    }

    public void setMyCount(float myCount) {
        this.myCount = myCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(this.count);
        parcel.writeFloat(this.myCount);
        parcel.writeString(this.message);
    }
}
