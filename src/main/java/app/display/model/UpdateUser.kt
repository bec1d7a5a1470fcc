/*
 * Requests a user change by an optional id with optional tracking text, which is exposed as the
 * LabeledValue label, while flag is always null.
 */
package app.display.model

class UpdateUser(
    val extraTrackingInformation: String?,
    val userId: Long?,
): LabeledValue(){
    override val flag: Boolean? = null
    override val label: String? = extraTrackingInformation
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateUser) return false

        // Because userId is nullable, two instances without an id compare equal when their
        // tracking text matches, and the flag check never fails.
        if (userId != other.userId) return false
        if (flag != other.flag) return false
        if (extraTrackingInformation != other.extraTrackingInformation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (flag?.hashCode() ?: 0)
        result = 31 * result + (extraTrackingInformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateUser(userId=$userId, askForHistoryItem=$flag, extraTrackingInformation=$extraTrackingInformation)"
    }
}
