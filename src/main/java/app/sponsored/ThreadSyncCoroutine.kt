package app.sponsored

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Handles requestChannel items one at a time with threadTracker until the channel closes.
 * consumeAsFlow can be collected only once.
 */
suspend fun threadSync(
    tracker: SponsoredThreadTrafficker,
    requestScope: CoroutineScope
) {
    tracker.requestChannel
        .consumeAsFlow()
        .collect { request ->
            threadTracker(
                tracker = tracker,
                request = request,
                requestScope = requestScope
            )
        }
}
