/*
 * Describes one gallery image of a thread: its ids, location, name, version, pixel size and an
 * optional owning thread id. It moves between Android components as a Parcelable and compares by
 * value. equals, hashCode and toString each cover all nine fields. The constructor order differs
 * from the parcel write order, so the two must not be confused when fields are changed.
 */
package com.pelnono.presentation.threadsubmission.model;

import utils.FragmentUtils;

import creators.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.ObjectUtils;

public final class ThreadGalleryImage implements Parcelable {
    public static final Parcelable.Creator<ThreadGalleryImage> CREATOR = new CreatorFactory(8);
    public final int height;
    public final String imageId;
    public final String name;
    public final String path;
    public final String slotId;
    public final Long threadId;
    public final String url;
    public final int version;
    public final int width;

    /**
     * The id, url, slotId and name must be non-null, and are checked here. path and threadId may
     * be null. The ints come first: version, height, width, then threadId, id, url, slotId, path,
     * name.
     */
    public ThreadGalleryImage(int i10, int i11, int i12, Long l10, String str, String str2, String str3, String str4, String str5) {
        ObjectUtils.checkNotNullParameter(str, "id");
        ObjectUtils.checkNotNullParameter(str2, "url");
        ObjectUtils.checkNotNullParameter(str3, "slotId");
        ObjectUtils.checkNotNullParameter(str5, "name");
        this.imageId = str;
        this.url = str2;
        this.slotId = str3;
        this.path = str4;
        this.name = str5;
        this.version = i10;
        this.height = i11;
        this.width = i12;
        this.threadId = l10;
    }

    /**
     * Folds the fields in with a multiplier of 31 in the order id, url, slotId, path, name,
     * version, height, width, threadId. That is the same set of fields that equals compares, so
     * equal images hash alike. A null path or threadId contributes 0, and the ints are added as
     * they are.
     */
    public final int hashCode() {
        int i10;
        int j10 = FragmentUtils.combineHashCode(this.slotId, FragmentUtils.combineHashCode(this.url, this.imageId.hashCode() * 31, 31), 31);
        String str = this.path;
        if (str == null) {
            i10 = 0;
        } else {
            i10 = str.hashCode();
        }
        int j11 = (((((FragmentUtils.combineHashCode(this.name, (j10 + i10) * 31, 31) + this.version) * 31) + this.height) * 31) + this.width) * 31;
        Long l10 = this.threadId;
        return j11 + (l10 != null ? l10.hashCode() : 0);
    }

    /**
     * Writes the strings first, then the three ints, then threadId as a presence marker: 0 for
     * null, or 1 passed to writeIntAndLong with the value. Any reader must consume the values in
     * exactly this order.
     */
    public final void writeToParcel(Parcel parcel, int i10) {
        ObjectUtils.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.imageId);
        parcel.writeString(this.url);
        parcel.writeString(this.slotId);
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        parcel.writeInt(this.version);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        Long l10 = this.threadId;
        if (l10 == null) {
            parcel.writeInt(0);
        } else {
            FragmentUtils.writeIntAndLong(parcel, 1, l10);
        }
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * Compares every field. Two images that differ only in version or pixel size are therefore not
     * equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThreadGalleryImage)) {
            return false;
        }
        ThreadGalleryImage threadGalleryImage = (ThreadGalleryImage) obj;
        if (!ObjectUtils.areEqual(this.imageId, threadGalleryImage.imageId)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.url, threadGalleryImage.url)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.slotId, threadGalleryImage.slotId)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.path, threadGalleryImage.path)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.name, threadGalleryImage.name)) {
            return false;
        }
        if (this.version != threadGalleryImage.version) {
            return false;
        }
        if (this.height != threadGalleryImage.height) {
            return false;
        }
        if (this.width != threadGalleryImage.width) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.threadId, threadGalleryImage.threadId)) {
            return false;
        }
        return true;
    }

    public final String toString() {
        // Labels imageId as "id", which matches the constructor's parameter check name.
        StringBuilder sb2 = new StringBuilder("ThreadGalleryImage(id=");
        sb2.append(this.imageId);
        sb2.append(", url=");
        sb2.append(this.url);
        sb2.append(", slotId=");
        sb2.append(this.slotId);
        sb2.append(", path=");
        sb2.append(this.path);
        sb2.append(", name=");
        sb2.append(this.name);
        sb2.append(", version=");
        sb2.append(this.version);
        sb2.append(", height=");
        sb2.append(this.height);
        sb2.append(", width=");
        sb2.append(this.width);
        sb2.append(", threadId=");
        sb2.append(this.threadId);
        sb2.append(")");
        return sb2.toString();
    }
}
