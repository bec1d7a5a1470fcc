/*
 * Holds a parcelable destination: a hash, a type, optional merged DestinationInformation and
 * several optional URLs. Equality and hashing use hash, destinationType, destinationInformation,
 * preCachedUrls and canonicalUrl and leave out the two mascotcard fields, so two instances
 * differing only there compare equal. The parcel layout written below has to match the order in
 * which the CREATOR reads it.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable
import pepper.models.DestinationType
import parcel.ParcelCreatorFactory
import java.util.Arrays

class Destination(
    val hash: String,
    val destinationType: DestinationType,
    val destinationInformation: DestinationInformation?,

    val mascotcardCampaignId: String?,
    val mascotcardCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so an instance of a subclass never equals a plain Destination.
        if (javaClass != other?.javaClass) return false

        other as Destination

        if (hash != other.hash) return false
        if (destinationType != other.destinationType) return false
        if (destinationInformation != other.destinationInformation) return false
        // Arrays compare by content, and a null array equals only another null array.
        if (preCachedUrls != null) {
            if (other.preCachedUrls == null) return false
            if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
        } else if (other.preCachedUrls != null) return false
        if (canonicalUrl != other.canonicalUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hash.hashCode()
        result = 31 * result + destinationType.hashCode()
        result = 31 * result + (destinationInformation?.hashCode() ?: 0)
        // contentHashCode matches the contentEquals check above, so arrays with equal contents
        // give equal hashes.
        result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
        result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the array elements rather than the array's identity.
        return "Destination(hash=${hash}, destinationType=${destinationType}, destinationInformation=${destinationInformation}, mascotcardCampaignId=${mascotcardCampaignId}, mascotcardCampaignUrl=${mascotcardCampaignUrl}, preCachedUrls=${Arrays.toString(preCachedUrls)}, canonicalUrl=${canonicalUrl})"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hash)
        // The enum goes in by constant name, so renaming a constant changes what is written and
        // what can be read back.
        dest.writeString(destinationType.name)
        // An int flag marks presence: 0 for null, or 1 followed by the nested object's own fields.
        if (destinationInformation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            destinationInformation.writeToParcel(dest, flags)
        }
        dest.writeString(mascotcardCampaignId)
        dest.writeString(mascotcardCampaignUrl)
        // writeStringArray also accepts a null array, so this field needs no separate flag.
        dest.writeStringArray(preCachedUrls)
        dest.writeString(canonicalUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Destination> = ParcelCreatorFactory(10)
    }

}
