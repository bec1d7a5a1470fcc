/*
 * Describes a full user-action list row: on top of the action image, date and enabled flag it
 * carries user, caption, icon and thread texts. For list diffing, areContentsTheSame compares only
 * what the row shows and leaves the data holder out, while getState hands that holder out whole.
 */
package app.adapter2

import app.display.model.ImageUrl
import app.display.model.DateDisplayModel
import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.display.model.StyledText
import app.display.model.PlainString
import app.list.state.ListItem

data class DefaultUserActionModel(
    override val id: Long,
    val dataHolder: DataHolder,
    override val action: ImageUrl,
    val text: DateDisplayModel,
    override val isEnabled: Boolean,
    val userText: StyledText,
    val valueText: ResourceIdText,
    val iconUrl: ImageResource,
    val threadText: PlainString,
) : ActionItemDisplayModel() {

    override fun getState(): DataHolder = dataHolder

    override fun getTextProvider(): DateDisplayModel = text

    // Compares the shown content; the data holder is left out
    override fun areContentsTheSame(other: ListItem?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so a GenericUserActionModel with the same id and
        // date never counts as equal content.
        if (javaClass != other?.javaClass) return false
        other as DefaultUserActionModel
        if (id != other.id) return false
        if (action != other.action) return false
        if (text != other.text) return false
        if (userText != other.userText) return false
        if (valueText != other.valueText) return false
        if (iconUrl != other.iconUrl) return false
        if (threadText != other.threadText) return false
        // Checked last, so two rows that differ only in clickability still report changed content.
        return isEnabled == other.isEnabled
    }

    /**
     * Some printed labels differ from the property names: valueText prints as caption and iconUrl
     * as dateIcon.
     */
    override fun toString(): String =
        "Default(id=" + id + ", dataHolder=" + dataHolder + ", actionImage=" + action + ", date=" + text +
            ", isClickable=" + isEnabled + ", username=" + userText + ", caption=" + valueText +
            ", dateIcon=" + iconUrl + ", threadTitle=" + threadText + ")"
}
