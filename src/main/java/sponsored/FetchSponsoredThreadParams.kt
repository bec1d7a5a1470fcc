package sponsored

import ids.ThreadId

/**
 * Parameters for fetching a sponsored thread
 */
data class FetchSponsoredThreadParams(
    val sponsoredItemId: String,
    val threadId: ThreadId
)
