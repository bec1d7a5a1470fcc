/*
 * Carries a nullable group id and a main group name between Android components as a Parcelable
 * value with value-based equality, hashing and a readable string form.
 */
package com.pelnono.presentation.threadsubmission;

import utils.FragmentUtils;

import creators.CreatorFactory;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.ObjectUtils;

public final class SubmissionForm implements Parcelable {
    public static final Parcelable.Creator<SubmissionForm> CREATOR = new CreatorFactory(7);
    public final Long groupId;
    public final String mainGroupName;

    public SubmissionForm(Long l10, String str) {
        this.groupId = l10;
        this.mainGroupName = str;
    }

    /**
     * Writes a 0 marker when groupId is null; otherwise it hands a 1 marker and the id to
     * writeIntAndLong, and then writes the name. Anything reading this parcel has to consume the
     * values in this same order.
     */
    public final void writeToParcel(Parcel parcel, int i10) {
        ObjectUtils.checkNotNullParameter(parcel, "out");
        Long l10 = this.groupId;
        if (l10 == null) {
            parcel.writeInt(0);
        } else {
            FragmentUtils.writeIntAndLong(parcel, 1, l10);
        }
        parcel.writeString(this.mainGroupName);
    }

    public final int describeContents() {
        return 0;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubmissionForm)) {
            return false;
        }
        SubmissionForm submissionForm = (SubmissionForm) obj;
        if (!ObjectUtils.areEqual(this.groupId, submissionForm.groupId)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.mainGroupName, submissionForm.mainGroupName)) {
            return false;
        }
        return true;
    }

    /**
     * Both fields are nullable, and a null field counts as 0. For example, groupId 1L and name "a"
     * give 1 * 31 + 97 = 128.
     */
    public final int hashCode() {
        Long l10 = this.groupId;
        int i10 = 0;
        int hashCode = (l10 == null ? 0 : l10.hashCode()) * 31;
        String str = this.mainGroupName;
        if (str != null) {
            i10 = str.hashCode();
        }
        return hashCode + i10;
    }

    public final String toString() {
        StringBuilder sb2 = new StringBuilder("SubmissionForm(groupId=");
        sb2.append(this.groupId);
        sb2.append(", mainGroupName=");
        sb2.append(this.mainGroupName);
        sb2.append(")");
        return sb2.toString();
    }
}
