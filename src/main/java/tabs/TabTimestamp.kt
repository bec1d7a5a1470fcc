package tabs

/** Used to store the last tab tag so that [TabDoubleTapHandler] can hit [ScrollableToTop]. */
data class TabTimestamp(val tag: String, val timestamp: Long)
