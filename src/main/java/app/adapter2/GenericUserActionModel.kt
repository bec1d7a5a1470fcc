/*
 * Describes a simpler user-action row that holds only an action image, date text, enabled flag and
 * one content string, with a data holder kept as state and left out of content comparison.
 */
package app.adapter2

import app.display.model.DateDisplayModel
import app.display.model.ImageUrl
import app.display.model.PlainString
import app.list.state.ListItem

data class GenericUserActionModel(
    override val id: Long,
    val dataHolder: DataHolder,
    override val action: ImageUrl,
    val text: DateDisplayModel,
    override val isEnabled: Boolean,
    val contentText: PlainString,
) : ActionItemDisplayModel() {

    override fun getState(): DataHolder = dataHolder

    override fun getTextProvider(): DateDisplayModel = text

    // Compares the shown content; the data holder is left out
    override fun areContentsTheSame(other: ListItem?): Boolean {
        if (this === other) return true
        // A DefaultUserActionModel never matches, even with equal id and date, because the runtime
        // classes differ.
        if (javaClass != other?.javaClass) return false
        other as GenericUserActionModel
        if (id != other.id) return false
        if (action != other.action) return false
        if (text != other.text) return false
        if (contentText != other.contentText) return false
        // The data holder is not compared, so a change to the tracking URL alone does not mark the
        // row as changed.
        return isEnabled == other.isEnabled
    }

    override fun toString(): String =
        "Generic(id=" + id + ", dataHolder=" + dataHolder + ", actionImage=" + action + ", date=" + text +
            ", isClickable=" + isEnabled + ", contentText=" + contentText + ")"
}
