/*
 * Bundles every filter category of a search; count, price and temperature may be null, while each
 * list category is always present.
 */
package app.search.filter

data class SearchFilterList(
    val count: Int?,
    val price: PriceRange?,
    val visibility: List<Visibility>,
    val temperature: Temperature?,
    val groups: List<Group>,
    val retailers: List<Retailer>,
    val searchFields: List<SearchField>,
    val timeFrame: List<TimeFrame>,
    val threadType: List<ThreadType>,
    val sortOptions: List<SortOptions>,
)
