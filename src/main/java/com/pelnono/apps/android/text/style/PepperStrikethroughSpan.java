/*
 * A StrikethroughSpan subclass with a parcel constructor so the shared span creator can rebuild
 * it; it adds no fields of its own.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StrikethroughSpan;

import parcel.SpanParcelCreator;

public class PepperStrikethroughSpan extends StrikethroughSpan {
    public static final Parcelable.Creator<PepperStrikethroughSpan> CREATOR = new SpanParcelCreator(28);

    public PepperStrikethroughSpan() {
    }

    public PepperStrikethroughSpan(Parcel parcel) {
        super(parcel);
    }
}
