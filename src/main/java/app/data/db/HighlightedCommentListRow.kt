package app.data.db

/** A row of `search_section`. */
data class HighlightedCommentListRow(
    val hash: String,
    val eventName: String,
    val eventData: String,
)
