package com.pelnono.apps.android.text.style;

import android.os.Parcelable;

/** A span of the rich text editor that travels in a parcel with the text it styles. */
public interface PepperParcelableSpan extends Parcelable {
}
