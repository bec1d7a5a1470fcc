package app.threadlist

/** What led to a vote after the user came back from a deal's link. */
enum class InAppBrowserTrigger { VOTE_FROM_BOTTOM_SHEET }
