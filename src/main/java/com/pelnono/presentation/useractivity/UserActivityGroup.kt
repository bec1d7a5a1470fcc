/*
 * Describes a group of user activity types and makes it parcelable. equals and hashCode are
 * written by hand so the types array is compared by content. Writing the group also writes each
 * nested type inline, and the creator reads them back by delegating to the type's own creator.
 */
package com.pelnono.presentation.useractivity

import android.os.Parcel
import android.os.Parcelable

data class UserActivityGroup(
    val id: Long,
    val description: String,
    val name: String,
    val types: Array<UserActivityGroupType>
) : Parcelable {

    /**
     * A data class's generated equals compares arrays by reference. Here, two groups holding
     * separate arrays of equal types still compare equal, because contentEquals checks each
     * element with UserActivityGroupType.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserActivityGroup

        if (id != other.id) return false
        if (description != other.description) return false
        if (name != other.name) return false
        if (!types.contentEquals(other.types)) return false

        return true
    }

    /**
     * Uses contentHashCode so that groups equal by content also hash the same.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + types.contentHashCode()
        return result
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is id, description, name, count, then types. createFromParcel reads in
        // exactly this order. For example, a group with two types writes a long, two strings, the
        // int 2, and then two type records.
        dest.writeLong(id)
        dest.writeString(description)
        dest.writeString(name)
        // Element count followed by each element, without null markers
        dest.writeInt(types.size)
        for (type in types) {
            type.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserActivityGroup> = object : Parcelable.Creator<UserActivityGroup> {
            // The type count comes before the types themselves.
            override fun createFromParcel(parcel: Parcel) = UserActivityGroup(
                parcel.readLong(), parcel.readString()!!, parcel.readString()!!,
                Array(parcel.readInt()) { UserActivityGroupType.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int) = arrayOfNulls<UserActivityGroup>(size)
        }
    }
}
