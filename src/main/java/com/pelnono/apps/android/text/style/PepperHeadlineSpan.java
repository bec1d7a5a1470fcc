/*
 * A StyleSpan that also implements HtmlSpan and can be rebuilt from a parcel by the shared span
 * creator; it declares no appendHtml of its own.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;

import parcel.SpanParcelCreator;

import richtext.HtmlSpan;

public class PepperHeadlineSpan extends StyleSpan implements HtmlSpan {
    public static final Parcelable.Creator<PepperHeadlineSpan> CREATOR = new SpanParcelCreator(22);

    public PepperHeadlineSpan(int i) {
        super(i);
    }

    public PepperHeadlineSpan(Parcel parcel) {
        super(parcel);
    }
}
