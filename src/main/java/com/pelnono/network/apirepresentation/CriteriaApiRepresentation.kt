package com.pelnono.network.apirepresentation

/** The criteria of a thread list as the API sends them (an exploration's, in a destination). */
data class CriteriaApiRepresentation(
    val hash: String?,
    val query: String?,
    val tab: String?,
    val groupId: Long?,
    val merchantId: Long?,
    val eventId: Long?,
    val userId: Long?,
    val onlyDiscussions: Boolean?,
    val onlyFeedback: Boolean?,
    val onlyVouchers: Boolean?,
    val onlyNonExpired: Boolean?,
    val onlyOnline: Boolean?,
    val minPrice: Int?,
    val maxPrice: Int?,
    val whereabouts: String?,
    val sortingOrder: String?,
)
