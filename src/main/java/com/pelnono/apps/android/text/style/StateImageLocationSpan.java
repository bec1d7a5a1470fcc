/*
 * Base for image spans that carry just a url; subclasses with more fields call super first when
 * writing and reading parcels.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;

import richtext.HtmlSpan;

public abstract class StateImageLocationSpan implements HtmlSpan, PepperParcelableSpan {
    public final String url;

    public StateImageLocationSpan(String str) {
        this.url = str;
    }

    public StateImageLocationSpan(Parcel parcel) {
        this.url = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
    }
}
