/*
 * Checks two mappings without a screen: the filter screen's older argument bundle to Criteria, and
 * Criteria plus a query to the search request. fromArguments treats an empty bundle and the older
 * callers' default values alike, both giving a default Criteria. Set values map field by field,
 * and the two include flags are inverted. toSearchCriteria copies the query together with only the
 * filters that were set.
 */
package app.search

import android.os.Bundle
import androidx.core.os.bundleOf
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import com.pelnono.presentation.model.Criteria
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import screens.SearchFiltersFragment
import searchresults.toSearchCriteria

/** How the filter screen reads the older callers' filters, and what a search sends the server. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest {

    @Test
    fun olderCallersDefaultsSetNoFilter() {
        assertEquals(Criteria(), SearchFiltersFragment.fromArguments(Bundle()))
        // Ids of -1, order 0 and both include flags true are the older defaults and must yield no
        // filter.
        val defaults = bundleOf(
            "arg:search_type" to 0L, "arg:group_id" to -1L, "arg:merchant_id" to -1L, "arg:order_by" to 0,
            "arg:include_expired" to true, "arg:include_local" to true,
        )
        assertEquals(Criteria(), SearchFiltersFragment.fromArguments(defaults))
    }

    @Test
    fun olderCallersFiltersBecomeCriteria() {
        // Merchant id 0 is kept as a filter, unlike -1; order 2 becomes discussed; include flags
        // of false become onlyNonExpired and onlyOnline set to true.
        val args = bundleOf(
            "arg:search_type" to SearchFiltersFragment.TYPE_DISCUSSIONS, "arg:group_id" to 7L, "arg:merchant_id" to 0L,
            "arg:order_by" to 2, "arg:include_expired" to false, "arg:include_local" to false,
        )
        assertEquals(
            Criteria(groupId = 7, merchantId = 0, onlyDiscussions = true, sortingOrder = "discussed", onlyNonExpired = true, onlyOnline = true),
            SearchFiltersFragment.fromArguments(args),
        )
        // The vouchers type alone sets onlyVouchers.
        assertEquals(true, SearchFiltersFragment.fromArguments(bundleOf("arg:search_type" to SearchFiltersFragment.TYPE_VOUCHERS)).onlyVouchers)
        // An order the screen doesn't know is the default one.
        assertEquals(null, SearchFiltersFragment.fromArguments(bundleOf("arg:order_by" to 9)).sortingOrder)
    }

    @Test
    fun searchSendsTheQueryWithTheFilters() {
        // A default Criteria adds nothing but the query.
        assertEquals(SearchCriteriaApiRepresentation(query = "tv"), Criteria().toSearchCriteria("tv"))
        assertEquals(
            SearchCriteriaApiRepresentation(query = "tv", groupId = 3, onlyVouchers = true, minPrice = 10, maxPrice = 50, sortingOrder = "hot"),
            Criteria(groupId = 3, onlyVouchers = true, minPrice = 10, maxPrice = 50, sortingOrder = "hot").toSearchCriteria("tv"),
        )
    }
}
