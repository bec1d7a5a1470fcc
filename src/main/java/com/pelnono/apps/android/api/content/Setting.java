/*
 * Holds one key/value setting. writeToParcel writes the key, the enabled flag, the value and a
 * string made from type by NumberStrings.nameOf, in that order.
 */
package com.pelnono.apps.android.api.content;

import mapping.NumberStrings;

import android.os.Parcel;
import android.os.Parcelable;

import parcelables.ParcelableFactory;

public class Setting implements Parcelable {
    public static final Creator<Setting> CREATOR = new ParcelableFactory(13);
    public String key;
    public int type;
    public String value;
    public boolean enabled;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        // The boolean goes into the parcel as an int: 1 for true, 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeString(this.value);
        parcel.writeString(NumberStrings.nameOf(this.type));
    }
}
