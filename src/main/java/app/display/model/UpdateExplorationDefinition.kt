/*
 * Requests an update to an ExplorationDefinition, along with a doNotUpdateCriteriaTab switch, a
 * history-item flag and optional tracking text, and exposes the flag and the text as the
 * LabeledValue flag and label.
 */
package app.display.model

import com.pelnono.presentation.model.ExplorationDefinition

class UpdateExplorationDefinition(
    val explorationDefinition: ExplorationDefinition,
    val doNotUpdateCriteriaTab: Boolean,
    val askForHistoryItem: Boolean,
    val extraTrackingInformation: String?
): LabeledValue() {
    /**
     * The flag and label are copied from askForHistoryItem and extraTrackingInformation when the
     * object is built, so they always match those properties.
     */
    override val flag: Boolean? = askForHistoryItem
    override val label: String? = extraTrackingInformation
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateExplorationDefinition) return false
        // Equality compares the four constructor values; flag and label need no separate check
        // because they are derived from them.
        if (explorationDefinition != other.explorationDefinition) return false
        if (doNotUpdateCriteriaTab != other.doNotUpdateCriteriaTab) return false
        if (askForHistoryItem != other.askForHistoryItem) return false
        if (extraTrackingInformation != other.extraTrackingInformation) return false
        return true
    }

    override fun hashCode(): Int {
        var result = explorationDefinition.hashCode()
        result = 31 * result + doNotUpdateCriteriaTab.hashCode()
        result = 31 * result + askForHistoryItem.hashCode()
        result = 31 * result + (extraTrackingInformation?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateExplorationDefinition(explorationDefinition=$explorationDefinition, doNotUpdateCriteriaTab=$doNotUpdateCriteriaTab, askForHistoryItem=$askForHistoryItem, extraTrackingInformation=$extraTrackingInformation)"
    }
}
