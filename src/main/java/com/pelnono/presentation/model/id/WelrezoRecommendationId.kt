/*
 * Wraps a string id so it can be put in a Parcel and compared by value. writeToParcel writes the
 * single string and CREATOR reads it back, while equality, hashing and toString all use id alone.
 */
package com.pelnono.presentation.model.id

import android.os.Parcel
import android.os.Parcelable

class WelrezoRecommendationId(val id: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WelrezoRecommendationId> =
            object : Parcelable.Creator<WelrezoRecommendationId> {
                // The read string is asserted non-null, so a parcel that lacks it throws here.
                override fun createFromParcel(source: Parcel): WelrezoRecommendationId =
                    WelrezoRecommendationId(source.readString()!!)

                override fun newArray(size: Int): Array<WelrezoRecommendationId?> = arrayOfNulls(size)
            }
    }

    override fun equals(other: Any?): Boolean = other is WelrezoRecommendationId && id == other.id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = id

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
    }
}
