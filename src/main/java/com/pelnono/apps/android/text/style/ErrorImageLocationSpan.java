/*
 * Marks an image location that failed to load; it carries only the url held by
 * StateImageLocationSpan, and the shared span creator rebuilds it from a parcel.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SpanParcelCreator;

public class ErrorImageLocationSpan extends StateImageLocationSpan {
    public static final Parcelable.Creator<ErrorImageLocationSpan> CREATOR = new SpanParcelCreator(16);

    @Override
    public final int describeContents() {
        return 0;
    }

    public ErrorImageLocationSpan(String str) {
        super(str);
    }

    public ErrorImageLocationSpan(Parcel parcel) {
        super(parcel);
    }
}
