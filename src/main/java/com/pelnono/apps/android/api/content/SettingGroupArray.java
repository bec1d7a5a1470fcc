/*
 * A titled list of SettingGroup objects for Parcel transport. The list is written before the
 * title, and the Parcel constructor reads them in that same order, rebuilding each group through
 * SettingGroup.CREATOR.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcelables.ParcelableFactory;

public class SettingGroupArray implements Parcelable {
    public static final Creator<SettingGroupArray> CREATOR = new ParcelableFactory(15);
    public final List<SettingGroup> groups;
    public final String title;

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show up
     * in groups.
     */
    public SettingGroupArray(String str, ArrayList<SettingGroup> arrayList) {
        this.groups = arrayList;
        this.title = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(this.groups);
        parcel.writeString(this.title);
    }

    public SettingGroupArray(Parcel parcel) {
        List<SettingGroup> arrayList = new ArrayList<>();
        this.groups = arrayList;
        parcel.readTypedList(arrayList, SettingGroup.CREATOR);
        this.title = parcel.readString();
    }
}
