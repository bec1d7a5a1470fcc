package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json

/** The criteria of a search as the API reads them (the criteria table's columns); absent ones filter nothing. */
data class SearchCriteriaApiRepresentation(
    @Json(name = "query") val query: String?,
    @Json(name = "group_id") val groupId: Long? = null,
    @Json(name = "merchant_id") val merchantId: Long? = null,
    @Json(name = "only_discussions") val onlyDiscussions: Boolean? = null,
    @Json(name = "only_vouchers") val onlyVouchers: Boolean? = null,
    @Json(name = "only_non_expired") val onlyNonExpired: Boolean? = null,
    @Json(name = "only_online") val onlyOnline: Boolean? = null,
    @Json(name = "min_price") val minPrice: Int? = null,
    @Json(name = "max_price") val maxPrice: Int? = null,
    @Json(name = "sorting_order") val sortingOrder: String? = null,
)
