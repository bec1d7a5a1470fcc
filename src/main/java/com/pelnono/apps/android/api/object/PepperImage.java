/*
 * Holds one image's description (full and thumbnail addresses, a hash, pixel width and height, a
 * caption and an animated flag) and carries it through an Android Parcel. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must change
 * together.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import core.ItemFactory;

import parcel.SpanParcelCreator;

public class PepperImage extends ItemFactory implements Parcelable {
    public static final Creator<PepperImage> CREATOR = new SpanParcelCreator(13);
    public boolean animated;
    public String caption;
    public int height;
    public String hash;
    public int width;
    public String thumbnailUrl;
    public String url;

    /**
     * The parameter order differs from the field order: width comes fourth, caption fifth and
     * height sixth, so callers must not pass them in field order.
     */
    public PepperImage(String url, String thumbnailUrl, String hash, int width, String caption, int height, boolean animated) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.hash = hash;
        this.width = width;
        this.height = height;
        this.animated = animated;
        this.caption = caption;
    }

    public PepperImage() {
    }

    public PepperImage(Parcel parcel) {
        this.url = parcel.readString();
        this.thumbnailUrl = parcel.readString();
        this.hash = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        // The animated flag travels as an int, because writeToParcel writes 1 for true and 0 for
        // false; any value other than 1 reads back as false.
        this.animated = parcel.readInt() == 1;
        this.caption = parcel.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.url);
        parcel.writeString(this.thumbnailUrl);
        parcel.writeString(this.hash);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.animated ? 1 : 0);
        parcel.writeString(this.caption);
    }
}
