/*
 * Describes one activity row: its data holder, nested item, image, date, colour, texts and click
 * flags, with a content check that compares two rows.
 */
package app.useractivity

import app.display.model.Color2
import app.display.model.DateDisplayModel
import app.display.model.TextModel
import app.image.ImageSource as UiHelper
import app.list.state.ListItem

internal sealed class UserActivityDisplayModel : ListItem {
    abstract val dataHolder: UserActivityDataHolder
    abstract val nestedModel: ListItem
    abstract val image: UiHelper
    abstract val date: DateDisplayModel
    abstract val color: Color2
    abstract val title: TextModel?
    abstract val subtitle: TextModel?
    abstract val footer: TextModel?
    abstract val isClickable: Boolean
    abstract val isLongClickable: Boolean
    /**
     * Two rows match only if they are the same subclass with equal id and equal displayed fields;
     * the nested model is compared through its own sameAs, and dataHolder itself is not compared.
     */
    final override fun sameAs(other: ListItem?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        val that = other as UserActivityDisplayModel

        if (id != that.id) return false
        if (!nestedModel.sameAs(that.nestedModel)) return false
        if (image != that.image) return false
        if (date != that.date) return false
        if (color != that.color) return false
        if (title != that.title) return false
        if (subtitle != that.subtitle) return false
        if (footer != that.footer) return false
        if (isClickable != that.isClickable) return false
        if (isLongClickable != that.isLongClickable) return false

        return true
    }
}
