/*
 * Carries one named, labelled on/off channel setting between Android components, by writing its
 * three fields to a Parcel in a fixed order and reading them back in that same order.
 */
package com.pelnono.presentation.useractivity

import android.os.Parcel
import android.os.Parcelable

data class UserActivityChannelConfiguration(
    val name: String,
    val label: String,
    val value: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(label)
        // Parcel has no boolean writer here, so true is written as 1 and false as 0.
        dest.writeInt(if (value) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserActivityChannelConfiguration> = object : Parcelable.Creator<UserActivityChannelConfiguration> {
            override fun createFromParcel(parcel: Parcel) =
                UserActivityChannelConfiguration(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<UserActivityChannelConfiguration>(size)
        }
    }
}
