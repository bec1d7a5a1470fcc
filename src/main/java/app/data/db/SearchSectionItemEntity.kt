/*
 * Immutable search section item; both ids are required, while destination and analytics hashes may
 * be null.
 */
package app.data.db

data class SearchSectionItemEntity(
    val id: String,
    val displayId: String,
    val destinationHash: String?,
    val onClickAnalyticsEventHash: String?
)
