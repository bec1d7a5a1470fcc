/*
 * Immutable thread suggestion linked to a search section item by its string id and to search
 * criteria by hash.
 */
package app.data.db

/**
 * Only id, both string keys and displayOrder are required; every other field may be null.
 */
data class SearchSectionItemThreadSuggestionEntity(
    val id: Long,
    val searchCriteriaHash: String,
    val searchSectionItemId: String,
    val displayThreadId: Long?,
    val destinationHash: String?,
    val displayOrder: Int,
    val displayType: String?,
    val imageUrl: String?,
    val impressionTrackingPixelUrl: String?,
    val line1: String?,
    val line2: String?,
    val onClickOcularEventHash: String?
)
