package searchresults

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pelnono.apps.android.app.activity.SearchFiltersActivity
import com.pelnono.network.apirepresentation.SearchCriteriaApiRepresentation

/**
 * The filters of a search, as the filter screen takes and gives them back: the thread type searched
 * ([searchType]: 0 all, else a ThreadType id), the group and merchant (-1: any), the order
 * ([orderBy]: one of the ORDER_ values) and whether expired and local threads show. The defaults
 * filter nothing.
 */
data class SearchFilters(
    val searchType: Long = 0,
    val dealType: Long = 0,
    val groupId: Long = -1,
    val merchantId: Long = -1,
    val orderBy: Int = ORDER_NEWEST,
    val showExpired: Boolean = true,
    val showLocal: Boolean = true,
) {
    val isDefault: Boolean get() = this == SearchFilters()

    /** The criteria the server searches [query] with under these filters. */
    fun toCriteria(query: String) = SearchCriteriaApiRepresentation(
        query = query,
        tab = when (orderBy) {
            ORDER_HOTTEST -> "hottest_overall"
            ORDER_MOST_COMMENTED -> "discussed"
            else -> "new"
        },
        groupId = groupId.takeIf { it >= 0 },
        merchantId = merchantId.takeIf { it >= 0 },
        onlyVouchers = true.takeIf { searchType == TYPE_VOUCHERS },
        onlyDiscussions = true.takeIf { searchType == TYPE_DISCUSSIONS },
        onlyNonExpired = true.takeIf { !showExpired },
        onlyOnline = true.takeIf { !showLocal },
    )

    fun intent(context: Context): Intent =
        SearchFiltersActivity.createIntent(context, searchType, dealType, groupId, merchantId, orderBy, showExpired, showLocal, FILTER_TYPE_SEARCH)

    companion object {
        const val ORDER_NEWEST = 0
        const val ORDER_HOTTEST = 1
        const val ORDER_MOST_COMMENTED = 2
        const val TYPE_VOUCHERS = 2L
        const val TYPE_DISCUSSIONS = 3L
        /** The filter screen's default kind: a search's filters. */
        const val FILTER_TYPE_SEARCH = 61442

        /** The filters in [extras] (the filter screen's result or a saved state), each missing one at its default. */
        fun from(extras: Bundle?): SearchFilters {
            if (extras == null) return SearchFilters()
            return SearchFilters(
                searchType = extras.getLong(EXTRA + "search_type", 0),
                dealType = extras.getLong(EXTRA + "type_thread_id", 0),
                groupId = extras.getLong(EXTRA + "group_id", -1),
                merchantId = extras.getLong(EXTRA + "merchant_id", -1),
                orderBy = extras.getInt(EXTRA + "order_by", ORDER_NEWEST),
                showExpired = extras.getBoolean(EXTRA + "show_expired", true),
                showLocal = extras.getBoolean(EXTRA + "show_local", true),
            )
        }

        private const val EXTRA = "com.tippingcanoe.pepperpl.extra:"
    }
}
