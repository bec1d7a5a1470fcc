package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The fields a destination fills in advance on the form it opens: a code and a description.
 */
data class PreFilledFields(val code: String?, val description: String?) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PreFilledFields> {
        override fun createFromParcel(parcel: Parcel): PreFilledFields = PreFilledFields(parcel)

        override fun newArray(size: Int): Array<PreFilledFields?> = arrayOfNulls(size)
    }
}
