package sponsored

import threads.ThreadId

/**
 * Parameters for fetching a sponsored thread
 */
data class FetchSponsoredThreadParams(
    val sponsoredItemId: String,
    val threadId: ThreadId
)
