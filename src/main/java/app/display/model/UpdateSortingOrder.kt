/*
 * Carries a required sorting order string; flag and label are always null, so equality and hashing
 * depend only on sortingOrder.
 */
package app.display.model

class UpdateSortingOrder(
    val sortingOrder: String
): LabeledValue(){
    override val flag: Boolean? = null
    override val label: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateSortingOrder) return false
        if (sortingOrder != other.sortingOrder) return false
        if (flag != other.flag) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        // With flag and label null, the hash is sortingOrder.hashCode() multiplied by 31 twice,
        // that is by 961, with Int overflow wrapping.
        var result = sortingOrder.hashCode()
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateSortingOrder(sortingOrder=$sortingOrder, askForHistoryItem=$flag, extraTrackingInformation=$label)"
    }
}
