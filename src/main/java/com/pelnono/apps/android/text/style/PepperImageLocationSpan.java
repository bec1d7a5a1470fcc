package com.pelnono.apps.android.text.style;

import android.os.Parcel;

import com.pelnono.apps.android.api.object.PepperImage;

/**
 * An uploaded image placed in the text: the image, the path of its local file (null once it came
 * from the server) and its place and size in the text.
 */
public abstract class PepperImageLocationSpan extends ParcelableImageLocationSpan implements LoadableImageLocationSpan {
    public final PepperImage image;
    public final String localPath;
    public final int start;
    public final int end;
    public final int width;
    public final int height;

    public PepperImageLocationSpan(PepperImage image, String localPath, int start, int end, int width, int height) {
        this.image = image;
        this.localPath = localPath;
        this.start = start;
        this.end = end;
        this.width = width;
        this.height = height;
    }

    public PepperImageLocationSpan(Parcel parcel) {
        this.image = PepperImage.CREATOR.createFromParcel(parcel);
        this.localPath = parcel.readString();
        this.start = parcel.readInt();
        this.end = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        this.image.writeToParcel(parcel, flags);
        parcel.writeString(this.localPath);
        parcel.writeInt(this.start);
        parcel.writeInt(this.end);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
    }
}
