package com.pelnono.presentation.thread

import android.os.Parcel
import android.os.Parcelable

enum class ThreadType(val value: Long) : Parcelable {
    DEAL(1),
    VOUCHER(2),
    DISCUSSION(3),
    FEEDBACK(4);

    /** The type's id as the API and the intents carry it. */
    val id: Long get() = value

    fun isDealOrVoucher(): Boolean = this in listOf(DEAL, VOUCHER)

    override fun describeContents(): Int = 0

    /**
     * Written by constant name, not value. Renaming a constant makes valueOf throw for parcels
     * written under the old name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        /** The type with the id [id]; a deal for an id no type has. */
        @JvmStatic
        fun fromId(id: Long): ThreadType = entries.firstOrNull { it.value == id } ?: DEAL

        @JvmField
        val CREATOR: Parcelable.Creator<ThreadType> =
            object : Parcelable.Creator<ThreadType> {
                override fun createFromParcel(`in`: Parcel): ThreadType =
                    valueOf(`in`.readString()!!)

                override fun newArray(size: Int): Array<ThreadType?> = arrayOfNulls(size)
            }
    }
}
