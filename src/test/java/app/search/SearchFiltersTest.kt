package app.search

import android.os.Bundle
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import searchresults.SearchFilters

/** How the search's filters read from the filter screen and become the server's criteria. */
@RunWith(RobolectricTestRunner::class)
class SearchFiltersTest {

    @Test
    fun defaultsFilterNothingButTheOrder() {
        assertTrue(SearchFilters().isDefault)
        assertEquals(SearchCriteriaApiRepresentation(query = "tv", tab = "new"), SearchFilters().toCriteria("tv"))
        assertEquals(SearchFilters(), SearchFilters.from(null))
        assertEquals(SearchFilters(), SearchFilters.from(Bundle()))
    }

    @Test
    fun eachFilterNarrowsTheCriteria() {
        val filters = SearchFilters(searchType = SearchFilters.TYPE_DISCUSSIONS, groupId = 7, merchantId = 0, orderBy = SearchFilters.ORDER_MOST_COMMENTED, showExpired = false, showLocal = false)
        assertFalse(filters.isDefault)
        assertEquals(
            SearchCriteriaApiRepresentation(query = "tv", tab = "discussed", groupId = 7, merchantId = 0, onlyDiscussions = true, onlyNonExpired = true, onlyOnline = true),
            filters.toCriteria("tv"),
        )
        assertEquals("hottest_overall", SearchFilters(orderBy = SearchFilters.ORDER_HOTTEST).toCriteria("tv").tab)
        assertEquals(true, SearchFilters(searchType = SearchFilters.TYPE_VOUCHERS).toCriteria("tv").onlyVouchers)
    }

    @Test
    fun filtersGoToTheFilterScreenAndComeBackUnchanged() {
        val filters = SearchFilters(searchType = 2, dealType = 5, groupId = 3, merchantId = 4, orderBy = 1, showExpired = false, showLocal = true)
        assertEquals(filters, SearchFilters.from(filters.intent(RuntimeEnvironment.getApplication()).extras))
    }
}
