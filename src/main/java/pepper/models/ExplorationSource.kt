package pepper.models

/** Where a thread list was opened from; the server narrows the list by it. */
enum class ExplorationSource {
    DEALS,
    DISCUSSIONS,
    FEEDBACK,
    SEARCH,
    MERCHANT,
    EVENT,
    USER,
    ACCOUNT,
    USER_SAVED_THREADS,
    KEYWORD_ALERTS_FEED,
}
