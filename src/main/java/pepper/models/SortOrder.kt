package pepper.models

/**
 * The order of a list of comments.
 */
enum class SortOrder {
    NEWEST_FIRST,
    OLDEST_FIRST,
    MOST_HELPFUL,
    TOP_FIRST,
}
