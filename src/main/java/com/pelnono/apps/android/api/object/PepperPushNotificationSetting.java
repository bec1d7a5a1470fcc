/*
 * Holds one push notification option (a title, a key and whether push is enabled) and carries it
 * through a Parcel. Only pushEnabled can change after construction.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.SpanParcelCreator;

public class PepperPushNotificationSetting implements Parcelable {
    public static final Creator<PepperPushNotificationSetting> CREATOR = new SpanParcelCreator(15);
    public final String key;
    public boolean pushEnabled;
    public final String title;

    public PepperPushNotificationSetting(String title, String key, boolean pushEnabled) {
        this.title = title;
        this.key = key;
        this.pushEnabled = pushEnabled;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The key is written before the title, the reverse of the constructor's parameter order;
        // the Parcel constructor reads them in this same order.
        parcel.writeString(this.key);
        parcel.writeString(this.title);
        parcel.writeInt(this.pushEnabled ? 1 : 0);
    }

    public PepperPushNotificationSetting(Parcel parcel) {
        this.key = parcel.readString();
        this.title = parcel.readString();
        // Any nonzero int reads as enabled.
        this.pushEnabled = parcel.readInt() != 0;
    }
}
