/*
 * Carries a single hide-expired switch as a LabeledValue, and because flag and label are always
 * null here, equality and hash depend only on hideExpired.
 */
package app.display.model

class ToggleHideExpired(
    val hideExpired: Boolean
): LabeledValue() {
    override val flag: Boolean? = null
    override val label: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleHideExpired) return false
        if (hideExpired != other.hideExpired) return false
        if (flag != other.flag) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hideExpired.hashCode()
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The flag and label are printed under the names askForHistoryItem and
        // extraTrackingInformation, as in the other LabeledValue models.
        return "ToggleHideExpired(hideExpired=$hideExpired, askForHistoryItem=$flag, extraTrackingInformation=$label)"
    }
}
