/*
 * Describes one user activity type, with its two flags and its per-channel settings, and makes it
 * parcelable. equals and hashCode compare the channel array by content. Parceling writes the
 * scalar fields, then a count and each channel inline. The creator reads them back in the same
 * order, using the channel class's own creator.
 */
package com.pelnono.presentation.useractivity

import android.os.Parcel
import android.os.Parcelable

data class UserActivityGroupType(
    val id: Long,
    val name: String,
    val description: String,
    val configurable: Boolean,
    val enabled: Boolean,
    val channelConfiguration: Array<UserActivityChannelConfiguration>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(description)
        // Booleans are written as 1 or 0 and read back with != 0.
        dest.writeInt(if (configurable) 1 else 0)
        dest.writeInt(if (enabled) 1 else 0)
        // Element count followed by each element, without null markers
        dest.writeInt(channelConfiguration.size)
        for (configuration in channelConfiguration) {
            configuration.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Generated equals would compare the channel array by reference. contentEquals compares each
     * channel by its data class equals instead.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UserActivityGroupType

        if (id != other.id) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (configurable != other.configurable) return false
        if (enabled != other.enabled) return false
        if (!channelConfiguration.contentEquals(other.channelConfiguration)) return false

        return true
    }

    /**
     * Matches equals: contentHashCode gives equal hashes for arrays with equal channels.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + configurable.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + channelConfiguration.contentHashCode()
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserActivityGroupType> = object : Parcelable.Creator<UserActivityGroupType> {
            // The channel count comes before the channels themselves.
            override fun createFromParcel(parcel: Parcel) = UserActivityGroupType(
                parcel.readLong(), parcel.readString()!!, parcel.readString()!!,
                parcel.readInt() != 0, parcel.readInt() != 0,
                Array(parcel.readInt()) { UserActivityChannelConfiguration.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int) = arrayOfNulls<UserActivityGroupType>(size)
        }
    }
}
