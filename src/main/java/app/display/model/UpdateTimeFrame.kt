/*
 * Requests a TimeFrame change together with a required history-item flag, which is exposed as the
 * LabeledValue flag, while label is always null.
 */
package app.display.model

import com.pelnono.presentation.thread.hottest.TimeFrame

class UpdateTimeFrame(
   val timeFrame: TimeFrame,
   val askForHistoryItem: Boolean,
): LabeledValue(){
    override val flag: Boolean? = askForHistoryItem
    override val label: String? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateTimeFrame) return false
        // The flag is not checked separately because it copies askForHistoryItem, and label is
        // null on both sides, so equality rests on timeFrame and askForHistoryItem.
        if (timeFrame != other.timeFrame) return false
        if (askForHistoryItem != other.askForHistoryItem) return false
        if (label != other.label) return false
        return true
    }

    override fun hashCode(): Int {
        var result = timeFrame.hashCode()
        result = 31 * result + askForHistoryItem.hashCode()
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UpdateTimeFrame(timeFrame=$timeFrame, askForHistoryItem=$askForHistoryItem, extraTrackingInformation=$label)"
    }
}
