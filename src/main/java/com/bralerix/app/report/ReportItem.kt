/*
 * Holds one report reason and whether it is selected, and can be written to and read back from a
 * Parcel. The constructor must read the fields in the same order that writeToParcel writes them:
 * the flag as an int, then the text.
 */
package com.bralerix.app.report

import android.os.Parcel
import android.os.Parcelable

data class ReportItem(var isSelected: Boolean = false, val text: String = "") : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportItem> {
        override fun createFromParcel(parcel: Parcel): ReportItem {
            return ReportItem(parcel)
        }

        override fun newArray(size: Int): Array<ReportItem?> {
            return arrayOfNulls(size)
        }
    }
}
