/*
 * Holds the filter button's data; FilterItemContent shows its title and trailingIcon and builds
 * its click payload from its type.
 */
package app.search.filter3

import kotlinx.collections.immutable.ImmutableList
import app.display.model.ImageResource
import app.display.model.ResourceIdText
import app.display.model.TextModel
import button.ButtonIcon
import button.ImageIcon
import kotlinx.collections.immutable.persistentListOf

data class FilterButton(
    val type: ServiceModule = ServiceModule.FILTER,
    val title: TextModel = ResourceIdText(R.string.filter),
    val filterCount: Int = 0,
    val trailingIcon: ImmutableList<ButtonIcon> = persistentListOf<ButtonIcon>(ImageIcon(ImageResource(resId = R.drawable.ic_filter)))
)
