/*
 * Holds the four optional sections that the search filter screen shows; any of them may be null.
 */
package app.search.filter2

data class SearchFilterDisplayModel(
    val sortOrderSectionDisplayModel: SortOrderSection?,
    val visibilitySectionDisplayModel: VisibilitySection?,
    val priceSectionDisplayModel: PriceSectionDisplayModel?,
    val searchFilterBottomBarDisplayModel: SearchFilterBottomBarDisplayModel?
)
