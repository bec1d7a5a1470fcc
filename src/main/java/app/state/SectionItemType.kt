package app.state

/** The kinds of rows in the search tab's sections. */
enum class SectionItemType {
    SUGGESTION,
    PRELOADED,
    HISTORY,
}
