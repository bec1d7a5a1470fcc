/*
 * Adapts a plain callback into a Material date picker validator. Each date the picker checks goes
 * straight to the callback, and parceling stores only that callback.
 */
package com.pelnono.presentation.tools

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.functions.Function1 as Callback
import com.google.android.material.datepicker.CalendarConstraints
import parcel.ParcelCreatorFactory
import java.io.Serializable

class SimpleDateValidator(val validation: Callback<Long, Boolean>) : Serializable, CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean = validation.invoke(date)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The callback is the validator's only state, so it is the only thing written.
        dest.writeSerializable(validation as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleDateValidator> = ParcelCreatorFactory(2)
    }
}
