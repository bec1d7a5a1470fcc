package com.pelnono.apps.android.text.style;

import android.os.Parcel;

/** An image of the text given only by its address. */
public abstract class UrlImageLocationSpan extends ParcelableImageLocationSpan {
    public final String url;

    public UrlImageLocationSpan(String url) {
        this.url = url;
    }

    public UrlImageLocationSpan(Parcel parcel) {
        this.url = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.url);
    }
}
