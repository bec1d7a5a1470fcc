package criteria

/** The sections of the search tab. */
enum class SearchSectionType {
    THREAD_SUGGESTION,
    SUGGESTION,
    HISTORY,
}
