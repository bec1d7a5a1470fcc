/*
 * Holds the sort choices, fixed to ServiceModule.SORT_ORDER with a chevron-down icon and
 * isSelected true through the public constructor.
 */
package app.search.filter3

import kotlinx.collections.immutable.ImmutableList
import app.display.model.ImageResource
import button.ButtonIcon
import button.ImageIcon
import kotlinx.collections.immutable.persistentListOf

data class SortOptionsSection private constructor(
    val type: ServiceModule,
    val options: ArrayList<Option>,
    val isSelected: Boolean,
    val trailingIcon: ImmutableList<ButtonIcon>
) {
    constructor(options: ArrayList<Option>) : this(
        ServiceModule.SORT_ORDER,
        options,
        true,
        persistentListOf<ButtonIcon>(ImageIcon(ImageResource(resId = R.drawable.ic_chevron_down)))
    )

    /**
     * Computed once at construction: with options [A unselected, B selected, C selected] it is
     * "B"; no selected option gives an empty string, and a selected option with a null name gives
     * null.
     */
    val selectedOptionName: String? = options.firstOrNull { it.selected == true }.let { if (it != null) it.name else "" }
}
