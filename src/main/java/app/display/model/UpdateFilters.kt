/*
 * Bundles optional filter changes, namely expiry and online switches, a sorting order and a price
 * range, each null when not given; flag and label are always null, so they never affect equality
 * or hashing.
 */
package app.display.model

class UpdateFilters(
    val onlyNonExpired: Boolean?,
    val onlyOnline: Boolean?,
    val sortingOrder: String?,
    val minPrice: Int?,
    val maxPrice: Int?,
) : LabeledValue(){
    override val flag: Boolean? = null
    override val label: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateFilters) return false

        if (onlyNonExpired != other.onlyNonExpired) return false
        if (onlyOnline != other.onlyOnline) return false
        if (sortingOrder != other.sortingOrder) return false
        // These are nullable Int comparisons, where null equals only null, so a missing price
        // bound differs from a bound of 0.
        if (minPrice != other.minPrice) return false
        if (maxPrice != other.maxPrice) return false
        if (flag != other.flag) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field hashes as 0, so an instance with all fields null hashes to 0, and field
        // order determines the result.
        var result = onlyNonExpired?.hashCode() ?: 0
        result = 31 * result + (onlyOnline?.hashCode() ?: 0)
        result = 31 * result + (sortingOrder?.hashCode() ?: 0)
        result = 31 * result + (minPrice?.hashCode() ?: 0)
        result = 31 * result + (maxPrice?.hashCode() ?: 0)
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateFilters(onlyNonExpired=$onlyNonExpired, onlyOnline=$onlyOnline, sortingOrder=$sortingOrder, minPrice=$minPrice, maxPrice=$maxPrice, askForHistoryItem=$flag, extraTrackingInformation=$label)"
    }
}
