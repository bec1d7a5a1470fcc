/*
 * Describes the all-filters button as a DrawableResolver whose title and type default to the
 * all-filters string and ServiceModule.ALL_FILTERS.
 */
package app.search.filter3

import app.display.model.ResourceIdText
import app.display.model.TextModel
import drawing.DrawableResolver

data class AllFiltersButton(
    val type: ServiceModule = ServiceModule.ALL_FILTERS,
    val title: TextModel = ResourceIdText(R.string.all_filters)
) : DrawableResolver() {
    override fun buttonTitle(): TextModel = title

    override fun buttonType(): ServiceModule = type
}
