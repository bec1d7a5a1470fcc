/*
 * Updates only the optional tracking text, which is exposed as the LabeledValue label, while flag
 * is always null.
 */
package app.display.model

class UpdateExtraTrackingInformation(
    val extraTrackingInformation: String?,
) : LabeledValue() {
    override val flag: Boolean? = null
    override val label: String? = extraTrackingInformation
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateExtraTrackingInformation) return false

        // The flag is null on every instance, so this check always passes and equality rests on
        // extraTrackingInformation alone.
        if (flag != other.flag) return false
        if (extraTrackingInformation != other.extraTrackingInformation) return false

        return true
    }

    override fun hashCode(): Int {
        // Because flag is null, the hash starts at 0 and reduces to the tracking text's hash, or 0
        // when there is no text.
        var result = flag?.hashCode() ?: 0
        result = 31 * result + (extraTrackingInformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateExtraTrackingInformation(askForHistoryItem=$flag, extraTrackingInformation=$extraTrackingInformation)"
    }
}
