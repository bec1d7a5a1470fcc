/*
 * Immutable suggestion record in which only id, originId, originType and displayOrder are required
 * and the other eight fields may be null. Data class equality compares all twelve properties.
 */
package app.data.db

data class ThreadSuggestionEntity(
    val id: Long,
    val displayThreadId: Long?,
    val originId: String,
    val originType: String,
    val destinationHash: String?,
    val displayOrder: Int,
    val displayType: String?,
    val imageUrl: String?,
    val impressionTrackingPixelUrl: String?,
    val line1: String?,
    val line2: String?,
    val onClickOcularEventHash: String?,
)
