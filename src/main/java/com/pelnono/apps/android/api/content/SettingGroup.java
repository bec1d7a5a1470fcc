/*
 * A named, titled group of com.pelnono.presentation.settings.Setting items that round-trips
 * through a Parcel. writeToParcel writes name, title and then the typed list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.pelnono.presentation.settings.Setting;

import parcelables.ParcelableFactory;

public class SettingGroup implements Parcelable {
    public static final Creator<SettingGroup> CREATOR = new ParcelableFactory(14);
    public final ArrayList<Setting> settings;
    public String name;
    public String title;

    /**
     * The no-arg constructor starts with an empty list. Because settings is final, callers add to
     * this list rather than replace it.
     */
    public SettingGroup() {
        this.settings = new ArrayList<>();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.title);
        parcel.writeTypedList(this.settings);
    }

    public SettingGroup(Parcel parcel) {
        this.name = parcel.readString();
        this.title = parcel.readString();
        ArrayList<Setting> arrayList = new ArrayList<>();
        this.settings = arrayList;
        // The list is rebuilt with Setting.CREATOR, so the element type must match what
        // writeTypedList wrote.
        parcel.readTypedList(arrayList, Setting.CREATOR);
    }
}
