/*
 * List item summarising a thread update, carrying a ThreadDataHolder2, a counter, the update
 * itself and header text and icon.
 */
package app.threaddetail.display

import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.display.model.TextModel
import app.list.state.ListItem

@ConsistentCopyVisibility
internal data class ThreadUpdateSummaryDisplayModel internal constructor(
    override val id: Long,
    val dataHolder: ThreadDataHolder2,
    val counter: Int,
    val threadUpdate: ThreadUpdateDisplayModel,
    val threadTypeText: ResourceIdText,
    val headerIcon: ImageResource,
    val headerText: TextModel
) : ListItem {

    /**
     * True for the same instance and false for null or another class; otherwise it compares every
     * field except dataHolder. Two models that differ only in dataHolder are sameAs each other,
     * though the data-class equals reports them unequal.
     */
    override fun sameAs(other: ListItem?): Boolean {
        return when {
            this === other -> true
            javaClass != other?.javaClass -> false
            id != (other as ThreadUpdateSummaryDisplayModel).id
                ||counter != other.counter ||threadUpdate != other.threadUpdate
                ||threadTypeText != other.threadTypeText ||headerIcon != other.headerIcon
                ||headerText != other.headerText -> false
            else -> true
        }
    }
}
