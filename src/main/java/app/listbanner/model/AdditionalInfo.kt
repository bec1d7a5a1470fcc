/*
 * Holds a list item made of an id, a styled title and its own data holder.
 */
package app.listbanner.model

import app.display.model.StyledText
import app.list.state.ListItem

internal data class AdditionalInfo(
    override val id: Long,
    val title: StyledText,
    val dataHolder: AdditionalInfoDataHolder
) : ListItem
