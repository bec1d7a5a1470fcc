/*
 * Wraps a count of seconds as a parcelable value whose equality, hash and text all come from that
 * one number, written to a parcel as a single long.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable
import parcel.ParcelCreatorFactory

class DateInSeconds(val seconds: Long) : Parcelable {

    override fun equals(other: Any?): Boolean =
        other is DateInSeconds && this.seconds == other.seconds

    override fun hashCode(): Int = seconds.hashCode()

    override fun toString(): String = seconds.toString()

    /**
     * The creator has to read back exactly one long for this layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeLong(seconds)

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DateInSeconds> = ParcelCreatorFactory(9)

    }

}
