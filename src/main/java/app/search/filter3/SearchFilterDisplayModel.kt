/*
 * Bundles what the filter bar needs; FilterItemContent uses filterCount to choose between the
 * outlined button and the counted chip.
 */
package app.search.filter3

import drawing.DrawableResolver
import items.FilterItemList

data class SearchFilterDisplayModel(
    val filterButton: FilterButton,
    val resetFilterButton: DrawableResolver,
    val sortOptions: SortOptionsSection,
    val visibility: VisibilitySection,
    val filterItemDisplayModels: FilterItemList,
    val filterCount: Int
)
