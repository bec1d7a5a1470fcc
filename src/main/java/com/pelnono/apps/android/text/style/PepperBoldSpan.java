/*
 * A StyleSpan subclass with a parcel constructor so the shared span creator can rebuild it; the
 * int is the StyleSpan style.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;

import parcel.SpanParcelCreator;

public class PepperBoldSpan extends StyleSpan {
    public static final Parcelable.Creator<PepperBoldSpan> CREATOR = new SpanParcelCreator(20);

    public PepperBoldSpan(int i) {
        super(i);
    }

    public PepperBoldSpan(Parcel parcel) {
        super(parcel);
    }
}
