package app.data.db

/** A row of `search_section`. */
data class SearchSection(
    val id: String,
    val title: String,
    val analyticsId: String,
    val shouldDisplaySection: Boolean,
    val viewAllDestinationHash: String?,
    val viewAllOnClickAnalyticsEventHash: String?,
)
