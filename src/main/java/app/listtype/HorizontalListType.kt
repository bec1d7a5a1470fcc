package app.listtype

/** The horizontal lists a thread list shows between its threads. */
enum class HorizontalListType {
    KEYWORD_ALERT_SUGGESTION_AS_A_CARD,
    EVENT_BANNER_SPONSORED_SUGGESTIONS,
    SEARCH_SUGGESTION_DEAL,
    SEARCH_SUGGESTION_VOUCHER,
}
