/*
 * Carries one ad slot's unit id, the ad sizes to request and an optional thread id. Equality,
 * hashing and text all use the array's contents, so two holders with equal sizes compare equal.
 */
package app.ads.display

import com.google.android.gms.ads.AdSize

data class AdDataHolder(
    val adUnitId: String,
    val adSizes: Array<AdSize>,
    val threadId: Long?,
) {
    // Arrays are compared by content rather than by identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as AdDataHolder
        if (adUnitId != other.adUnitId) return false
        if (!adSizes.contentEquals(other.adSizes)) return false
        if (threadId != other.threadId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = adUnitId.hashCode()
        result = 31 * result + adSizes.contentHashCode()
        // A null thread id adds 0 to the hash, the same as a thread id of 0L.
        result = 31 * result + (threadId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DataHolder(adUnitId=$adUnitId, adSizes=${adSizes.contentToString()}, threadId=$threadId)"
}
