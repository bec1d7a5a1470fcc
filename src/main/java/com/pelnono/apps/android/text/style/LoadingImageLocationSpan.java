/*
 * Marks an image location that is still loading, pairing the inherited url with an index and
 * carrying both through parcels.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SpanParcelCreator;

public class LoadingImageLocationSpan extends StateImageLocationSpan {
    public static final Parcelable.Creator<LoadingImageLocationSpan> CREATOR = new SpanParcelCreator(19);
    public final int loadingIndex;

    @Override
    public final int describeContents() {
        return 0;
    }

    public LoadingImageLocationSpan(int i, String str) {
        super(str);
        this.loadingIndex = i;
    }

    public LoadingImageLocationSpan(Parcel parcel) {
        super(parcel);
        // Read after the url because writeToParcel writes the url through super before the index;
        // changing either order would misread the parcel.
        this.loadingIndex = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.loadingIndex);
    }
}
