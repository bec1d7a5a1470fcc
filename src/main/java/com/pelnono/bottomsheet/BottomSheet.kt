/*
 * Lets a two-argument function travel in a Parcel by writing it as a Serializable and casting it
 * back in CREATOR; the function object must itself be Serializable or the cast throws.
 */
package com.pelnono.bottomsheet

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class BottomSheet(
  val filterMenuItems: Function2<*, *, *>,
) : Serializable, Parcelable {

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeSerializable(filterMenuItems as Serializable)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<BottomSheet> {
    override fun createFromParcel(parcel: Parcel): BottomSheet {
      return BottomSheet(parcel.readSerializable() as Function2<*, *, *>)
    }

    override fun newArray(size: Int): Array<BottomSheet?> {
      return arrayOfNulls(size)
    }
  }

}
