package app.data.db

/** A row of `search_history_item`. */
data class SearchHistoryItem(
    val id: String,
    val dateInMillis: Long,
    val displayId: String,
    val destinationHash: String,
    val onClickAnalyticsEventHash: String?,
)
