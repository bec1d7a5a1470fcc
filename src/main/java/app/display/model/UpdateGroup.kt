/*
 * Requests a group change by an optional id, with an optional history-item flag and tracking text
 * that it also exposes as the LabeledValue flag and label.
 */
package app.display.model

class UpdateGroup(
    val groupId: Long?,
    val askForHistoryItem: Boolean?,
    val extraTrackingInformation: String?
) : LabeledValue() {
    override val flag: Boolean? = askForHistoryItem
    override val label: String? = extraTrackingInformation
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateGroup) return false

        // All three values are nullable, so an absent groupId equals only another absent one, and
        // a null askForHistoryItem differs from false.
        if (groupId != other.groupId) return false
        if (askForHistoryItem != other.askForHistoryItem) return false
        if (extraTrackingInformation != other.extraTrackingInformation) return false

        return true
    }

    override fun hashCode(): Int {
        var result = groupId?.hashCode() ?: 0
        result = 31 * result + (askForHistoryItem?.hashCode() ?: 0)
        result = 31 * result + (extraTrackingInformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateGroup(groupId=$groupId, askForHistoryItem=$askForHistoryItem, extraTrackingInformation=$extraTrackingInformation)"
    }
}
