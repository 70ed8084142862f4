/*
 * A Parcelable type with no fields of its own. writeToParcel writes the int 1, and CREATOR reads
 * it back, returning null only for 0 and otherwise a new plain ShareData.
 */
package com.bralerix.youth.ui.dialog

import android.os.Parcel
import android.os.Parcelable

open class ShareData : Parcelable {


    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<ShareData> {

        override fun newArray(size: Int): Array<ShareData?>  = arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): ShareData?  = if (source.readInt() == 0) null else ShareData()
    }

}
