/*
 * Starts at most one sponsored-thread fetch per sponsoredItemId at a time, tracked in
 * tracker.pendingThreadIds. On Success it switches to the main dispatcher and calls
 * fetchThreadDetails. The item id stays marked, so later calls for it are skipped.
 */
package app.sponsored

import logging.Logger2
import logging.LogCategory
import app.result.Result.Failure
import app.result.Result.Success
import sponsored.FetchSponsoredThreadParams
import kotlinx.coroutines.withContext

suspend fun fetchSponsoredThread(
    tracker: SponsoredThreadTrafficker,
    sponsoredItemId: String,
    threadId: Long
) {
    if (tracker.pendingThreadIds.contains(sponsoredItemId)) {
        Logger2.info(
            LogCategory.SPONSORED_THREAD,
            "SponsoredThreadTrafficker",
            "fetchSponsoredThread() already called for $sponsoredItemId",
            null
        )
        return
    } else {
        tracker.pendingThreadIds.add(sponsoredItemId)
    }

    // The threadId argument is sent as pagePosition.
    val params = FetchSponsoredThreadParams(
        sponsoredItemId = sponsoredItemId,
        pagePosition = threadId
    )

    when (tracker.adRepository.fetchSponsoredThread(params)) {
        is Success -> withContext(tracker.dispatchers.main) {
            fetchThreadDetails(tracker, sponsoredItemId)
        }

        is Failure -> {
            // Only a failed fetch clears the mark, which lets a later call retry the item.
            tracker.pendingThreadIds.remove(sponsoredItemId)
        }
    }
}
