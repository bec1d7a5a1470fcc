/*
 * A StyleSpan subclass with a parcel constructor so the shared span creator can rebuild it; the
 * int is the StyleSpan style.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;

import parcel.SpanParcelCreator;

public class PepperItalicSpan extends StyleSpan {
    public static final Parcelable.Creator<PepperItalicSpan> CREATOR = new SpanParcelCreator(24);

    public PepperItalicSpan(int i) {
        super(i);
    }

    public PepperItalicSpan(Parcel parcel) {
        super(parcel);
    }
}
