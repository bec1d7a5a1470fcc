/*
 * Immutable group record holding an id, a name, a locked flag and a derived access level. It can
 * be built from join flags or read back from a Parcel in the same field order that writeToParcel
 * uses. Equality depends on groupId alone.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.IndexedCreator;

import model.BaseModel;

public class PepperGroup extends BaseModel implements Parcelable {
    public static final Creator<PepperGroup> CREATOR = new IndexedCreator(8);
    public final String name;
    public final boolean locked;
    public final long accessLevel;
    public final long groupId;

    public PepperGroup(long groupId, String name, boolean locked, boolean canJoin, boolean canRequestJoin) {
        this.groupId = groupId;
        this.name = name;
        this.locked = locked;
        // canJoin and canRequestJoin both true give 0, canRequestJoin alone gives 2, and any other
        // mix, including canJoin alone or neither flag, gives 1.
        this.accessLevel = canJoin && canRequestJoin ? 0 : (canRequestJoin ? 2 : 1);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: long id, string name, int
     * flag, long level. Reordering either side would corrupt the read.
     */
    public PepperGroup(Parcel in) {
        this.groupId = in.readLong();
        this.name = in.readString();
        this.locked = in.readInt() == 1;
        this.accessLevel = in.readLong();
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (obj == this) {
            return true;
        } else if (!(obj instanceof PepperGroup)) {
            return false;
        } else {
            PepperGroup group = ((PepperGroup) obj);
            // Name, locked and accessLevel are ignored, so two groups with the same id are equal.
            return group.groupId == this.groupId;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.groupId);
        dest.writeString(this.name);
        dest.writeInt(this.locked ? 1 : 0);
        dest.writeLong(this.accessLevel);
    }
}
