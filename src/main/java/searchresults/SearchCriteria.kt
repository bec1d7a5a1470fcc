package searchresults

import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.presentation.model.Criteria

/** The orders a search's results can be sorted in, as the API names them; the first is the default. */
val SORTING_ORDERS = listOf("new", "hot", "discussed")

/** What the server searches [query] with under these criteria's filters. */
fun Criteria.toSearchCriteria(query: String) = SearchCriteriaApiRepresentation(
    query = query,
    groupId = groupId,
    merchantId = merchantId,
    onlyDiscussions = onlyDiscussions,
    onlyVouchers = onlyVouchers,
    onlyNonExpired = onlyNonExpired,
    onlyOnline = onlyOnline,
    minPrice = minPrice,
    maxPrice = maxPrice,
    sortingOrder = sortingOrder,
)
